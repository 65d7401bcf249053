/* Part of the server replacement (see AppServer): recruiting apprentices, their lists and the share pictures. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public class ShoutuApi {

    static void register(AppServer s) {
        // The recruiting page: apprentice count, what they earned the master, the invite QR and share text.
        s.route("/port/accept/prentice", req -> {
            JsonObject u = req.user();
            String id = u.get("id").getAsString();
            JsonArray tudi = apprentices(s, id);
            double money = total(tudi);
            for (JsonElement e : tudi) money += total(apprentices(s, e.getAsJsonObject().get("id").getAsString()));
            JsonObject share = s.db.getAsJsonObject("share");
            JsonObject account = new JsonObject();
            account.addProperty("user_id", id);
            account.addProperty("prentice_count", String.valueOf(tudi.size()));
            account.addProperty("money", SignApi.money(money));
            account.addProperty("accept_qrcode_url", "http://" + req.host + share.get("qrcode_url").getAsString() + id);
            JsonObject info = new JsonObject();
            info.addProperty("title", share.get("title").getAsString());
            info.addProperty("describe", share.get("describe").getAsString());
            info.addProperty("share_url", share.get("share_url").getAsString() + id);
            info.addProperty("share_pic", "http://" + req.host + share.get("share_pic").getAsString() + id);
            JsonObject data = new JsonObject();
            data.add("userAccount", account);
            data.add("shareInfo", info);
            return data;
        });
        // Apprentices and grand-apprentices of the user, with the totals they earned the user.
        s.route("/port/accept/info", req -> {
            String id = req.user().get("id").getAsString();
            JsonArray tudi = apprentices(s, id);
            JsonArray tusun = new JsonArray();
            for (JsonElement e : tudi) tusun.addAll(apprentices(s, e.getAsJsonObject().get("id").getAsString()));
            JsonObject data = new JsonObject();
            data.addProperty("prentice_count", tudi.size());
            data.addProperty("prentice_total", SignApi.money(total(tudi)));
            data.add("prentice_list", rows(tudi));
            data.addProperty("disciple_count", tusun.size());
            data.addProperty("disciple_total", SignApi.money(total(tusun)));
            data.add("disciple_list", rows(tusun));
            return data;
        });
        // The user's share posters: each poster carries the user's invite code.
        s.route("/sdk/verific/addqr", req -> {
            String id = req.user().get("id").getAsString();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.db.getAsJsonObject("share").getAsJsonArray("posters")) out.add("http://" + req.host + e.getAsString() + id);
            return out;
        });
        // The invite QR (the invite link with the code) as a PNG; a poster sets it on its colour.
        s.file("/invite/qrcode.png", req -> qr(s.db.getAsJsonObject("share").get("share_url").getAsString() + req.form.get("code"), req.form.get("color")));
    }

    /** A PNG of the text's QR code, with a margin of the colour (hex RGB) around it when one is given. */
    private static byte[] qr(String text, String color) {
        try {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            int margin = color == null ? 0 : 100, size = 200 + 2 * margin;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    boolean inCode = x >= margin && y >= margin && x < margin + 200 && y < margin + 200;
                    image.setRGB(x, y, !inCode ? Integer.parseInt(color, 16) : code.get(x - margin, y - margin) ? 0 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray apprentices(AppServer s, String masterId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("apprentices")) {
            if (e.getAsJsonObject().get("master_id").getAsString().equals(masterId)) out.add(e);
        }
        return out;
    }

    private static double total(JsonArray list) {
        double sum = 0;
        for (JsonElement e : list) sum += e.getAsJsonObject().get("tribute").getAsDouble();
        return sum;
    }

    private static JsonArray rows(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("user_name", a.get("nickname").getAsString());
            row.addProperty("total_earnings", a.get("tribute").getAsString());
            row.addProperty("head_avatar", a.get("headimgurl").getAsString());
            out.add(row);
        }
        return out;
    }
}
