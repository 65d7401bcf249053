/* Part of the server replacement (see AppServer): signing in by phone. */
package server;

import java.util.Random;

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
    }
}
