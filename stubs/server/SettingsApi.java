/* Part of the server replacement (see AppServer): the settings screen's update check and feedback. */
package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsApi {
    static void register(AppServer s) {
        // The newest version of the app the server offers.
        s.route("/cpa/souapi/user/appver", req -> s.db.getAsJsonObject("app_version"));
        // Keeps the user's feedback text.
        s.route("/cpa/souapi/user/feedback", req -> {
            String content = req.str("content").trim();
            if (content.isEmpty()) throw new AppServer.Refusal("反馈内容不能为空");
            JsonObject f = new JsonObject();
            f.addProperty("user_id", req.user().get("id").getAsString());
            f.addProperty("content", content);
            f.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("feedbacks").add(f);
            return null;
        });
    }
}
