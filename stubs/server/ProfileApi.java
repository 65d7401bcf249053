/*
 * Part of the server replacement (see AppServer): the user's profile, file uploads, real-name
 * verification and the "complete your profile" red packet.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

public class ProfileApi {
    /** Profile fields and the option list ("info_options") that labels each. */
    private static final String[][] FIELDS = {{"gender", "gender"}, {"age", "age"}, {"tall", "tall"},
            {"weight", "weight"}, {"is_marry", "marry"}, {"child", "child"}, {"home", "home"},
            {"travel", "travel"}, {"education", "education"}, {"work", "work"}, {"worker", "worker"},
            {"salary", "salary"}, {"hobby", null}, {"shop", "shop"}, {"man", "man"}};

    static void register(final AppServer s) {
        s.route("/cpa/souapi/user/userinfonew", req -> {
            JsonObject u = req.user();
            JsonObject info = new JsonObject();
            info.addProperty("user_name", text(u, "nickname"));
            info.addProperty("head_avatar", text(u, "headimgurl"));
            info.addProperty("mobile", text(u, "phoneno"));
            info.addProperty("area_name", text(u, "area_name"));
            info.addProperty("gender", text(u, "gender"));
            for (String[] f : FIELDS) {
                if (f[1] != null && !f[0].equals("gender")) info.addProperty(f[0].equals("man") ? "manage" : f[0], labels(s, f[1], text(u, f[0])));
            }
            info.addProperty("aihao", text(u, "hobby"));
            StringBuilder names = new StringBuilder();
            for (String id : text(u, "hobby").split(",")) {
                JsonObject h = s.find("hobbies", "category_id", id);
                if (h != null) names.append(names.length() > 0 ? "," : "").append(h.get("name").getAsString());
            }
            info.addProperty("aihao_name", names.toString());
            return info;
        });

        s.route("/cpa/souapi/user/uname", req -> {
            JsonObject u = req.user();
            String name = req.str("user_name").trim();
            if (name.isEmpty()) throw new AppServer.Refusal("昵称不能为空");
            u.addProperty("nickname", name);
            return null;
        });

        s.route("/cpa/souapi/user/head", req -> {
            JsonObject u = req.user();
            if (req.str("head").isEmpty()) throw new AppServer.Refusal("头像不能为空");
            u.addProperty("headimgurl", req.str("head"));
            return null;
        });

        // A multipart upload of the field "myfile": kept in memory, served back at the URL it answers.
        s.plain("/business/appupload", req -> {
            JsonObject out = new JsonObject();
            byte[] file = part(req, "myfile");
            if (file == null || file.length == 0) {
                out.addProperty("success", 0);
                out.addProperty("info", "没有文件");
                return out.toString();
            }
            String id = s.nextId("uploads");
            String path = "/uploads/" + id + ".png";
            JsonObject rec = new JsonObject();
            rec.addProperty("id", id);
            rec.addProperty("size", file.length);
            s.list("uploads").add(rec);
            s.file(path, r -> file);
            JsonObject data = new JsonObject();
            data.addProperty("fileUrl", "http://" + req.host + path);
            out.addProperty("success", 1);
            out.addProperty("info", "上传成功");
            out.add("data", data);
            return out.toString();
        });

        s.route("/cpa/souapi/user/ckauthe", req -> {
            JsonObject a = s.find("authens", "user_id", req.user().get("id").getAsString());
            if (a != null) return a;
            JsonObject none = new JsonObject();
            none.addProperty("state", "-1");
            return none;
        });

        s.route("/cpa/souapi/user/authe", req -> {
            String userId = req.user().get("id").getAsString();
            for (String k : new String[]{"truename", "cardno", "cardpic_z", "cardpic_f"}) {
                if (req.str(k).isEmpty()) throw new AppServer.Refusal("资料不完整");
            }
            JsonObject a = s.find("authens", "user_id", userId);
            if (a != null && ("0".equals(text(a, "state")) || "1".equals(text(a, "state")))) {
                throw new AppServer.Refusal("您已提交过实名认证");
            }
            if (a == null) {
                a = new JsonObject();
                a.addProperty("user_id", userId);
                s.list("authens").add(a);
            }
            for (String k : new String[]{"truename", "email", "cardno", "trade", "cardpic_z", "cardpic_f"}) a.addProperty(k, req.str(k));
            a.addProperty("state", "0");
            return null;
        });

        s.route("/sdk/verific/infofirst", req -> options(s, "gender", "age", "tall", "weight", "marry", "child", "home", "travel", "education"));
        s.route("/sdk/verific/infosecond", req -> options(s, "education", "work", "worker", "salary"));
        s.route("/sdk/verific/infofourth", req -> options(s, "man", "shop"));
        s.route("/cpa/souapi/user/aihao", req -> s.list("hobbies"));

        // The four steps' fields in one request; the first complete profile pays the award.
        s.route("/sdk/verific/savesomeinfo", req -> {
            JsonObject u = req.user();
            if ("1".equals(text(u, "is_faceinfo"))) throw new AppServer.Refusal("您已领取过该红包");
            for (String[] f : FIELDS) {
                if (value(req.json.get(f[0])).isEmpty()) throw new AppServer.Refusal("请完善您的用户信息");
            }
            for (String[] f : FIELDS) u.addProperty(f[0], value(req.json.get(f[0])));
            String award = s.db.get("info_award").getAsString();
            u.addProperty("is_faceinfo", "1");
            u.addProperty("balance", u.get("balance").getAsDouble() + Double.parseDouble(award));
            JsonObject data = new JsonObject();
            data.addProperty("award_price", award);
            return data;
        });
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A field as text; a list of ids joined by commas. */
    private static String value(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        if (!e.isJsonArray()) return e.getAsString();
        StringBuilder b = new StringBuilder();
        for (JsonElement x : e.getAsJsonArray()) b.append(b.length() > 0 ? "," : "").append(x.getAsString());
        return b.toString();
    }

    /** The labels of comma-separated option ids (a value that is no id stays as it is). */
    private static String labels(AppServer s, String list, String ids) {
        if (ids.isEmpty()) return "";
        StringBuilder b = new StringBuilder();
        for (String id : ids.split(",")) {
            String label = id;
            for (JsonElement o : s.db.getAsJsonObject("info_options").getAsJsonArray(list)) {
                if (text(o.getAsJsonObject(), "manage_id").equals(id)) label = text(o.getAsJsonObject(), "manage");
            }
            b.append(b.length() > 0 ? "," : "").append(label);
        }
        return b.toString();
    }

    private static JsonObject options(AppServer s, String... lists) {
        JsonObject out = new JsonObject();
        for (String l : lists) out.add(l, s.db.getAsJsonObject("info_options").getAsJsonArray(l));
        return out;
    }

    /** The bytes of a multipart form's file field, or null. */
    private static byte[] part(AppServer.Req req, String name) {
        int b = req.contentType.indexOf("boundary=");
        if (!req.contentType.startsWith("multipart/") || b < 0) return null;
        String boundary = "--" + req.contentType.substring(b + 9).replace("\"", "");
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        for (String p : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + name + "\"")) continue;
            String content = p.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return content.getBytes(StandardCharsets.ISO_8859_1);
        }
        return null;
    }
}
