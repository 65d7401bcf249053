/* Part of the server replacement (see AppServer): the task hall's filter menus, its filtered and
 * ordered advert list, and the keyword search over the adverts. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class TaskApi {
    static final int PAGE = 15;

    static void register(AppServer s) {
        // The options of the three filter menus.
        s.route("/port/search/index", req -> {
            JsonObject data = new JsonObject();
            data.add("province", s.list("cities"));
            data.add("category", s.list("categories"));
            data.add("order_method", s.list("order_methods"));
            data.add("context_type", s.list("context_types"));
            return data;
        });
        // The task list: content type, categories (comma-joined ids) and city filter; ordered;
        // paged from index_num.
        s.route("/port/task/newindexlist", req -> {
            List<JsonObject> found = new ArrayList<>();
            List<String> categories = Arrays.asList(req.str("category").split(","));
            for (JsonObject a : inCity(s, req)) {
                if (!req.str("context_type").isEmpty() && !req.str("context_type").equals(a.get("content_type").getAsString())) continue;
                if (!req.str("category").isEmpty() && !categories.contains(a.get("category_id").getAsString())) continue;
                found.add(a);
            }
            String order = req.str("order_method");
            if (order.equals("1")) found.sort(Comparator.comparing((JsonObject a) -> a.get("createtime").getAsString()).reversed());
            if (order.equals("2")) found.sort(Comparator.comparing((JsonObject a) -> a.get("commission").getAsDouble()).reversed());
            if (order.equals("3")) found.sort(Comparator.comparing((JsonObject a) -> a.get("click_count").getAsInt()).reversed());
            return page(found, req.num("index_num"));
        });
        // The search: adverts of the city whose title holds the key (and of the banner's category
        // when one is given).
        s.route("/port/task/searchindex", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject a : inCity(s, req)) {
                if (!a.get("title").getAsString().contains(req.str("key"))) continue;
                if (!req.str("category_id").isEmpty() && !req.str("category_id").equals(a.get("category_id").getAsString())) continue;
                found.add(a);
            }
            return page(found, req.num("index_num"));
        });
    }

    /**
     * The adverts shown in the request's location: a city id, a city name or "全国" (all); copies,
     * with if_finish as the requesting user's own state.
     */
    static List<JsonObject> inCity(AppServer s, AppServer.Req req) {
        String location = req.str("location");
        JsonObject city = s.find("cities", "id", location);
        if (city == null) city = s.find("cities", "name", location);
        JsonObject user = s.find("users", "id", req.str("user_id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("adverts")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            String where = a.get("location_id").getAsString();
            if (user != null) a.addProperty("if_finish", AdvertApi.finished(s, a.get("article_id").getAsString(), user));
            if (city == null || where.equals("0") || where.equals(city.get("id").getAsString())) out.add(a);
        }
        return out;
    }

    /** Up to 15 adverts from index_num on, with the index_num of the next page. */
    static JsonObject page(List<JsonObject> found, int from) {
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + PAGE); i++) list.add(found.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("index_num", from + list.size());
        return data;
    }
}
