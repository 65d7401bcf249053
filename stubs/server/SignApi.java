/* Part of the server replacement (see AppServer): daily sign-in with its prize draw, and the shake lottery. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Random;

public class SignApi {
    private static final Random random = new Random();

    static void register(AppServer s) {
        // The sign-in page: cash pool, days signed, cash won by signing in, today's state, the eight awards.
        s.route("/port/sign/index", req -> {
            JsonObject u = req.user();
            JsonObject sign = s.db.getAsJsonObject("sign");
            int days = 0;
            double money = 0;
            for (JsonObject r : records(s, "sign_records", u)) {
                days++;
                if (r.has("prize")) money += r.get("prize").getAsDouble();
            }
            JsonObject data = new JsonObject();
            data.addProperty("sign_pond", money(sign.get("pond").getAsDouble()));
            data.addProperty("sign_day", String.valueOf(days));
            data.addProperty("money", money(money));
            data.addProperty("today_sign", today(s, "sign_records", u) == null ? "0" : "1");
            data.add("awards", sign.get("awards"));
            return data;
        });
        // The latest cash winners, newest first.
        s.route("/port/sign/new", req -> {
            JsonArray out = new JsonArray();
            JsonArray all = s.list("sign_records");
            for (int i = all.size() - 1; i >= 0 && out.size() < 10; i--) {
                JsonObject r = all.get(i).getAsJsonObject();
                if (r.has("prize")) out.add(r.get("nickname").getAsString() + " 签到抽中 ￥" + r.get("prize").getAsString());
            }
            return out;
        });
        // Marks today as signed and draws the award (by the awards' weights), paid out by /port/sign/awards.
        // An award without cash has the price "0", so the app spins for it too.
        s.route("/port/sign/save", req -> {
            JsonObject u = req.user();
            if (today(s, "sign_records", u) != null) throw new AppServer.Refusal("今天已经签到过了");
            JsonObject award = draw(s.db.getAsJsonObject("sign").getAsJsonArray("awards"));
            JsonObject r = new JsonObject();
            r.addProperty("user_id", u.get("id").getAsString());
            r.addProperty("nickname", u.get("nickname").getAsString());
            r.addProperty("date", LocalDate.now().toString());
            r.addProperty("index", award.get("index").getAsString());
            r.addProperty("drawn", false);
            s.list("sign_records").add(r);
            JsonObject data = new JsonObject();
            data.addProperty("price", award.get("prize").getAsString().isEmpty() ? "0" : award.get("prize").getAsString());
            return data;
        });
        // Hands out today's award once: cash goes from the pool into the balance.
        s.route("/port/sign/awards", req -> {
            JsonObject u = req.user();
            JsonObject r = today(s, "sign_records", u);
            if (r == null) throw new AppServer.Refusal("今天还没有签到");
            if (r.get("drawn").getAsBoolean()) throw new AppServer.Refusal("您已经抽过奖");
            r.addProperty("drawn", true);
            JsonObject sign = s.db.getAsJsonObject("sign");
            JsonObject award = null;
            for (JsonElement e : sign.getAsJsonArray("awards")) {
                if (e.getAsJsonObject().get("index").getAsString().equals(r.get("index").getAsString())) award = e.getAsJsonObject();
            }
            if ("2".equals(award.get("type").getAsString())) {
                double prize = award.get("prize").getAsDouble();
                r.addProperty("prize", money(prize));
                sign.addProperty("pond", round(sign.get("pond").getAsDouble() - prize));
                pay(u, prize);
            }
            return award;
        });
        // One shake: the server decides the win (lottery.chance) and pays it; lottery.daily_limit shakes a day.
        s.route("/port/lottery/save", req -> {
            JsonObject u = req.user();
            JsonObject lottery = s.db.getAsJsonObject("lottery");
            int n = 0;
            for (JsonObject r : records(s, "lottery_records", u)) {
                if (r.get("date").getAsString().equals(LocalDate.now().toString())) n++;
            }
            if (n >= lottery.get("daily_limit").getAsInt()) throw new AppServer.Refusal("今天的摇奖次数已用完，明天再来");
            boolean win = random.nextDouble() < lottery.get("chance").getAsDouble();
            JsonArray prizes = lottery.getAsJsonArray("prizes");
            double price = win ? prizes.get(random.nextInt(prizes.size())).getAsDouble() : 0;
            JsonObject r = new JsonObject();
            r.addProperty("user_id", u.get("id").getAsString());
            r.addProperty("date", LocalDate.now().toString());
            r.addProperty("price", money(price));
            s.list("lottery_records").add(r);
            if (win) pay(u, price);
            JsonObject data = new JsonObject();
            data.addProperty("is_bingo", win ? "1" : "0");
            data.addProperty("price", money(price));
            return data;
        });
    }

    private static JsonObject draw(JsonArray awards) {
        int total = 0;
        for (JsonElement e : awards) total += e.getAsJsonObject().get("weight").getAsInt();
        int pick = random.nextInt(total);
        for (JsonElement e : awards) {
            pick -= e.getAsJsonObject().get("weight").getAsInt();
            if (pick < 0) return e.getAsJsonObject();
        }
        throw new IllegalStateException("no award");
    }

    static java.util.List<JsonObject> records(AppServer s, String list, JsonObject u) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        for (JsonElement e : s.list(list)) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(u.get("id").getAsString())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject today(AppServer s, String list, JsonObject u) {
        for (JsonObject r : records(s, list, u)) {
            if (r.get("date").getAsString().equals(LocalDate.now().toString())) return r;
        }
        return null;
    }

    static void pay(JsonObject u, double amount) {
        u.addProperty("balance", round(u.get("balance").getAsDouble() + amount));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }
}
