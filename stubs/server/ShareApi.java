/* Part of the server replacement (see AppServer): sharing an advert, its survey and its condition quiz. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;

public class ShareApi {

    static void register(AppServer s) {
        // Hands out one share of the advert; it counts once shareStatus reports it done.
        s.route("/port/advert/share", req -> {
            JsonObject u = req.user();
            JsonObject a = AdvertApi.advert(s, req);
            JsonObject settings = s.db.getAsJsonObject("advert_share");
            JsonObject share = new JsonObject();
            share.addProperty("id", s.nextId("advert_shares"));
            share.addProperty("user_id", u.get("id").getAsString());
            share.addProperty("advert_id", a.get("article_id").getAsString());
            share.addProperty("done", "");
            s.list("advert_shares").add(share);
            JsonObject data = new JsonObject();
            data.addProperty("share_id", share.get("id").getAsString());
            data.addProperty("share_url", settings.get("url").getAsString() + a.get("article_id").getAsString() + "&share_id=" + share.get("id").getAsString());
            data.addProperty("share_pic", "http://" + req.host + "/advert/poster?id=" + a.get("article_id").getAsString());
            data.addProperty("title", a.get("title").getAsString());
            data.addProperty("describe", settings.get("describe").getAsString());
            return data;
        });
        // The advert's picture for sharing: an SVG card with its title.
        s.plain("/advert/poster", req -> "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"400\" height=\"400\"><rect width=\"400\" height=\"400\" fill=\"#E8453C\"/><text x=\"20\" y=\"200\" fill=\"#FFFFFF\">"
                + s.find("adverts", "article_id", req.form.get("id")).get("title").getAsString() + "</text></svg>");
        // A share is done: up to the daily limit it counts for the advert and pays the share award; past it, nothing changes.
        s.route("/port/share/status", req -> {
            JsonObject share = s.find("advert_shares", "id", req.str("share_id"));
            if (share == null) throw new AppServer.Refusal("分享不存在");
            if (!share.get("done").getAsString().isEmpty()) throw new AppServer.Refusal("分享已记录");
            String today = LocalDate.now().toString();
            JsonObject settings = s.db.getAsJsonObject("advert_share");
            int doneToday = 0;
            for (JsonElement e : s.list("advert_shares")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").equals(share.get("user_id")) && o.get("done").getAsString().equals(today)) doneToday++;
            }
            if (doneToday >= settings.get("daily_limit").getAsInt()) throw new AppServer.Refusal("今日分享奖励已达上限");
            share.addProperty("done", today);
            JsonObject a = s.find("adverts", "article_id", share.get("advert_id").getAsString());
            a.addProperty("shareCount", String.valueOf(a.has("shareCount") ? a.get("shareCount").getAsInt() + 1 : 1));
            JsonObject u = s.find("users", "id", share.get("user_id").getAsString());
            u.addProperty("balance", u.get("balance").getAsBigDecimal().add(settings.get("award").getAsBigDecimal()));
            return null;
        });
        // Keeps the user's answers to the advert's survey; every question needs an answer, once per user.
        s.route("/port/advert/survey", req -> {
            JsonObject u = req.user();
            JsonObject a = AdvertApi.advert(s, req);
            if (!a.has("survey_list")) throw new AppServer.Refusal("该广告没有调研");
            JsonObject result = req.json.has("survey_result") ? req.json.getAsJsonObject("survey_result") : new JsonObject();
            for (int i = 1; i <= a.getAsJsonArray("survey_list").size(); i++) {
                JsonElement answer = result.get(String.valueOf(i));
                if (answer == null || answer.getAsString().trim().isEmpty()) throw new AppServer.Refusal("请完成全部调研题目");
            }
            String id = a.get("article_id").getAsString();
            for (JsonElement e : s.list("surveys")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").equals(u.get("id")) && o.get("advert_id").getAsString().equals(id)) throw new AppServer.Refusal("您已经参与过调研");
            }
            JsonObject survey = new JsonObject();
            survey.addProperty("user_id", u.get("id").getAsString());
            survey.addProperty("advert_id", id);
            survey.add("result", result);
            s.list("surveys").add(survey);
            return null;
        });
        // The advert's quiz questions, without their answers.
        s.route("/sdk/verific/condition", req -> {
            req.user();
            JsonArray out = new JsonArray();
            for (JsonElement e : condition(s, req).getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.remove("article_answer");
                out.add(q);
            }
            return out;
        });
        // Checks one answer digit per question, in order, against the quiz; pays its money once per user.
        s.route("/sdk/verific/conditioncheck", req -> {
            JsonObject u = req.user();
            JsonObject c = condition(s, req);
            JsonArray questions = c.getAsJsonArray("questions");
            String answer = req.str("answer");
            if (answer.length() != questions.size()) throw new AppServer.Refusal("请回答全部问题");
            for (JsonElement e : s.list("condition_answers")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("user_id").equals(u.get("id")) && o.get("advert_id").equals(c.get("advert_id"))) throw new AppServer.Refusal("您已经答过题了");
            }
            boolean right = true;
            for (int i = 0; i < questions.size(); i++) {
                right &= questions.get(i).getAsJsonObject().get("article_answer").getAsString().equals(String.valueOf(answer.charAt(i)));
            }
            String money = c.get(right ? "money_right" : "money_wrong").getAsString();
            u.addProperty("balance", u.get("balance").getAsBigDecimal().add(new BigDecimal(money)));
            JsonObject record = new JsonObject();
            record.addProperty("user_id", u.get("id").getAsString());
            record.add("advert_id", c.get("advert_id"));
            record.addProperty("flag", right ? "1" : "0");
            s.list("condition_answers").add(record);
            JsonObject data = new JsonObject();
            data.addProperty("flag", right ? "1" : "0");
            data.addProperty("money", money);
            return data;
        });
    }

    private static JsonObject condition(AppServer s, AppServer.Req req) throws AppServer.Refusal {
        JsonObject c = s.find("conditions", "advert_id", req.str("advert_id"));
        if (c == null) throw new AppServer.Refusal("该广告没有答题");
        return c;
    }
}
