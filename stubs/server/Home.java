// Part of the backend stand-in (BackendServer): the splash ads, first-open activation, the version
// record and the banners of the Msg and Me tabs.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.HashSet;
import java.util.Set;

public final class Home {
    /** AdPagesModel rows; their window is epoch seconds. */
    public final JsonArray ads = new JsonArray();
    /** The devices (form field `session`) that have opened the app. */
    public final Set<String> activated = new HashSet<>();
    /** The latest release: versionName, the oldest versionName still allowed, notes, apk. */
    public String latestVersion = "1.0";
    public String minimumVersion = "1.0";
    public String notice = "修复了一些问题";
    public String apkUrl = BackendServer.FILES_URL + "pet.apk";
    /** Banners by BannerType ordinal (1 = Msg tab, 2 = Me tab). */
    public final JsonArray[] banners = {new JsonArray(), new JsonArray(), new JsonArray()};

    Home(BackendServer server) {
        long now = System.currentTimeMillis() / 1000;
        String picture = server.picture(new Color(0xFF9800), 72, 128, "jpg");
        ads.add(Json.obj("id", "1", "show_time", 3, "url", "pritavel://special?id=1",
                "start_timestamp", now - 86400, "end_timestamp", now + 30 * 86400,
                "show_img", Json.obj("android_img1", picture, "image_url", picture, "width", 72, "height", 128)));
        banners[1].add(banner("1", "ad-msg.jpg", "http://m.petshop.example/activity/spring"));
        banners[1].add(banner("2", "ad-help.jpg", "pritavel://helpCenter"));
        banners[2].add(banner("3", "ad-me.jpg", "pritavel://scoreExchangeCoupon"));
        server.on("home/transitionPage", call -> {
            JsonArray shown = ads.deepCopy();
            for (int i = 0; i < shown.size(); i++) {
                shown.get(i).getAsJsonObject().addProperty("system_timestamp", System.currentTimeMillis() / 1000);
            }
            return Json.obj("transition_info", shown);
        });
        server.on("activation/firstOpen", call -> {
            activated.add(call.form.get("session"));
            return Json.obj("status", true);
        });
        server.on("home/checkversion", call -> {
            String version = call.form.getOrDefault("version", "android_0").replace("android_", "").replace('_', '.');
            boolean upgrade = compare(version, latestVersion) < 0;
            return Json.obj("upgrade", upgrade, "type", upgrade && compare(version, minimumVersion) < 0 ? 1 : 0,
                    "download_url", apkUrl, "notice_title", "发现新版本 " + latestVersion, "notice_content", notice);
        });
        server.on("files/pet.apk", call -> new BackendServer.Raw("application/vnd.android.package-archive", apk()));
        server.on("banner/index", call -> {
            int type = call.num("type", 1);
            return Json.obj("title", type == 1 ? "消息活动" : "我的活动",
                    "banner_list", type >= 0 && type < banners.length ? banners[type] : new JsonArray());
        });
    }

    /** The release that apkUrl downloads: a stand-in package that names its version. */
    public byte[] apk() {
        return ("com.pritavel.pet " + latestVersion + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private static JsonObject banner(String id, String picture, String url) {
        return Json.obj("id", id, "url", url, "pic", Json.image(BackendServer.FILES_URL + picture, 750, 250));
    }

    /** Compares dotted version names number by number: "1.10" is after "1.9". */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
