/* Part of the server replacement (see AppServer): an advert's detail, praise, favourite, comments, question and red packet. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdvertApi {
    private static final int PAGE_SIZE = 10;
    private static final int CHILDREN_SHOWN = 5;

    static void register(AppServer s) {
        // The advert as this user sees it, with the first page of comments; each reading counts a click.
        s.route("/port/advert/detailnew", req -> {
            JsonObject u = req.user();
            JsonObject a = advert(s, req);
            a.addProperty("click_count", String.valueOf(a.get("click_count").getAsInt() + 1));
            JsonObject advert = a.deepCopy();
            advert.remove("answer_question");
            String id = a.get("article_id").getAsString();
            advert.addProperty("praiseCount", String.valueOf(count(s, "praises", "advert_id", id, null)));
            advert.addProperty("whetherPraise", flag(s, "praises", id, u));
            advert.addProperty("favoriteCount", String.valueOf(count(s, "favorites", "advert_id", id, null)));
            advert.addProperty("whetherFavorite", flag(s, "favorites", id, u));
            advert.addProperty("commentCount", String.valueOf(count(s, "comments", "advert_id", id, "")));
            advert.addProperty("if_finish", finished(s, id, u));
            JsonObject data = new JsonObject();
            data.add("advert", advert);
            data.add("comment", comments(s, id, 0));
            return data;
        });
        s.route("/port/advert/praise", req -> {
            JsonObject u = req.user();
            String id = advert(s, req).get("article_id").getAsString();
            if ("1".equals(flag(s, "praises", id, u))) throw new AppServer.Refusal("您已经赞过了");
            s.list("praises").add(record(u, id));
            return null;
        });
        // Favouring again takes the advert out of the user's favourites.
        s.route("/port/advert/favorite", req -> {
            JsonObject u = req.user();
            String id = advert(s, req).get("article_id").getAsString();
            JsonArray favorites = s.list("favorites");
            for (JsonElement e : favorites) {
                if (e.equals(record(u, id))) {
                    favorites.remove(e);
                    return null;
                }
            }
            favorites.add(record(u, id));
            return null;
        });
        s.route("/port/advert/comment", req -> {
            JsonObject u = req.user();
            String id = advert(s, req).get("article_id").getAsString();
            String text = req.str("comment_text").trim();
            if (text.isEmpty()) throw new AppServer.Refusal("评论内容不能为空");
            String parent = req.str("parent_id");
            if (!parent.isEmpty() && s.find("comments", "id", parent) == null) throw new AppServer.Refusal("评论不存在");
            JsonObject c = new JsonObject();
            c.addProperty("id", s.nextId("comments"));
            c.addProperty("advert_id", id);
            c.addProperty("parent_id", parent);
            c.addProperty("user_id", u.get("id").getAsString());
            c.addProperty("nick_name", u.get("nickname").getAsString());
            c.addProperty("head_avatar", u.get("headimgurl").getAsString());
            c.addProperty("comment_text", text);
            c.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            s.list("comments").add(c);
            return null;
        });
        s.route("/port/advert/comment/first/index", req -> comments(s, advert(s, req).get("article_id").getAsString(), req.num("index_num")));
        s.route("/port/advert/comment/second/index", req -> {
            JsonArray replies = new JsonArray();
            for (JsonElement e : s.list("comments")) {
                if (e.getAsJsonObject().get("parent_id").getAsString().equals(req.str("parent_id"))) replies.add(e);
            }
            return replies;
        });
        s.route("/port/comment/praise", req -> {
            JsonObject u = req.user();
            if (s.find("comments", "id", req.str("com_id")) == null) throw new AppServer.Refusal("评论不存在");
            JsonObject p = new JsonObject();
            p.addProperty("user_id", u.get("id").getAsString());
            p.addProperty("com_id", req.str("com_id"));
            if (s.list("comment_praises").contains(p)) throw new AppServer.Refusal("您已经赞过了");
            s.list("comment_praises").add(p);
            return null;
        });
        s.route("/port/check/answer", req -> {
            JsonObject u = req.user();
            JsonObject a = advert(s, req);
            if (!a.get("answer_question").getAsString().equals(req.str("answer"))) throw new AppServer.Refusal("回答错误");
            s.list("answered").add(record(u, a.get("article_id").getAsString()));
            return null;
        });
        // Pays the advert's commission into the balance, once per user, and only after its question is answered.
        s.route("/port/red/packed", req -> {
            JsonObject u = req.user();
            JsonObject a = advert(s, req);
            String id = a.get("article_id").getAsString();
            if ("1".equals(flag(s, "red_packets", id, u))) throw new AppServer.Refusal("红包已领取");
            if (a.has("answer_question") && !"1".equals(flag(s, "answered", id, u))) throw new AppServer.Refusal("请先回答问题");
            String price = a.get("commission").getAsString();
            u.addProperty("balance", u.get("balance").getAsBigDecimal().add(new BigDecimal(price)));
            s.list("red_packets").add(record(u, id));
            JsonObject data = new JsonObject();
            data.addProperty("award_price", price);
            return data;
        });
    }

    static JsonObject advert(AppServer s, AppServer.Req req) throws AppServer.Refusal {
        JsonObject a = s.find("adverts", "article_id", req.str("advert_id"));
        if (a == null) throw new AppServer.Refusal("广告不存在");
        return a;
    }

    private static JsonObject record(JsonObject user, String advertId) {
        JsonObject r = new JsonObject();
        r.addProperty("user_id", user.get("id").getAsString());
        r.addProperty("advert_id", advertId);
        return r;
    }

    /** "1" when the user has a record for the advert in the list, else "0". */
    static String flag(AppServer s, String list, String advertId, JsonObject user) {
        return s.list(list).contains(record(user, advertId)) ? "1" : "0";
    }

    /** "1" when the user has taken the advert's red packet or answered its condition quiz, else "0". */
    static String finished(AppServer s, String advertId, JsonObject user) {
        for (JsonElement e : s.list("condition_answers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").equals(user.get("id")) && o.get("advert_id").getAsString().equals(advertId)) return "1";
        }
        return flag(s, "red_packets", advertId, user);
    }

    /** How many items have key = value (and, when parent is given, that parent_id). */
    private static int count(AppServer s, String list, String key, String value, String parent) {
        int n = 0;
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value) && (parent == null || o.get("parent_id").getAsString().equals(parent))) n++;
        }
        return n;
    }

    /** One page of the advert's first-level comments, newest first, each with its first replies. */
    private static JsonArray comments(AppServer s, String advertId, int page) {
        JsonArray all = new JsonArray();
        JsonArray list = s.list("comments");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject c = list.get(i).getAsJsonObject();
            if (c.get("advert_id").getAsString().equals(advertId) && c.get("parent_id").getAsString().isEmpty()) all.add(c);
        }
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            String id = c.get("id").getAsString();
            JsonArray replies = new JsonArray();
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("parent_id").getAsString().equals(id) && replies.size() < CHILDREN_SHOWN) replies.add(e);
            }
            JsonObject child = new JsonObject();
            child.add("count", new JsonObject());
            child.add("list", replies);
            JsonObject bean = new JsonObject();
            bean.addProperty("com_id", id);
            bean.addProperty("com_praise_count", String.valueOf(count(s, "comment_praises", "com_id", id, null)));
            bean.addProperty("comment_text", c.get("comment_text").getAsString());
            bean.addProperty("createtime", c.get("createtime").getAsString());
            bean.addProperty("head_avatar", c.get("head_avatar").getAsString());
            bean.addProperty("nick_name", c.get("nick_name").getAsString());
            bean.addProperty("child_total_num", String.valueOf(count(s, "comments", "parent_id", id, null)));
            bean.add("child", child);
            out.add(bean);
        }
        return out;
    }
}
