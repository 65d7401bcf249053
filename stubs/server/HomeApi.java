/* Part of the server replacement (see AppServer): the home tab's adverts, banners, news marquee and red-packet totals. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HomeApi {

    static void register(AppServer s) {
        // The latest adverts of the user's city, pinned ones (index_stick "1") first.
        s.route("/cpa/souapi/user/newindexlist", req -> {
            req.user();
            List<JsonObject> adverts = TaskApi.inCity(s, req);
            adverts.sort((a, b) -> {
                int stick = stick(b).compareTo(stick(a));
                return stick != 0 ? stick : b.get("createtime").getAsString().compareTo(a.get("createtime").getAsString());
            });
            return TaskApi.page(adverts, 0);
        });
        // The home page's advert slots: advert_key 1 banner, 2 filter icons, 3 theme, 4 promotion rows; those of
        // 全国 and of the location (a city id or name).
        s.route("/cpa/souapi/user/appindex", req -> {
            req.user();
            String location = req.str("location");
            JsonObject city = s.find("cities", "id", location);
            if (city != null) location = city.get("name").getAsString();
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
                news.add(new String[]{a.get("createtime").getAsString(), "4", a.get("title").getAsString()});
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
        // The user's red packets: sum taken so far (red_packets records), num still to take from the
        // adverts not finished.
        s.route("/sdk/verific/newmsg", req -> {
            JsonObject u = req.user();
            double taken = 0, left = 0;
            for (JsonElement e : s.list("adverts")) {
                JsonObject a = e.getAsJsonObject();
                if ("1".equals(AdvertApi.flag(s, "red_packets", a.get("article_id").getAsString(), u))) {
                    taken += a.get("commission").getAsDouble();
                } else if (!"1".equals(a.get("if_finish").getAsString())) {
                    left += a.get("commission").getAsDouble();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("sum", String.format("%.2f", taken));
            data.addProperty("num", String.format("%.2f", left));
            return data;
        });
    }

    private static String stick(JsonObject advert) {
        return advert.has("index_stick") ? advert.get("index_stick").getAsString() : "0";
    }
}
