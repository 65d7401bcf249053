/*
 * Part of the server replacement (see AppServer): the user's favourites, as the advert screen
 * stores them in "favorites" ({user_id, advert_id}), listed with their adverts' fields.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class FavoriteApi {
    static void register(AppServer s) {
        // One page (10) of favourites of one content type; content_type 0 is every type.
        s.route("/cpa/souapi/user/favorite", req -> {
            String userId = req.user().get("id").getAsString();
            String type = req.str("content_type");
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("favorites")) {
                JsonObject f = e.getAsJsonObject();
                if (!f.get("user_id").getAsString().equals(userId)) continue;
                JsonObject adv = s.find("adverts", "article_id", f.get("advert_id").getAsString());
                if (adv == null || !(type.equals("0") || adv.get("content_type").getAsString().equals(type))) continue;
                JsonObject a = new JsonObject();
                for (String k : new String[]{"article_id", "title", "content_type", "is_special_recommend"}) a.add(k, adv.get(k));
                a.add("top", adv.get("index_stick"));
                JsonArray pictures = new JsonArray();
                // an advert's cover_picture is a comma-separated list, a favourite's an array
                if (adv.has("cover_picture")) for (String picture : adv.get("cover_picture").getAsString().split(",")) pictures.add(picture);
                a.add("cover_picture", pictures);
                mine.add(a);
            }
            return MessageApi.page(mine, req.num("index_num"), 10);
        });
    }
}
