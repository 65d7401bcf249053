/* Part of the server replacement (see AppServer): the home tab's adverts, banners, news marquee and red-packet totals. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi {

    static void register(AppServer s) {
        // The latest adverts for the user's city (a city id, a city name or "全国"), pinned ones first.
        s.route("/cpa/souapi/user/newindexlist", req -> {
            JsonObject u = req.user();
            String location = req.str("location");
            List<JsonObject> adverts = new ArrayList<>();
            for (JsonElement e : s.list("adverts")) {
                JsonObject a = e.getAsJsonObject();
                String area = a.get("location_id").getAsString();
                if (area.equals("0") || location.equals("全国") || area.equals(location)) adverts.add(a);
            }
            adverts.sort((a, b) -> {
                int stick = b.get("index_stick").getAsString().compareTo(a.get("index_stick").getAsString());
                return stick != 0 ? stick : b.get("create_time").getAsString().compareTo(a.get("create_time").getAsString());
            });
            JsonArray list = new JsonArray();
            for (JsonObject a : adverts) {
                JsonObject out = a.deepCopy();
                out.addProperty("createtime", a.get("create_time").getAsString());
                out.addProperty("incomecount", String.valueOf(takers(s, a).size()));
                out.addProperty("if_finish", paid(s, a) >= a.get("red_total").getAsDouble() ? "1" : "0");
                out.addProperty("income_count", takers(s, a).contains(u.get("id").getAsString()) ? "1" : "0");
                out.addProperty("red_error", "0");
                list.add(out);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("index_num", list.size());
            return data;
        });
        // The home page's advert slots: advert_key 1 banner, 2 filter icons, 3 theme, 4 promotion rows.
        s.route("/cpa/souapi/user/appindex", req -> {
            req.user();
            String location = req.str("location");
            JsonObject data = new JsonObject();
            for (int slot = 1; slot <= 4; slot++) data.add("data" + slot, new JsonArray());
            for (JsonElement e : s.list("banners")) {
                JsonObject b = e.getAsJsonObject();
                String area = b.get("put_area").getAsString();
                if (b.get("put_status").getAsString().equals("1") && (area.equals("全国") || area.equals(location))) {
                    data.getAsJsonArray("data" + b.get("advert_key").getAsString()).add(b);
                }
            }
            return data;
        });
        // The news marquee: the latest sign-ins, draws, withdrawals and new adverts, newest first.
        s.route("/cpa/souapi/user/msg", req -> {
            req.user();
            List<String[]> news = new ArrayList<>();
            for (JsonElement e : s.list("sign_records")) {
                JsonObject r = e.getAsJsonObject();
                String name = r.get("nickname").getAsString();
                news.add(new String[]{r.get("date").getAsString(), "1", name + " 完成签到"});
                if (r.has("prize")) news.add(new String[]{r.get("date").getAsString(), "2", name + " 抽中 ￥" + r.get("prize").getAsString()});
            }
            for (JsonElement e : s.list("withdrawals")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("withdraw_status").getAsString().equals("4")) continue;
                JsonObject who = s.find("users", "id", r.get("user_id").getAsString());
                String name = who == null ? "用户" + r.get("user_id").getAsString() : who.get("nickname").getAsString();
                news.add(new String[]{r.get("create_time").getAsString(), "3", name + " 提现 ￥" + r.get("money").getAsString()});
            }
            for (JsonElement e : s.list("adverts")) {
                JsonObject a = e.getAsJsonObject();
                news.add(new String[]{a.get("create_time").getAsString(), "4", a.get("title").getAsString()});
            }
            news.sort((a, b) -> b[0].compareTo(a[0]));
            JsonArray out = new JsonArray();
            for (String[] n : news.subList(0, Math.min(10, news.size()))) {
                JsonObject item = new JsonObject();
                item.addProperty("key", n[1]);
                item.addProperty("value", n[2]);
                out.add(item);
            }
            return out;
        });
        // Red-packet totals over all adverts (red_total each): sum handed out, num still to hand out.
        s.route("/sdk/verific/newmsg", req -> {
            req.user();
            double paid = 0, total = 0;
            for (JsonElement e : s.list("adverts")) {
                paid += paid(s, e.getAsJsonObject());
                total += e.getAsJsonObject().get("red_total").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("sum", String.format("%.2f", paid));
            data.addProperty("num", String.format("%.2f", total - paid));
            return data;
        });
    }

    /** The users who took the advert's red packet (the red_packets records). */
    private static List<String> takers(AppServer s, JsonObject a) {
        List<String> users = new ArrayList<>();
        for (JsonElement e : s.list("red_packets")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("advert_id").getAsString().equals(a.get("article_id").getAsString())) users.add(r.get("user_id").getAsString());
        }
        return users;
    }

    /** What the advert's red packets have paid out: its commission for each taker. */
    private static double paid(AppServer s, JsonObject a) {
        return takers(s, a).size() * a.get("commission").getAsDouble();
    }
}
