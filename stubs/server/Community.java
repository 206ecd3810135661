// Part of the backend stand-in (BackendServer): the pet posts with their labels, stickers, praises,
// collects, comments and voice endorsements; follows; the feeds, personal spaces, search, the discover
// page and the messages that these actions leave for the users they concern.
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
import java.util.Map;
import java.util.Set;

/**
 * Keeps the community's posts, label catalogue and per-user messages in memory, and answers the
 * app's group, home, find and news routes, which the constructor registers with server.on. Before
 * registering them, it seeds labels and twelve posts with praises, a collect, comments and a
 * sticker point. It also seeds fan messages for the follows already in server.accounts, and a
 * system welcome for users 101 to 103, so server.accounts must be set before this is built. One
 * counter, lastId, numbers posts, comments and endorsements alike. Feeds keep only posts whose id
 * is at most last_max_id, which is fixed to lastId on page 1 or when 0 is sent. Praising,
 * collecting, following and commenting leave News entries through message for the user concerned,
 * skipping a user's own actions, and listing news marks the listed entries read. Deleting a post
 * only sets its status to 0, and find, the feeds, personal lists and search skip such posts.
 */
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
        /** Newest first. */
        public final List<Endorse> endorsements = new ArrayList<>();
    }

    /** A voice endorsement ("TA说") of a post. */
    public static final class Endorse {
        public String id;
        public String userId;
        public JsonObject audio;
        public long created;
        public final Set<String> praisedBy = new LinkedHashSet<>();
    }

    /** A message (NewsInfo) for its owner: type fan, comment, praisesOrCollect or system. */
    public static final class News {
        public String id;
        public String owner;
        public String type;
        public String title;
        public String content;
        public String from;
        public String postId;
        public String actionUrl;
        public long created;
        public boolean read;
    }

    private static final String PRAISED = "赞了你的TA说", COLLECTED = "收藏了你的TA说", FOLLOWED = "关注了你";
    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    /** Label categories as LabelListDto's label_list: [{category{id,name}, labels:[MYLabel]}]. */
    public final JsonArray labels = new JsonArray();
    public final JsonArray hotWords = Json.arr(Json.obj("name", "金毛"), Json.obj("name", "猫粮"), Json.obj("name", "遛弯"));
    /** Newest first. */
    public final List<News> news = new ArrayList<>();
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
            mark(posts.get(0), posts.get(0).praisedBy, user, true, PRAISED);
        }
        mark(posts.get(0), posts.get(0).collectedBy, "102", true, COLLECTED);
        for (Map.Entry<String, Set<String>> follower : server.accounts.follows.entrySet()) {
            for (String followed : follower.getValue()) {
                message(followed, "fan", follower.getKey(), FOLLOWED, null, null, null);
            }
        }
        comment(posts.get(0), "102", "好可爱！", null);
        comment(posts.get(0), "103", "我家也想要一只", null);
        comment(posts.get(1), "101", "橘子好胖哈哈", null);
        posts.get(0).points.add(Json.obj("subject_id", posts.get(0).id, "paste_id", "1", "x_axis", 0.3, "y_axis", 0.4, "z_axis", 0,
                "paste_image_url", Json.image(BackendServer.FILES_URL + "paste1.png", 100, 100)));
        for (String user : new String[]{"101", "102", "103"}) {
            message(user, "system", null, "欢迎来到宠物社区", "晒出你家毛孩子，领取新人优惠券", null, "pritavel://special?id=1");
        }
        server.on("group/subjects", this::subjects);
        server.on("find/index", call -> Json.obj("find", Json.obj("subject_copy", "热门TA说", "sale_item_copy", "热门商品",
                "search_input_copy", "搜索TA说和商品", "group_subjects", posts(Json.slice(feed(call.userId(), "recommend", lastId), 1, 4), call.userId()),
                "sale_items", server.shop.items(Json.slice(new ArrayList<>(server.shop.products.keySet()), 1, 4)),
                "special_systems", server.shop.specialSystems())));
        server.on("group/detail", call -> Json.obj("subject_info", post(find(call.str("id")), call.userId())));
        server.on("group/praise", call -> Json.obj("praise_by_me", praise(call, true)));
        server.on("group/cancelpraise", call -> Json.obj("praise_by_me", praise(call, false)));
        server.on("group/collect", call -> Json.obj("collect_by_me", collect(call, true)));
        server.on("group/cancelcollect", call -> Json.obj("collect_by_me", collect(call, false)));
        server.on("home/attention", call -> follow(call, true));
        server.on("home/removeAttention", call -> follow(call, false));
        server.on("group/comment_list", this::commentList);
        server.on("group/comment", this::addComment);
        server.on("group/delcomment", this::deleteComment);
        server.on("group/delete", this::deletePost);
        server.on("group/endorse_list", this::endorseList);
        server.on("group/endorse", this::endorse);
        server.on("group/endorse_praise", call -> Json.obj("praise_by_me", praiseEndorse(call, true)));
        server.on("group/endorse_cancelpraise", call -> Json.obj("praise_by_me", praiseEndorse(call, false)));
        server.on("home/index", this::homePage);
        server.on("home/moreSaleItems", call -> {
            List<String> bought = server.orders.purchasedItems(user(call).get("user_id").getAsString());
            return Json.obj("total", bought.size(), "sale_item_lists",
                    server.shop.items(Json.slice(bought, call.num("page", 1), call.num("count", 10))));
        });
        server.on("group/mySubjectList", call -> page(call, byUser(call.requireUser()), call.userId()));
        server.on("group/collectSubjectList", call -> page(call, collectedBy(call.requireUser()), call.userId()));
        server.on("home/moreSubjects", call -> page(call, byUser(user(call).get("user_id").getAsString()), call.userId()));
        server.on("home/myFanSLists", call -> users(call, true));
        server.on("home/myAttenTionLists", call -> users(call, false));
        server.on("find/hotWord", call -> Json.obj("hot_word", hotWords));
        server.on("find/search", this::search);
        server.on("find/searchMoreSaleItem", call -> {
            List<String> found = items(call.str("word"));
            return Json.obj("total", found.size(), "search_more_sale_item",
                    server.shop.items(Json.slice(found, call.num("page", 1), call.num("count", 20))));
        });
        server.on("news/noReadCounts", this::unread);
        server.on("news/lists", this::newsList);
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

    /** A new comment, and the messages for the post's owner and for the user it replies to. */
    public JsonObject comment(Post post, String userId, String text, String replyTo) {
        JsonObject comment = Json.obj("id", String.valueOf(++lastId), "comment", text, "created", time(System.currentTimeMillis()),
                "user", userId, "reply", replyTo);
        post.comments.add(comment);
        message(post.userId, "comment", userId, "评论了你", text, post, null);
        if (replyTo != null && !replyTo.equals(post.userId)) {
            message(replyTo, "comment", userId, "回复了你", text, post, null);
        }
        return comment;
    }

    /** Leaves a message for owner about what from did (none for one's own doing). */
    public void message(String owner, String type, String from, String title, String content, Post post, String url) {
        if (owner.equals(from)) {
            return;
        }
        News item = new News();
        item.id = String.valueOf(news.size() + 1);
        item.owner = owner;
        item.type = type;
        item.from = from;
        item.title = title;
        item.content = content;
        item.postId = post == null ? null : post.id;
        item.actionUrl = post != null ? "pritavel://groupSubject?id=" + post.id : url;
        item.created = System.currentTimeMillis();
        news.add(0, item);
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
                "endorse_status", post.endorseStatus, "endorse_count", post.endorsements.size(), "user_info", server.accounts.user(post.userId, viewer),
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

    /** A page of a feed; page 1 fixes last_max_id, so that later pages don't shift when posts are added. */
    private Object subjects(Call call) {
        String viewer = "focus".equals(call.str("use_type")) ? call.requireUser() : call.userId();
        int page = call.num("page", 1);
        int maxId = page == 1 || call.num("last_max_id", 0) == 0 ? lastId : call.num("last_max_id", 0);
        List<Post> shown = feed(viewer, call.str("use_type"), maxId);
        return Json.obj("total", shown.size(), "last_max_id", maxId,
                "subject_lists", posts(Json.slice(shown, page, call.num("count", 20)), viewer));
    }

    /** The viewer's praise or collect of a post on or off; a new one tells the post's owner. */
    public boolean mark(Post post, Set<String> marks, String viewer, boolean on, String title) {
        if (on && marks.add(viewer)) {
            message(post.userId, "praisesOrCollect", viewer, title, post.text, post, null);
        } else if (!on) {
            marks.remove(viewer);
        }
        return marks.contains(viewer);
    }

    private boolean praise(Call call, boolean on) {
        String viewer = call.requireUser();
        Post post = find(call.str("id"));
        return mark(post, post.praisedBy, viewer, on, PRAISED);
    }

    private boolean collect(Call call, boolean on) {
        String viewer = call.requireUser();
        Post post = find(call.str("id"));
        return mark(post, post.collectedBy, viewer, on, COLLECTED);
    }

    /** The user named by user_id; an unknown one fails. */
    private JsonObject user(Call call) {
        JsonObject user = server.accounts.users.get(call.str("user_id"));
        if (user == null) {
            throw new BackendServer.Fail(404, "该用户不存在");
        }
        return user;
    }

    /** Follow or unfollow user_id; a new follower tells the followed user. */
    private Object follow(Call call, boolean on) {
        String viewer = call.requireUser();
        String id = user(call).get("user_id").getAsString();
        if (id.equals(viewer)) {
            throw new BackendServer.Fail(400, "不能关注自己");
        }
        Set<String> followed = server.accounts.follows.get(viewer);
        if (on && followed.add(id)) {
            message(id, "fan", viewer, FOLLOWED, null, null, null);
        } else if (!on) {
            followed.remove(id);
        }
        return null;
    }

    /** A post's comments, oldest first: the last `count`, or the `count` before comment_id. */
    private Object commentList(Call call) {
        List<JsonObject> comments = find(call.str("id")).comments;
        int end = comments.size();
        for (int i = 0; i < comments.size(); i++) {
            if (comments.get(i).get("id").getAsString().equals(call.str("comment_id"))) {
                end = i;
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject comment : comments.subList(Math.max(0, end - call.num("count", 20)), end)) {
            rows.add(comment(comment, call.userId()));
        }
        return Json.obj("comment_info", rows, "total", comments.size());
    }

    /** A comment, or a reply when parent_id names a comment of the post. */
    private Object addComment(Call call) {
        String viewer = call.requireUser();
        Post post = find(call.str("id"));
        String replyTo = null;
        for (JsonObject comment : post.comments) {
            if (comment.get("id").getAsString().equals(call.str("parent_id"))) {
                replyTo = comment.get("user").getAsString();
            }
        }
        return Json.obj("comment_info", comment(comment(post, viewer, call.str("comment"), replyTo), viewer));
    }

    /** Its author, the user it replies to and the post's owner may delete a comment. */
    private Object deleteComment(Call call) {
        String viewer = call.requireUser();
        for (Post post : posts) {
            for (JsonObject comment : post.comments) {
                if (comment.get("id").getAsString().equals(call.str("id"))) {
                    if (!viewer.equals(comment.get("user").getAsString()) && !viewer.equals(post.userId)
                            && !(comment.has("reply") && viewer.equals(comment.get("reply").getAsString()))) {
                        throw new BackendServer.Fail(403, "不能删除别人的评论");
                    }
                    post.comments.remove(comment);
                    return Json.obj("result", true);
                }
            }
        }
        throw new BackendServer.Fail(404, "评论已删除");
    }

    /** The owner deletes a post (status 0: gone from every list, detail 1107). */
    private Object deletePost(Call call) {
        Post post = find(call.str("id"));
        if (!post.userId.equals(call.requireUser())) {
            throw new BackendServer.Fail(403, "只能删除自己的TA说");
        }
        post.status = 0;
        return Json.obj("result", true);
    }

    /** MYEndorse as the viewer sees it. */
    private JsonObject endorse(Endorse endorse, String viewer) {
        return Json.obj("id", endorse.id, "audio", endorse.audio, "praise_by_me", endorse.praisedBy.contains(viewer),
                "praise_count", endorse.praisedBy.size(), "created", time(endorse.created),
                "endorse_user", server.accounts.user(endorse.userId, viewer));
    }

    /** A post's endorsements, newest first, `count` of them after endorse_id ("0": from the start). */
    private Object endorseList(Call call) {
        Post post = find(call.str("id"));
        int start = 0;
        for (int i = 0; i < post.endorsements.size(); i++) {
            if (post.endorsements.get(i).id.equals(call.str("endorse_id"))) {
                start = i + 1;
            }
        }
        JsonArray rows = new JsonArray();
        for (Endorse endorse : post.endorsements.subList(start, Math.min(post.endorsements.size(), start + call.num("count", 20)))) {
            rows.add(endorse(endorse, call.userId()));
        }
        return Json.obj("group_subject", post(post, call.userId()), "total", post.endorsements.size(), "endorse_info", rows);
    }

    /** A recorded endorsement {length, audio_url (an upload of this server)} for a post. */
    private Object endorse(Call call) {
        String viewer = call.requireUser();
        Post post = find(call.str("id"));
        JsonObject audio = call.params.getAsJsonObject("audio");
        if (audio == null || !audio.get("audio_url").getAsString().startsWith(BackendServer.FILES_URL)) {
            throw new BackendServer.Fail(400, "语音上传失败");
        }
        return Json.obj("endorse_info", endorse(endorse(post, viewer, audio.get("length").getAsInt(), audio.get("audio_url").getAsString()), viewer));
    }

    /** A new endorsement, first in the post's list. */
    public Endorse endorse(Post post, String userId, int length, String url) {
        Endorse endorse = new Endorse();
        endorse.id = String.valueOf(++lastId);
        endorse.userId = userId;
        endorse.audio = Json.obj("length", length, "audio_url", url);
        endorse.created = System.currentTimeMillis();
        post.endorsements.add(0, endorse);
        return endorse;
    }

    private boolean praiseEndorse(Call call, boolean on) {
        String viewer = call.requireUser();
        for (Post post : posts) {
            for (Endorse endorse : post.endorsements) {
                if (endorse.id.equals(call.str("id"))) {
                    if (on) {
                        endorse.praisedBy.add(viewer);
                    } else {
                        endorse.praisedBy.remove(viewer);
                    }
                    return endorse.praisedBy.contains(viewer);
                }
            }
        }
        throw new BackendServer.Fail(1107, "该TA说已被删除");
    }

    private List<Post> byUser(String userId) {
        List<Post> shown = new ArrayList<>();
        for (Post post : posts) {
            if (post.status == 1 && post.userId.equals(userId)) {
                shown.add(post);
            }
        }
        return shown;
    }

    private List<Post> collectedBy(String userId) {
        List<Post> shown = new ArrayList<>();
        for (Post post : posts) {
            if (post.status == 1 && post.collectedBy.contains(userId)) {
                shown.add(post);
            }
        }
        return shown;
    }

    /** PawDTO's page of a list of posts. */
    private Object page(Call call, List<Post> shown, String viewer) {
        return Json.obj("total", shown.size(), "subject_lists", posts(Json.slice(shown, call.num("page", 1), call.num("count", 20)), viewer));
    }

    /** A user's page: the newest six posts and the items the user bought. */
    private Object homePage(Call call) {
        String id = user(call).get("user_id").getAsString();
        List<Post> own = byUser(id);
        List<String> bought = server.orders.purchasedItems(id);
        return Json.obj("homepage", Json.obj("user_info", server.accounts.user(id, call.userId()),
                "group_subject", posts(Json.slice(own, 1, 6), call.userId()), "user_subject_count", own.size(),
                "is_more_subject_show", own.size() > 6 ? 1 : 0, "zhuaji_copy", "TA的爪迹", "go_copy", "TA买过的",
                "sale_item_list", server.shop.items(Json.slice(bought, 1, 6)), "sale_item_count", bought.size()));
    }

    /** A user's fans (who follow the user) or the users the user follows. */
    private Object users(Call call, boolean fans) {
        String id = user(call).get("user_id").getAsString();
        List<String> ids = new ArrayList<>();
        for (String other : server.accounts.users.keySet()) {
            if (fans ? server.accounts.follows.get(other).contains(id) : server.accounts.follows.get(id).contains(other)) {
                ids.add(other);
            }
        }
        JsonArray rows = new JsonArray();
        for (String other : Json.slice(ids, call.num("page", 1), call.num("count", 20))) {
            rows.add(server.accounts.user(other, call.userId()));
        }
        return Json.obj("total", ids.size(), "user_list", rows);
    }

    /** The ids of the products whose name holds the word. */
    private List<String> items(String word) {
        List<String> found = new ArrayList<>();
        for (Shop.Product product : server.shop.products.values()) {
            if (word != null && (product.name + product.nameAdded).contains(word)) {
                found.add(product.id);
            }
        }
        return found;
    }

    /** Posts whose text or a label holds the word (paged), and on page 1 the first four items. */
    private Object search(Call call) {
        String word = call.str("word") == null ? "" : call.str("word");
        List<Post> shown = new ArrayList<>();
        for (Post post : posts) {
            boolean labelled = false;
            for (JsonElement label : post.labels) {
                labelled |= label.getAsJsonObject().get("title").getAsString().contains(word);
            }
            if (post.status == 1 && !word.isEmpty() && (post.text.contains(word) || labelled)) {
                shown.add(post);
            }
        }
        List<String> found = items(word);
        return Json.obj("total", shown.size(), "search", Json.obj(
                "subject_lists", posts(Json.slice(shown, call.num("page", 1), call.num("count", 20)), call.userId()),
                "sale_items", server.shop.items(Json.slice(found, 1, 4)), "is_show_sale_item_more", found.size() > 4 ? 1 : 0));
    }

    /** The viewer's unread messages by type. */
    private Object unread(Call call) {
        String viewer = call.requireUser();
        JsonObject counts = Json.obj("comment", 0, "fan", 0, "praisesOrCollect", 0, "system", 0);
        for (News item : news) {
            if (item.owner.equals(viewer) && !item.read) {
                counts.addProperty(item.type, counts.get(item.type).getAsInt() + 1);
            }
        }
        return counts;
    }

    /** A page of the viewer's messages of one type, newest first; what is listed is read from then on. */
    private Object newsList(Call call) {
        String viewer = call.requireUser();
        List<News> mine = new ArrayList<>();
        for (News item : news) {
            if (item.owner.equals(viewer) && item.type.equals(call.str("news_type"))) {
                mine.add(item);
            }
        }
        JsonArray rows = new JsonArray();
        for (News item : Json.slice(mine, call.num("page", 1), call.num("count", 20))) {
            Post post = null;
            for (Post held : posts) {
                post = held.id.equals(item.postId) ? held : post;
            }
            JsonObject postJson = post == null ? null : post(post, viewer);
            JsonObject from = item.from == null ? null : server.accounts.user(item.from, viewer);
            rows.add(Json.obj("id", item.id, "news_type", item.type, "title", item.title, "content", item.content,
                    "created", time(item.created), "is_read", item.read ? 1 : 0, "action_url", item.actionUrl, "user_info", from,
                    "img", post == null ? null : post.image, "resource_content", post == null ? null
                            : Json.obj("comment".equals(item.type) ? "comment" : "praisesOrCollect", "comment".equals(item.type)
                            ? Json.obj("group_subject", postJson, "comment_user", from) : postJson)));
            item.read = true;
        }
        return Json.obj("total", mine.size(), "lists", rows);
    }

    public static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }
}
