/*
 * Part of the server replacement (see AppServer): the user's money. Withdrawals (checked against
 * and taken from the balance, kept as records), earnings and their rankings, e-beans, binding a
 * phone, and the app-task list that takes the device record.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoneyApi {
    private static final int PAGE = 15;
    private static final List<Integer> AMOUNTS = Arrays.asList(10, 20, 30, 50, 100);
    private static final String[] PARTS = {"earnings_first", "earnings_second", "earnings_prentice", "earnings_disciple", "earnings_read"};

    static void register(AppServer s) {
        s.route("/port/deposit/newindex", req -> {
            JsonObject u = req.user();
            JsonObject out = new JsonObject();
            out.addProperty("user_id", u.get("id").getAsString());
            out.addProperty("profit_balance", money(balance(u)));
            out.addProperty("is_new", field(u, "is_new"));
            out.addProperty("wechat_subscribe", field(u, "wechat_subscribe"));
            out.addProperty("rule_info", "可提现金额：" + (field(u, "is_new").equals("1") ? "10、" : "") + "20、30、50、100元");
            return out;
        });
        s.route("/port/deposit/save", req -> {
            JsonObject u = req.user();
            int money = req.num("money");
            double balance = balance(u);
            if (!AMOUNTS.contains(money)) throw new AppServer.Refusal("提现金额不正确");
            if (money > balance) throw new AppServer.Refusal("可提现余额不足");
            if (money == 10 && !field(u, "is_new").equals("1")) throw new AppServer.Refusal("10元提现仅限新用户");
            if (!field(u, "wechat_subscribe").equals("1")) throw new AppServer.Refusal("请先关注公众号");
            u.addProperty("balance", balance - money);
            u.addProperty("is_new", "0");
            JsonObject record = new JsonObject();
            record.addProperty("withdraw_id", String.valueOf(s.list("withdrawals").size() + 1));
            record.addProperty("user_id", req.str("user_id"));
            record.addProperty("money", String.valueOf(money));
            record.addProperty("withdraw_status", "1");
            record.addProperty("fail_reason", "");
            record.addProperty("create_time", now());
            s.list("withdrawals").add(record);
            JsonObject out = new JsonObject();
            out.addProperty("money", String.valueOf(money));
            return out;
        });
        s.route("/cpa/souapi/user/withdraw", req -> MessageApi.page(mine(s, "withdrawals", req.user()), req.num("index_num"), PAGE));
        s.route("/cpa/souapi/user/income/newdetail", req -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : MessageApi.page(mine(s, "earnings", req.user()), req.num("index_num"), PAGE)) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("total_earnins", money(total(row)));
                rows.add(row);
            }
            return rows;
        });
        s.route("/cpa/souapi/user/income/newdetailtext", req -> {
            for (JsonElement e : mine(s, "earnings", req.user())) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                if (row.get("article_id").getAsString().equals(req.str("article_id"))) {
                    row.addProperty("total_earnins", money(total(row)));
                    return row;
                }
            }
            throw new AppServer.Refusal("没有该收益");
        });
        s.route("/port/deposit/total", req -> ranking(s, "deposit_list", Long.MAX_VALUE));
        s.route("/port/deposit/month", req -> ranking(s, "deposit_month", 30L * 24 * 3600 * 1000));
        s.route("/cpa/souapi/user/edou", req -> {
            JsonArray records = mine(s, "edou_records", req.user());
            int sum = 0;
            for (JsonElement e : records) sum += e.getAsJsonObject().get("edou").getAsInt();
            JsonObject out = new JsonObject();
            out.addProperty("edou", String.valueOf(sum));
            out.add("record", MessageApi.page(records, 0, PAGE));
            return out;
        });
        s.route("/cpa/souapi/user/edoutitle", req -> MessageApi.page(mine(s, "edou_records", req.user()), req.num("index_num"), PAGE));
        s.route("/sdk/verific/bindmobile", req -> {
            JsonObject u = req.user();
            String phone = req.str("phone");
            JsonElement code = s.db.getAsJsonObject("codes").get(phone);
            if (code == null || !code.getAsString().equals(req.str("code"))) throw new AppServer.Refusal("验证码不正确");
            s.db.getAsJsonObject("codes").remove(phone);
            u.addProperty("phoneno", phone);
            return null;
        });
        // The app sends its cipher text with '+' and '/' written as '-' and '_'.
        s.route("/app/cpa_list", req -> {
            String plain = Cipher.decrypt(req.form.getOrDefault("c", "").replace('-', '+').replace('_', '/'));
            if (plain == null) throw new AppServer.Refusal("参数错误");
            JsonObject body = new JsonParser().parse(plain).getAsJsonObject();
            JsonObject device = body.getAsJsonObject("hd").deepCopy();
            device.addProperty("user_id", body.getAsJsonObject("id").get("user_id").getAsString());
            JsonArray devices = s.list("devices");
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (java.util.Objects.equals(devices.get(i).getAsJsonObject().get("imei"), device.get("imei"))) devices.remove(i);
            }
            devices.add(device);
            JsonArray names = new JsonArray();
            for (JsonElement e : s.list("cpa_tasks")) names.add(e.getAsJsonObject().get("name"));
            return names;
        });
    }

    /** The user's items of a list, newest first. */
    private static JsonArray mine(AppServer s, String list, JsonObject user) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(user.get("id").getAsString())) rows.add(e);
        }
        rows.sort((a, b) -> b.getAsJsonObject().get("create_time").getAsString().compareTo(a.getAsJsonObject().get("create_time").getAsString()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out;
    }

    private static double total(JsonObject earning) {
        double sum = 0;
        for (String part : PARTS) sum += earning.get(part).getAsDouble();
        return sum;
    }

    /** Every user with the earnings made within the last window, highest first. */
    private static JsonObject ranking(AppServer s, String key, long window) {
        long now = System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("users")) {
            JsonObject u = e.getAsJsonObject();
            double sum = 0;
            for (JsonElement earning : mine(s, "earnings", u)) {
                if (now - time(earning.getAsJsonObject().get("create_time").getAsString()) <= window) sum += total(earning.getAsJsonObject());
            }
            JsonObject row = new JsonObject();
            row.addProperty("user_name", field(u, "nickname"));
            row.addProperty("province_name", field(u, "province_name"));
            row.addProperty("city_name", field(u, "city_name"));
            row.addProperty("head_avatar", field(u, "headimgurl"));
            row.addProperty("join_day", String.valueOf((now - time(field(u, "join_time"))) / (24 * 3600 * 1000)));
            row.addProperty("earnings", money(sum));
            rows.add(row);
        }
        rows.sort((a, b) -> Double.compare(b.get("earnings").getAsDouble(), a.get("earnings").getAsDouble()));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject out = new JsonObject();
        out.add(key, list);
        return out;
    }

    /** A user's field, blank when the user has none. */
    private static String field(JsonObject u, String key) {
        return u.has(key) ? u.get(key).getAsString() : "";
    }

    private static double balance(JsonObject u) {
        return u.has("balance") ? u.get("balance").getAsDouble() : 0;
    }

    private static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String text) {
        if (text.isEmpty()) return System.currentTimeMillis();
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
