/*
 * Part of the server replacement (see AppServer): what the Person and Proceeds tabs ask for, from
 * the user's earnings records ("earnings", see MoneyApi), sign-in days and prizes
 * ("sign_records", "lottery_records", see SignApi) and the site's pages ("pages").
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PersonApi {
    /** The kinds of earnings, in the bean's field names: reading, sharing, other (sign-in and shake prizes), apprentices. */
    private static final String[] FIELDS = {"earnings_read", "share_earnings", "earnings_other", "accept_earnings"};

    static void register(AppServer s) {
        // The wallet: balance, earnings by kind in all and today, and each kind's share in percent,
        // from the user's earnings records (see MoneyApi) and sign-in and shake prizes (see SignApi).
        s.route("/cpa/souapi/user/newincome", req -> {
            JsonObject u = req.user();
            String today = LocalDate.now().toString();
            double[] all = new double[4], day = new double[4];
            for (JsonObject r : SignApi.records(s, "earnings", u)) {
                boolean now = r.get("create_time").getAsString().startsWith(today);
                add(all, day, now, 0, num(r, "earnings_read"));
                add(all, day, now, 1, num(r, "earnings_first") + num(r, "earnings_second"));
                add(all, day, now, 3, num(r, "earnings_prentice") + num(r, "earnings_disciple"));
            }
            for (JsonObject r : SignApi.records(s, "sign_records", u)) add(all, day, today.equals(r.get("date").getAsString()), 2, num(r, "prize"));
            for (JsonObject r : SignApi.records(s, "lottery_records", u)) add(all, day, today.equals(r.get("date").getAsString()), 2, num(r, "price"));
            double sum = all[0] + all[1] + all[2] + all[3];
            JsonObject b = new JsonObject();
            b.addProperty("user_id", u.get("id").getAsString());
            b.addProperty("user_name", u.get("nickname").getAsString());
            b.addProperty("head_avatar", u.get("headimgurl").getAsString());
            b.addProperty("profit_balance", money(u.has("balance") ? u.get("balance").getAsDouble() : 0));
            for (int i = 0; i < 4; i++) {
                b.addProperty(FIELDS[i], money(all[i]));
                b.addProperty(FIELDS[i] + "_today", money(day[i]));
                b.addProperty(FIELDS[i] + "_prop", money(sum == 0 ? 0 : all[i] * 100 / sum));
            }
            b.addProperty("earings_total", money(sum));
            b.addProperty("earings_total_today", money(day[0] + day[1] + day[2] + day[3]));
            return b;
        });
        // The share of other users who received fewer red packets than this one; "-1" for none.
        s.route("/sdk/verific/numred", req -> {
            JsonObject u = req.user();
            Map<String, Integer> counts = new HashMap<>();
            for (JsonElement e : s.list("earnings")) counts.merge(e.getAsJsonObject().get("user_id").getAsString(), 1, Integer::sum);
            int mine = counts.getOrDefault(u.get("id").getAsString(), 0);
            int others = s.list("users").size() - 1;
            if (mine == 0 || others == 0) return "-1";
            int fewer = 0;
            for (JsonElement e : s.list("users")) {
                if (counts.getOrDefault(e.getAsJsonObject().get("id").getAsString(), 0) < mine) fewer++;
            }
            return String.valueOf(fewer * 100 / others);
        });
        // Whether the user signed in today ("1") or not ("0").
        s.route("/port/option/sign", req -> {
            JsonObject b = new JsonObject();
            b.addProperty("today_sign", SignApi.today(s, "sign_records", req.user()) == null ? "0" : "1");
            return b;
        });
        // The pages for placing adverts and for becoming an agent, addressed to the user.
        s.route("/cpa/souapi/user/touadv", req -> page(req, "/page/touadv"));
        s.route("/cpa/souapi/user/agency", req -> page(req, "/page/agency"));
        for (Map.Entry<String, JsonElement> p : s.db.getAsJsonObject("pages").entrySet()) {
            String html = p.getValue().getAsString();
            s.plain(p.getKey(), req -> html);
        }
    }

    private static JsonObject page(AppServer.Req req, String path) throws AppServer.Refusal {
        JsonObject b = new JsonObject();
        b.addProperty("href", "http://" + req.host + path + "?user_id=" + req.user().get("id").getAsString());
        return b;
    }

    private static double num(JsonObject r, String key) {
        return r.has(key) && !r.get(key).getAsString().isEmpty() ? r.get(key).getAsDouble() : 0;
    }

    private static void add(double[] all, double[] day, boolean today, int kind, double money) {
        all[kind] += money;
        if (today) day[kind] += money;
    }

    private static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}
