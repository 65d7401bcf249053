/* Part of the server replacement (see AppServer): the user's message centre. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class MessageApi {
    static void register(AppServer s) {
        // One page (15) of the user's messages of one kind; mtype 0 is every kind.
        s.route("/cpa/souapi/user/message", req -> {
            String userId = req.user().get("id").getAsString();
            String mtype = req.str("mtype");
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("user_id").getAsString().equals(userId)
                        && (mtype.equals("0") || m.get("mtype").getAsString().equals(mtype))) mine.add(m);
            }
            return page(mine, req.num("index_num"), 15);
        });
    }

    static JsonArray page(JsonArray all, int index, int size) {
        JsonArray out = new JsonArray();
        for (int i = index * size; i < Math.min(all.size(), (index + 1) * size); i++) out.add(all.get(i));
        return out;
    }
}
