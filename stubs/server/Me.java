// Part of the backend stand-in (BackendServer): coupon lists, score history and exchange, and the share reports.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Me {
    /** A coupon that score buys: coupon_type 2, valid for `days` days from the exchange. */
    public static final class Offer {
        public String batchCode;
        public String name;
        public int score;
        public double value;
        public double minPrice;
        public boolean freeShipping;
        public int surplus;
        public int days = 30;
    }

    /** user_id → the score records (ScoreListDto rows), newest first. */
    public final Map<String, List<JsonObject>> scores = new HashMap<>();
    public final List<Offer> offers = new ArrayList<>();
    /** The share reports (group/share): {user_id, id, platform, status}, in order. */
    public final List<JsonObject> shares = new ArrayList<>();
    private final BackendServer server;

    Me(BackendServer server) {
        this.server = server;
        // Each seed user's 200 points: a sign-up bonus and twenty posts.
        for (String user : server.accounts.users.keySet()) {
            record(user, "2024-01-01 09:00:00", "注册奖励", 100);
            for (int i = 1; i <= 20; i++) {
                record(user, String.format("2024-02-%02d 10:00:00", i), "发帖奖励", 5);
            }
        }
        offer("S10_50", "满50减10", 100, 10, 50, false, 10);
        offer("S20_100", "满100减20", 180, 20, 100, false, 5);
        offer("S_FREE", "包邮券", 50, 0, 0, true, 0);
        server.on("account/changeUserInfo", server.accounts::changeUserInfo);
        server.on("score/getUserScoreLists", this::scoreList);
        server.on("score/convertByScoreLists", this::offerList);
        server.on("score/convertbyscore", this::exchange);
        server.on("coupon/listUserAllCoupon", call -> coupons(call, false, "coupon_lists"));
        server.on("coupon_freight_free/listUserFreeCoupon", call -> coupons(call, true, "free_coupon_list"));
        server.on("group/share", this::share);
    }

    private void offer(String batchCode, String name, int score, double value, double minPrice, boolean freeShipping, int surplus) {
        Offer offer = new Offer();
        offer.batchCode = batchCode;
        offer.name = name;
        offer.score = score;
        offer.value = value;
        offer.minPrice = minPrice;
        offer.freeShipping = freeShipping;
        offer.surplus = surplus;
        offers.add(offer);
    }

    /** A score record, newest first; a negative score is a score_out. */
    public void record(String userId, String time, String desc, int score) {
        scores.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, Json.obj("created", time, "desc", desc,
                "type", score < 0 ? "score_out" : "score_in", "score", String.valueOf(Math.abs(score)), "is_locked", 0));
    }

    private int score(String userId) {
        return server.accounts.users.get(userId).get("score").getAsInt();
    }

    private Object scoreList(Call call) {
        List<JsonObject> records = scores.getOrDefault(call.requireUser(), new ArrayList<JsonObject>());
        return Json.obj("total", records.size(),
                "score_lists", Json.slice(records, call.num("page", 1), call.num("count", 20)));
    }

    private Object offerList(Call call) {
        String user = call.requireUser();
        JsonArray rows = new JsonArray();
        for (Offer offer : offers) {
            rows.add(Json.obj("batch_code", offer.batchCode, "consumer_score", String.valueOf(offer.score),
                    "coupon_price", offer.value, "use_desc", offer.freeShipping ? "免运费" : "满" + (int) offer.minPrice + "元可用",
                    "coupon_type", 2, "expire_val", offer.days, "coupon_desc", offer.name, "coupon_surplus", offer.surplus,
                    "is_exchange", offer.surplus > 0 && score(user) >= offer.score));
        }
        JsonObject userJson = server.accounts.users.get(user);
        return Json.obj("score_info", Json.obj("score", userJson.get("score").getAsString(),
                "locked_score", userJson.get("locked_score").getAsString()),
                "coupon_list", rows, "score_words", "当前可用积分：" + score(user));
    }

    /** score/convertbyscore {batch_code}: takes the offer's score and gives the user its coupon. */
    private Object exchange(Call call) {
        String user = call.requireUser();
        for (Offer offer : offers) {
            if (offer.batchCode.equals(call.str("batch_code"))) {
                if (offer.surplus <= 0) {
                    throw new BackendServer.Fail(400, "该券已兑完");
                }
                if (score(user) < offer.score) {
                    throw new BackendServer.Fail(400, "积分不足");
                }
                offer.surplus--;
                server.accounts.users.get(user).addProperty("score", score(user) - offer.score);
                record(user, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                        "兑换" + offer.name, -offer.score);
                Orders.Coupon coupon = server.orders.addCoupon(user, offer.freeShipping, offer.name, offer.value, offer.minPrice, false);
                coupon.start = LocalDate.now().toString();
                coupon.expire = LocalDate.now().plusDays(offer.days).toString();
                return null;
            }
        }
        throw new BackendServer.Fail(400, "没有这种券");
    }

    /** The user's vouchers or free-shipping coupons of one condition (unused, used, expired), newest first. */
    private Object coupons(Call call, boolean freeShipping, String key) {
        String user = call.requireUser();
        String condition = call.str("condition");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = server.orders.coupons.size() - 1; i >= 0; i--) {
            Orders.Coupon coupon = server.orders.coupons.get(i);
            String state = coupon.usedBy != null ? "used" : coupon.expired() ? "expired" : "unused";
            if (coupon.userId.equals(user) && coupon.freeShipping == freeShipping && state.equals(condition)) {
                rows.add(Json.obj("code", coupon.code, "value", coupon.value, "min_price", coupon.minPrice,
                        "if_usable", state.equals("unused") ? 1 : 0, "use_rang", coupon.name + " " + coupon.useRange,
                        "start_time", coupon.start + " 00:00:00", "expire_time", coupon.expire + " 23:59:59",
                        "free_coupon_name", coupon.name));
            }
        }
        return Json.obj("total", rows.size(), key, Json.slice(rows, call.num("page", 1), call.num("iPageSize", 20)));
    }

    /** group/share {id, platform, status}: what a share of a post came to. */
    private Object share(Call call) {
        shares.add(Json.obj("user_id", call.userId(), "id", call.str("id"), "platform", call.str("platform"),
                "status", call.str("status")));
        return null;
    }
}
