// Stand-in for the app's backend (for tests and the start command), not the real service.
// Paths of the home and me tabs: banners and store regions, logout, my QR code, the user agreement, avatar
// upload, feedback and the route products; the pictures and pages they point at are served by this server.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static stub.server.TourServer.fail;
import static stub.server.TourServer.ok;

final class HomePaths {
    private static final String P = "/leadtour";

    private final TourServer s;
    /** Feedback as sent: {uid (null for a guest), content}, oldest first. */
    final List<JSONObject> feedback = new ArrayList<>();
    private int uploads;

    private HomePaths(TourServer s) {
        this.s = s;
    }

    static void register(TourServer s) {
        HomePaths p = new HomePaths(s);
        s.homePaths = p;
        s.route(P + "/file/storeRegionBanner", false, p::storeRegionBanner);
        s.route(P + "/user/userLogout", false, p::userLogout);
        s.route(P + "/user/qrcode", true, p::qrcode);
        s.route(P + "/system/getUserPrivacy", false, r -> p.privacy("cn"));
        s.route(P + "/system/getUserPrivacyEnglish", false, r -> p.privacy("en"));
        s.route(P + "/user/multiUploadPhoto", true, p::multiUploadPhoto);
        s.route(P + "/system/feedback", false, p::feedback);
        s.route(P + "/tour/queryTravelProducts", false, p::queryTravelProducts);
        JSONArray images = s.data.getJSONArray("images");
        for (int i = 0; images != null && i < images.size(); i++) {
            JSONObject img = images.getJSONObject(i);
            s.serveFile(img.getString("path"), "image/png",
                    png(img.getIntValue("width"), img.getIntValue("height"), Color.decode(img.getString("color"))));
        }
        JSONArray pages = s.data.getJSONArray("pages");
        for (int i = 0; pages != null && i < pages.size(); i++) {
            JSONObject page = pages.getJSONObject(i);
            s.serveFile(page.getString("path"), "text/html;charset=UTF-8",
                    page.getString("html").getBytes(StandardCharsets.UTF_8));
        }
    }

    /** {banners: [{url, isDomesticVisit, bannerPhoto}], storeRegions: [{cityId, bannerPhoto, regionPhoto, ...}]}. */
    private JSONObject storeRegionBanner(Request r) {
        JSONArray banners = new JSONArray();
        JSONArray seedBanners = s.data.getJSONArray("banners");
        for (int i = 0; seedBanners != null && i < seedBanners.size(); i++) {
            JSONObject b = new JSONObject(true);
            b.putAll(seedBanners.getJSONObject(i));
            b.put("url", s.url(b.getString("url")));
            b.put("bannerPhoto", s.url(b.getString("bannerPhoto")));
            banners.add(b);
        }
        JSONArray regions = new JSONArray();
        JSONArray seedRegions = s.data.getJSONArray("storeRegions");
        for (int i = 0; seedRegions != null && i < seedRegions.size(); i++) {
            JSONObject g = new JSONObject(true);
            g.putAll(seedRegions.getJSONObject(i));
            g.put("bannerPhoto", s.url(g.getString("bannerPhoto")));
            g.put("regionPhoto", s.url(g.getString("regionPhoto")));
            regions.add(g);
        }
        JSONObject data = new JSONObject(true);
        data.put("banners", banners);
        data.put("storeRegions", regions);
        return ok(data);
    }

    /** Ends the session, if any. */
    private JSONObject userLogout(Request r) {
        s.logout(r);
        return ok();
    }

    /** data: the url of the user's QR image (served from now on), type "0" (active). */
    private JSONObject qrcode(Request r) {
        String path = P + "/upload/qrcode/" + r.user.uid + ".png";
        if (s.servedFile(path) == null) s.serveFile(path, "image/png", qr(r.user.uid));
        JSONObject o = ok(s.base() + path);
        o.put("type", "0");
        return o;
    }

    /** data: the url of the agreement page in the language ("cn" / "en"). */
    private JSONObject privacy(String language) {
        JSONObject privacy = s.data.getJSONObject("privacy");
        String path = privacy == null ? null : privacy.getString(language);
        if (path == null) return fail("暂无协议");
        return ok(s.url(path));
    }

    /** Keeps the first uploaded file and serves it; data: its url. */
    private JSONObject multiUploadPhoto(Request r) {
        if (r.files.isEmpty() || r.files.get(0).bytes().length == 0) return fail("请选择图片");
        Request.Upload f = r.files.get(0);
        String name = f.fileName() == null ? "" : f.fileName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png";
        String path = P + "/upload/head/" + r.user.uid + "_" + (++uploads) + ext;
        s.serveFile(path, f.contentType() == null ? "image/png" : f.contentType(), f.bytes());
        return ok(s.base() + path);
    }

    /** Keeps the text (param content) with the sender's uid. */
    private JSONObject feedback(Request r) {
        String content = r.param("content").trim();
        if (content.isEmpty()) return fail("反馈内容不能为空");
        JSONObject f = new JSONObject(true);
        f.put("uid", r.user == null ? null : r.user.uid);
        f.put("content", content);
        feedback.add(f);
        return ok();
    }

    /** pageNo (from 1), pageSize; data: {count, data: [{name, introduction, price, dollarPrice}]}. */
    private JSONObject queryTravelProducts(Request r) {
        JSONArray all = s.data.getJSONArray("travelProducts");
        if (all == null) all = new JSONArray();
        int pageNo = Math.max(1, intParam(r, "pageNo", 1));
        int pageSize = Math.max(1, intParam(r, "pageSize", 10));
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject page = new JSONObject(true);
        page.put("count", String.valueOf(all.size()));
        page.put("data", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return ok(page);
    }

    private static int intParam(Request r, String name, int otherwise) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static byte[] png(int width, int height, Color color) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) img.setRGB(x, y, color.getRGB());
        return write(img);
    }

    /** A square of black and white cells drawn from the text's hash (a picture, not a readable code). */
    private static byte[] qr(String text) {
        int cells = 21, cell = 8;
        BufferedImage img = new BufferedImage(cells * cell, cells * cell, BufferedImage.TYPE_INT_RGB);
        long h = text.hashCode();
        for (int cy = 0; cy < cells; cy++) {
            for (int cx = 0; cx < cells; cx++) {
                h = h * 6364136223846793005L + 1442695040888963407L;
                int rgb = (h >>> 63) == 1 ? 0x000000 : 0xFFFFFF;
                for (int y = 0; y < cell; y++)
                    for (int x = 0; x < cell; x++) img.setRGB(cx * cell + x, cy * cell + y, rgb);
            }
        }
        return write(img);
    }

    private static byte[] write(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
