/* Part of the server replacement (see AppServer): the coupon shop (categories, lists, search, share text). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ShopApi {

    static void register(AppServer s) {
        s.route("/sdk/verific/listname", req -> {
            req.user();
            JsonObject shop = s.db.getAsJsonObject("shop");
            JsonObject out = new JsonObject();
            out.add("img_url", shop.get("img_url"));
            out.add("entity_name", shop.get("entity_name"));
            out.add("firstList", s.list("shopTypes"));
            return out;
        });
        // The coupon pages on the second host: a plain GET answered in plain JSON, 40 a page.
        s.plain("/index/", req -> {
            List<JsonObject> list = coupons(s, "type_id", req.form.get("cid"), null);
            list.sort(order(String.valueOf(req.form.get("sort"))));
            JsonObject out = new JsonObject();
            out.addProperty("success", 1);
            out.add("data", page(list, Integer.parseInt(req.form.getOrDefault("page_num", "1")) - 1, 40));
            return out.toString();
        });
        s.route("/sdk/verific/taobaosearch", req -> {
            String page = req.str("index_num");
            return page(coupons(s, null, null, req.str("category")), page.isEmpty() ? 0 : Integer.parseInt(page) - 1, 20);
        });
        s.route("/sdk/verific/taobaoList", req -> page(coupons(s, "list_id", req.str("type"), null), req.num("index_num"), 20));
        // The share text of an item: its title (when none is sent, that of the coupon with the link)
        // and a code made from its link.
        s.route("/sdk/verific/taobaoshare", req -> {
            if (req.str("item_url").isEmpty()) throw new AppServer.Refusal("商品链接为空");
            String code = Long.toString(req.str("item_url").hashCode() & 0xffffffffL, 36).toUpperCase();
            String title = req.str("title");
            JsonObject item = s.find("coupons", "item_url", req.str("item_url"));
            if (title.isEmpty() && item != null) title = item.get("title").getAsString();
            JsonObject out = new JsonObject();
            out.addProperty("model", "【" + title + "】复制这条信息￥" + code + "￥后打开手机淘宝");
            return out;
        });
    }

    /** The coupons of one category ("0" or none: all), whose title holds the keyword when one is given. */
    private static List<JsonObject> coupons(AppServer s, String key, String category, String keyword) {
        JsonObject type = key == null || category == null || category.equals("0") ? null : s.find("shopTypes", key, category);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (key != null && category != null && !category.equals("0")
                    && (type == null || !c.get("type_id").getAsString().equals(type.get("type_id").getAsString()))) continue;
            if (keyword != null && !c.get("title").getAsString().contains(keyword)) continue;
            out.add(c);
        }
        return out;
    }

    private static Comparator<JsonObject> order(String sort) {
        switch (sort) {
            case "new": return Comparator.comparing((JsonObject c) -> c.get("time").getAsString()).reversed();
            case "price": return Comparator.comparingDouble(c -> c.get("coupon_price").getAsDouble());
            case "hot": return Comparator.comparingInt((JsonObject c) -> c.get("volume").getAsInt()).reversed();
            case "quan": return Comparator.comparingDouble((JsonObject c) -> c.get("quan").getAsDouble()).reversed();
            case "rate": return Comparator.comparingDouble(c -> c.get("coupon_price").getAsDouble() / c.get("price").getAsDouble());
            default: return Comparator.comparingInt(c -> c.get("id").getAsInt());
        }
    }

    private static JsonArray page(List<JsonObject> list, int index, int size) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(index, 0) * size; i < list.size() && out.size() < size; i++) out.add(list.get(i));
        return out;
    }
}
