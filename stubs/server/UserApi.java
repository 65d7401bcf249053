/* Part of the server replacement (see AppServer): signing in by phone or by WeChat. */
package server;

import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

public class UserApi {
    private static final Random random = new Random();

    static void register(AppServer s) {
        // Sends a six-digit code to the phone; here the "SMS" is a line in the server's log.
        s.route("/sdk/verific/mobile", req -> {
            String phone = req.str("phone");
            if (!phone.matches("1\\d{10}")) throw new AppServer.Refusal("手机号码格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            s.db.getAsJsonObject("codes").addProperty(phone, code);
            System.out.println("SMS to " + phone + ": code " + code);
            return null;
        });
        // Signs in with the phone and the code sent to it: the phone's user, made on first sign-in.
        s.route("/sdk/verific/mobilecheck", req -> {
            String phone = req.str("phone");
            JsonObject codes = s.db.getAsJsonObject("codes");
            if (!codes.has(phone) || !codes.get(phone).getAsString().equals(req.str("code"))) {
                throw new AppServer.Refusal("验证码错误");
            }
            codes.remove(phone);
            JsonObject user = s.find("users", "phoneno", phone);
            return user != null ? user : newUser(s, phone, "", phone.substring(0, 3) + "****" + phone.substring(7));
        });
        // Signs in with the code WeChat handed the app. The replacement has no WeChat to trade the
        // code for an openid with, so the code stands for the account.
        s.route("/port/wechat/login", req -> {
            String code = req.str("code");
            if (code.isEmpty()) throw new AppServer.Refusal("授权失败");
            JsonObject user = s.find("users", "openid", code);
            return user != null ? user : newUser(s, "", code, "微信用户");
        });
    }

    private static JsonObject newUser(AppServer s, String phone, String openid, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("id", s.nextId("users"));
        u.addProperty("access_token", UUID.randomUUID().toString());
        u.addProperty("income", "0");
        u.addProperty("openid", openid);
        u.addProperty("unionid", "");
        u.addProperty("nickname", nickname);
        u.addProperty("headimgurl", "");
        u.addProperty("phoneno", phone);
        u.addProperty("show_gift", "1");
        u.addProperty("is_faceinfo", "0");
        u.addProperty("balance", 0);
        s.list("users").add(u);
        return u;
    }
}
