// Part of the backend stand-in (BackendServer): the pet posts with their labels, stickers, praises,
// collects and comments; the home feeds and the discover page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class Community {
    /** One post; what each viewer sees of it (praise_by_me, collect_by_me) is made in {@link #post}. */
    public static final class Post {
        public String id;
        public String userId;
        public String text;
        public String image;
        public int status = 1;
        public int endorseStatus;
        public long created;
        public JsonArray labels = new JsonArray();
        public JsonArray points = new JsonArray();
        public JsonObject audio;
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final Set<String> collectedBy = new LinkedHashSet<>();
        public final List<JsonObject> comments = new ArrayList<>();
    }

    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Label categories as LabelListDto's label_list: [{category{id,name}, labels:[MYLabel]}]. */
    public final JsonArray labels = new JsonArray();
    public final JsonArray hotWords = Json.arr(Json.obj("name", "金毛"), Json.obj("name", "猫粮"), Json.obj("name", "遛弯"));
    private final BackendServer server;
    private int lastId;

    Community(BackendServer server) {
        this.server = server;
        labels.add(Json.obj("category", Json.obj("id", "1", "name", "萌宠"), "labels", Json.arr(
                label("1", "金毛"), label("2", "柯基"), label("3", "猫咪"))));
        labels.add(Json.obj("category", Json.obj("id", "2", "name", "日常"), "labels", Json.arr(
                label("4", "晒萌"), label("5", "遛弯"), label("6", "美食"), label("7", "洗澡"))));
        String[][] seed = {
                {"101", "豆豆今天第一次学会握手！", "1,4"}, {"102", "橘子又把纸箱占领了", "3,4"},
                {"103", "福宝的小短腿跑起来太可爱", "2,5"}, {"101", "周末带豆豆去公园遛弯", "1,5"},
                {"102", "新买的猫粮橘子很爱吃", "3,6"}, {"103", "洗完澡的福宝像朵蒲公英", "2,7"},
                {"101", "豆豆和邻居家柯基交朋友了", "1,2"}, {"102", "橘子的午睡时间", "3"},
                {"103", "福宝学会了坐下等吃饭", "2,6"}, {"101", "给豆豆做了生日蛋糕", "1,6"},
                {"102", "橘子第一次洗澡，全程委屈", "3,7"}, {"103", "雨天在家陪福宝玩球", "2,4"}};
        long now = System.currentTimeMillis();
        for (int i = 0; i < seed.length; i++) {
            Post post = add(seed[i][0], seed[i][1], BackendServer.FILES_URL + "post" + (i + 1) + ".jpg", seed[i][2].split(","),
                    now - (seed.length - i) * 3600_000L);
            post.endorseStatus = i % 2;
        }
        for (String user : new String[]{"102", "103"}) {
            posts.get(0).praisedBy.add(user);
        }
        posts.get(0).collectedBy.add("102");
        comment(posts.get(0), "102", "好可爱！", null);
        comment(posts.get(0), "103", "我家也想要一只", null);
        comment(posts.get(1), "101", "橘子好胖哈哈", null);
        posts.get(0).points.add(Json.obj("subject_id", posts.get(0).id, "paste_id", "1", "x_axis", 0.3, "y_axis", 0.4, "z_axis", 0,
                "paste_image_url", Json.image(BackendServer.FILES_URL + "paste1.png", 100, 100)));
        server.on("group/subjects", this::subjects);
        server.on("find/index", call -> Json.obj("find", Json.obj("subject_copy", "热门TA说", "sale_item_copy", "热门商品",
                "search_input_copy", "搜索TA说和商品", "group_subjects", posts(Json.slice(feed(call.userId(), "recommend", lastId), 1, 4), call.userId()),
                "sale_items", server.shop.items(Json.slice(new ArrayList<>(server.shop.products.keySet()), 1, 4)),
                "special_systems", server.shop.specialSystems())));
    }

    private static JsonObject label(String id, String title) {
        return Json.obj("id", id, "title", title, "type", 0);
    }

    public Post add(String userId, String text, String image, String[] labelIds, long created) {
        Post post = new Post();
        post.id = String.valueOf(++lastId);
        post.userId = userId;
        post.text = text;
        post.image = image;
        post.created = created;
        for (String labelId : labelIds) {
            post.labels.add(findLabel(labelId));
        }
        posts.add(0, post);
        return post;
    }

    public JsonObject findLabel(String id) {
        for (int i = 0; i < labels.size(); i++) {
            for (JsonElement label : labels.get(i).getAsJsonObject().getAsJsonArray("labels")) {
                if (label.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return label.getAsJsonObject();
                }
            }
        }
        throw new BackendServer.Fail(400, "no label " + id);
    }

    public Post find(String id) {
        for (Post post : posts) {
            if (post.id.equals(id) && post.status == 1) {
                return post;
            }
        }
        throw new BackendServer.Fail(1107, "该TA说已被删除");
    }

    public JsonObject comment(Post post, String userId, String text, String replyTo) {
        JsonObject comment = Json.obj("id", String.valueOf(++lastId), "comment", text, "created", time(System.currentTimeMillis()),
                "user", userId, "reply", replyTo);
        post.comments.add(comment);
        return comment;
    }

    /** MYComment as sent: with comment_user and reply_user. */
    public JsonObject comment(JsonObject held, String viewer) {
        return Json.obj("id", held.get("id"), "comment", held.get("comment"), "created", held.get("created"),
                "comment_user", server.accounts.user(held.get("user").getAsString(), viewer),
                "reply_user", held.has("reply") ? server.accounts.user(held.get("reply").getAsString(), viewer) : null);
    }

    /** MYSubject as the viewer sees it. */
    public JsonObject post(Post post, String viewer) {
        JsonArray comments = new JsonArray();
        for (int i = Math.max(0, post.comments.size() - 3); i < post.comments.size(); i++) {
            comments.add(comment(post.comments.get(i), viewer));
        }
        return Json.obj("id", post.id, "status", post.status, "text", post.text,
                "image", Json.image(post.image, 640, 640), "small_image", Json.image(post.image, 320, 320),
                "group_labels", post.labels, "group_points", post.points, "audio", post.audio,
                "endorse_status", post.endorseStatus, "endorse_count", 0, "user_info", server.accounts.user(post.userId, viewer),
                "comment_info", comments, "comment_count", post.comments.size(),
                "praise_count", post.praisedBy.size(), "praise_by_me", post.praisedBy.contains(viewer),
                "collect_count", post.collectedBy.size(), "collect_by_me", post.collectedBy.contains(viewer),
                "created", time(post.created), "share_info", share(post));
    }

    private JsonArray share(Post post) {
        JsonArray share = new JsonArray();
        for (String platform : new String[]{"weixin", "friends", "qzone", "sinaweibo"}) {
            share.add(Json.obj("share_platform", platform, "share_title", "来看看我家的宠物", "share_content", post.text,
                    "share_img_url", post.image, "share_h5_url", "http://m.petshop.example/group/" + post.id));
        }
        return share;
    }

    public int postCount(String userId) {
        int count = 0;
        for (Post post : posts) {
            count += post.status == 1 && post.userId.equals(userId) ? 1 : 0;
        }
        return count;
    }

    public int collectCount(String userId) {
        int count = 0;
        for (Post post : posts) {
            count += post.status == 1 && post.collectedBy.contains(userId) ? 1 : 0;
        }
        return count;
    }

    /** The live posts of a feed with ids up to maxId, newest first. */
    private List<Post> feed(String viewer, String type, int maxId) {
        List<Post> shown = new ArrayList<>();
        for (Post post : posts) {
            boolean inFeed = "recommend".equals(type) ? post.praisedBy.size() + post.comments.size() > 0
                    : !"focus".equals(type) || server.accounts.follows.get(viewer).contains(post.userId);
            if (post.status == 1 && Integer.parseInt(post.id) <= maxId && inFeed) {
                shown.add(post);
            }
        }
        return shown;
    }

    public JsonArray posts(List<Post> shown, String viewer) {
        JsonArray rows = new JsonArray();
        for (Post post : shown) {
            rows.add(post(post, viewer));
        }
        return rows;
    }

    /** B1: a page of a feed; page 1 fixes last_max_id, so that later pages don't shift when posts are added. */
    private Object subjects(Call call) {
        String viewer = "focus".equals(call.str("use_type")) ? call.requireUser() : call.userId();
        int page = call.num("page", 1);
        int maxId = page == 1 || call.num("last_max_id", 0) == 0 ? lastId : call.num("last_max_id", 0);
        List<Post> shown = feed(viewer, call.str("use_type"), maxId);
        return Json.obj("total", shown.size(), "last_max_id", maxId,
                "subject_lists", posts(Json.slice(shown, page, call.num("count", 20)), viewer));
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
