// Part of the backend stand-in (BackendServer): categories three levels deep, the products with their
// styles, sizes and SKUs, promotions with their gifts, the per-user cart, reviews, the campaign
// (special) pages, the category template pages, the recommended items and the web detail page.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Shop {
    /** A product (MYSaleItemInfo), where it is shelved, and its SKUs (the first in stock is the default). */
    public static final class Product {
        public String id;
        public String name;
        public String nameAdded;
        public double marketPrice;
        public String thirdMenuId;
        public int status = 1;
        /** The names of the two dimensions (e.g. 口味, 规格); null when the product has no such choice. */
        public String styleTitle;
        public String sizeTitle;
        public final List<Sku> skus = new ArrayList<>();

        public Sku defaultSku() {
            for (Sku sku : skus) {
                if (sku.stock > 0) {
                    return sku;
                }
            }
            return skus.get(0);
        }

        public int stock() {
            int stock = 0;
            for (Sku sku : skus) {
                stock += sku.stock;
            }
            return stock;
        }
    }

    /** One buyable variant of a product (MYItemSkuInfo): a style and a size, its price and stock. */
    public static final class Sku {
        public String id;
        public Product product;
        public String style;
        public String size;
        public double price;
        public int stock;

        /** The value ids the SKU dialog matches on: the value's place among the product's values, from 1. */
        int styleId() {
            return valueId(true, style);
        }

        int sizeId() {
            return valueId(false, size);
        }

        private int valueId(boolean isStyle, String value) {
            return value == null ? 0 : values(product, isStyle).indexOf(value) + 1;
        }

        /** e.g. "口味:鸡肉味 规格:2kg"; "" for a product without choices. */
        public String desc() {
            return ((style == null ? "" : product.styleTitle + ":" + style + " ") + (size == null ? "" : product.sizeTitle + ":" + size)).trim();
        }
    }

    /** A promotion of some products: full_gift gives one gift SKU, full_reduce takes reduceMoney off, once the
     *  selected rows under it reach fullMoney. */
    public static final class Promotion {
        public String id;
        public String type;
        public String title;
        public double fullMoney;
        public double reduceMoney;
        public List<String> productIds = new ArrayList<>();
        /** Gift SKU ids (full_gift); only those in stock are offered. */
        public List<String> giftSkuIds = new ArrayList<>();
    }

    /** A row of a user's cart: one SKU, its quantity, whether it is selected and the promotion it counts under. */
    public static final class CartRow {
        public String id;
        public Sku sku;
        public int quantity;
        public boolean checked = true;
        public String promotionId;

        /** Still buyable: on sale and in stock. */
        public boolean available() {
            return sku.product.status == 1 && sku.stock > 0;
        }
    }

    /** The rows of a cart under one promotion (null: under none), with what they earn. */
    public static final class Group {
        public Promotion promotion;
        public final List<CartRow> rows = new ArrayList<>();
        /** The sum of the selected available rows. */
        public double subtotal;
        /** The subtotal reaches the promotion's threshold. */
        public boolean valid;
        public double reduce;
        /** The gifts to choose from (in stock), and the one given (null: none or not valid). */
        public final List<Sku> gifts = new ArrayList<>();
        public Sku gift;
    }

    /** A user's cart computed from the rules and the stock: what the cart page shows and the checkout takes. */
    public static final class Cart {
        public final List<Group> groups = new ArrayList<>();
        /** The selected available rows, the ones a checkout orders. */
        public final List<CartRow> selected = new ArrayList<>();
        /** The gifts that come with them. */
        public final List<Sku> gifts = new ArrayList<>();
        public int totalItems;
        public double totalPrice;
        public double reducePrice;
    }

    /** A review of a bought product (MYSaleItemCommentInfo); showName 1 = named, 2 = anonymous. */
    public static final class Review {
        public String productId;
        public String skuId;
        public String userId;
        public String orderCode;
        public String comment;
        public int showName = 1;
        public String created;
    }

    /** A campaign page: its products in sections, its time window ("yyyy-MM-dd HH:mm:ss"); offline ones answer 1300. */
    public static final class Special {
        public String id;
        public String title;
        public String start;
        public String stop;
        public boolean online = true;
        public final Map<String, List<String>> sections = new LinkedHashMap<>();
    }

    public static final String DETAIL_URL = "http://m.pet-shop.example/sale_item/detail/";

    /** MYMenuCategoryInfo rows by parent id ("0" for the first level). */
    public final Map<String, JsonArray> menus = new LinkedHashMap<>();
    /** The category of each menu id: its parent menu id. */
    public final Map<String, String> parents = new LinkedHashMap<>();
    public final Map<String, JsonObject> menuById = new HashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<String, Sku> skus = new LinkedHashMap<>();
    public final Map<String, Promotion> promotions = new LinkedHashMap<>();
    /** Each user's cart rows, in the order added. */
    public final Map<String, List<CartRow>> carts = new HashMap<>();
    /** Each user's chosen gift SKU per promotion id. */
    public final Map<String, Map<String, String>> giftChoices = new HashMap<>();
    /** Reviews, newest first. */
    public final List<Review> reviews = new ArrayList<>();
    public final Map<String, Special> specials = new LinkedHashMap<>();
    private final BackendServer server;
    private int rowIds;

    Shop(BackendServer server) {
        this.server = server;
        menu("0", "1", "狗狗", "normal", null);
        menu("0", "2", "猫咪", "normal", null);
        menu("1", "10", "精选", "home", null);
        menu("1", "11", "狗粮", "normal", null);
        menu("1", "12", "玩具", "normal", null);
        menu("2", "20", "精选", "home", null);
        menu("2", "21", "猫粮", "normal", null);
        menu("2", "22", "猫砂", "normal", null);
        menu("11", "111", "幼犬粮", "normal", null);
        menu("11", "112", "成犬粮", "normal", null);
        menu("11", "113", "狗粮专题", "defined", "pritavel://special?id=1");
        menu("12", "121", "磨牙玩具", "normal", null);
        menu("21", "211", "成猫粮", "normal", null);
        menu("22", "221", "豆腐猫砂", "normal", null);
        Product food = product("1001", "金毛成犬粮", "鸡肉味 全价犬粮", 159, "112", "口味", "规格");
        sku(food, "10011", "鸡肉味", "2kg", 129, 50);
        sku(food, "10012", "鸡肉味", "10kg", 459, 20);
        sku(food, "10013", "牛肉味", "2kg", 139, 0);
        sku(product("1002", "幼犬奶糕粮", "易消化 小颗粒", 109, "111", null, null), "10021", null, null, 89, 30);
        sku(product("1003", "磨牙骨玩具", "耐咬 天然橡胶", 39, "121", null, null), "10031", null, null, 29, 100);
        sku(product("1004", "英短成猫粮", "去毛球 全价猫粮", 129, "211", null, null), "10041", null, null, 99, 40);
        sku(product("1005", "豆腐猫砂", "结团快 可冲厕所", 49, "221", null, null), "10051", null, null, 39, 0);
        Product toy = product("1006", "逗猫棒", "羽毛款", 19.9, "211", "颜色", null);
        sku(toy, "10061", "红色", null, 9.9, 200);
        sku(toy, "10062", "蓝色", null, 9.9, 200);
        promotion("1", "full_gift", "满99元送逗猫棒", 99, 0, List.of("1001", "1002", "1004"), List.of("10061", "10062"));
        promotion("2", "full_reduce", "满200元减20元", 200, 20, List.of("1001", "1003"), List.of());
        review("1001", "10011", "103", "包装完好，发货快", 1, "2024-04-28 20:15:00");
        review("1001", "10012", "102", "回购第三次了", 2, "2024-05-01 09:30:00");
        review("1001", "10011", "101", "狗狗很爱吃，颗粒大小刚好", 1, "2024-05-02 10:00:00");
        Special special = new Special();
        special.id = "1";
        special.title = "秋季狗粮节";
        special.start = time(-24 * 3600_000L);
        special.stop = time(3 * 24 * 3600_000L);
        special.sections.put("狗粮热卖", List.of("1001", "1002"));
        special.sections.put("玩具加购", List.of("1003", "1006"));
        specials.put(special.id, special);
        server.on("category/getFirstMenuCategorys", call -> Json.obj("menu_categorys", menus.get("0")));
        server.on("category/getSecondMenuCategorys", call -> Json.obj("menu_categorys", menus.getOrDefault(call.str("first_menu_id"), new JsonArray())));
        server.on("category/getThirdMenuCategorys", call -> {
            // "全部" (id "0", the app's starting third menu) first, as the chips highlight the first one
            JsonArray thirds = Json.arr(Json.obj("id", "0", "type", "normal", "show_name", "全部"));
            thirds.addAll(menus.getOrDefault(call.str("second_menu_id"), new JsonArray()));
            return Json.obj("menu_categorys", thirds);
        });
        server.on("category/getItems", this::categoryItems);
        server.on("index/template", call -> Json.obj("templateList", template(call.str("first_menu_id"))));
        server.on("sale_item/getRecommendItem", call -> Json.obj("item_info", items(new ArrayList<>(products.keySet()))));
        server.on("sale_item/info", this::detail);
        server.on("sale_item/styleSizeInfo", this::styleSizeInfo);
        server.on("sale_item/comment", this::comments);
        server.on("special/info", this::special);
        server.onPrefix("sale_item/detail/", this::detailPage);
        server.on("cart/total", call -> call.userId() == null ? 0 : count(call.userId()));
        server.on("cart/add", call -> {
            String user = call.requireUser();
            Product product = productOf(call.str("sale_item_id"));
            Sku sku = call.str("sku") == null ? product.defaultSku() : skus.get(call.str("sku"));
            if (sku == null || sku.product != product) {
                throw new BackendServer.Fail(400, "请选择商品规格");
            }
            add(user, sku, call.num("quantity", 0));
            return count(user);
        });
        server.on("cart/info", call -> cartInfo(cart(call.requireUser())));
        server.on("cart/check", call -> {
            row(call.requireUser(), call.str("cart_row_id")).checked = "1".equals(call.str("is_checked"));
            return null;
        });
        server.on("cart/checkAll", call -> {
            for (CartRow row : rows(call.requireUser())) {
                row.checked = call.num("is_checked", 0) == 1;
            }
            return null;
        });
        server.on("cart/delete", call -> {
            String user = call.requireUser();
            rows(user).remove(row(user, call.str("cart_row_id")));
            return null;
        });
        server.on("cart/choosePromotion", call -> {
            CartRow row = row(call.requireUser(), call.str("cart_row_id"));
            if (!promotionsOf(row.sku.product).contains(promotions.get(call.str("promotion_id")))) {
                throw new BackendServer.Fail(400, "该商品不参加此活动");
            }
            row.promotionId = call.str("promotion_id");
            return null;
        });
        server.on("cart/chooseGift", call -> {
            String user = call.requireUser();
            Promotion promotion = promotions.get(call.str("promotion_id"));
            Sku gift = skus.get(call.str("sku"));
            if (promotion == null || gift == null || !promotion.giftSkuIds.contains(gift.id) || gift.stock <= 0) {
                throw new BackendServer.Fail(400, "赠品已送完");
            }
            giftChoices.computeIfAbsent(user, key -> new HashMap<>()).put(promotion.id, gift.id);
            return null;
        });
        server.on("cart/notice", call -> {
            double sum = call.userId() == null ? 0 : cart(call.userId()).totalPrice - cart(call.userId()).reducePrice;
            return sum >= Orders.FREE_FREIGHT_FROM ? "已满" + (int) Orders.FREE_FREIGHT_FROM + "元，免运费"
                    : "全场满" + (int) Orders.FREE_FREIGHT_FROM + "元包邮，还差¥" + price(Orders.FREE_FREIGHT_FROM - sum);
        });
    }

    private void menu(String parent, String id, String name, String type, String url) {
        JsonObject menu = Json.obj("id", id, "type", type, "show_name", name, "url", url,
                "image", Json.image(BackendServer.FILES_URL + "menu" + id + ".jpg", 100, 100));
        menus.computeIfAbsent(parent, key -> new JsonArray()).add(menu);
        menuById.put(id, menu);
        parents.put(id, parent);
    }

    /** Adds a product; its SKUs follow with {@link #sku}. */
    public Product product(String id, String name, String nameAdded, double marketPrice, String thirdMenu, String styleTitle, String sizeTitle) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.nameAdded = nameAdded;
        product.marketPrice = marketPrice;
        product.thirdMenuId = thirdMenu;
        product.styleTitle = styleTitle;
        product.sizeTitle = sizeTitle;
        products.put(id, product);
        return product;
    }

    public Sku sku(Product product, String id, String style, String size, double price, int stock) {
        Sku sku = new Sku();
        sku.id = id;
        sku.product = product;
        sku.style = style;
        sku.size = size;
        sku.price = price;
        sku.stock = stock;
        product.skus.add(sku);
        skus.put(id, sku);
        return sku;
    }

    private void promotion(String id, String type, String title, double full, double reduce, List<String> productIds, List<String> gifts) {
        Promotion promotion = new Promotion();
        promotion.id = id;
        promotion.type = type;
        promotion.title = title;
        promotion.fullMoney = full;
        promotion.reduceMoney = reduce;
        promotion.productIds.addAll(productIds);
        promotion.giftSkuIds.addAll(gifts);
        promotions.put(id, promotion);
    }

    /** Adds a review (a bought item's review writes them, the reviews page and the detail page list them), newest first. */
    public Review review(String productId, String skuId, String userId, String comment, int showName, String created) {
        Review review = new Review();
        review.productId = productId;
        review.skuId = skuId;
        review.userId = userId;
        review.comment = comment;
        review.showName = showName;
        review.created = created;
        reviews.add(0, review);
        return review;
    }

    public List<Review> reviewsOf(String productId) {
        List<Review> found = new ArrayList<>();
        for (Review review : reviews) {
            if (review.productId.equals(productId)) {
                found.add(review);
            }
        }
        return found;
    }

    /** Now plus the offset, as the app's "yyyy-MM-dd HH:mm:ss" (local time, as the app parses it). */
    public static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(System.currentTimeMillis() + offsetMillis);
    }

    public static String price(double price) {
        return String.format(Locale.ROOT, "%.2f", price);
    }

    private static double money(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static List<String> values(Product product, boolean styles) {
        List<String> values = new ArrayList<>();
        for (Sku sku : product.skus) {
            String value = styles ? sku.style : sku.size;
            if (value != null && !values.contains(value)) {
                values.add(value);
            }
        }
        return values;
    }

    private Product productOf(String id) {
        Product product = id == null ? null : products.get(id);
        if (product == null) {
            throw new BackendServer.Fail(404, "商品不存在");
        }
        return product;
    }

    private List<Promotion> promotionsOf(Product product) {
        List<Promotion> found = new ArrayList<>();
        for (Promotion promotion : promotions.values()) {
            if (promotion.productIds.contains(product.id)) {
                found.add(promotion);
            }
        }
        return found;
    }

    /** MYSaleItemInfo, priced and stocked as its default SKU. */
    public JsonObject item(Product product) {
        return item(product, product.defaultSku(), product.stock());
    }

    private JsonObject item(Product product, Sku sku, int stock) {
        return Json.obj("id", product.id, "sale_item_id", product.id, "name", product.name, "name_added", product.nameAdded,
                "item_full_name", product.name + " " + product.nameAdded, "sale_price", price(sku.price),
                "market_price", price(product.marketPrice), "status", String.valueOf(product.status), "stock", stock,
                "is_spu", 0, "show_image", Json.arr(image(product)));
    }

    private static JsonObject image(Product product) {
        return Json.image(BackendServer.FILES_URL + "item" + product.id + ".jpg", 400, 400);
    }

    public JsonArray items(Collection<String> ids) {
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            rows.add(item(products.get(id)));
        }
        return rows;
    }

    /** MYSpecialSystems of the discover page: the campaign banner with its items. */
    public JsonArray specialSystems() {
        return Json.arr(Json.obj("id", "1", "pic", Json.image(BackendServer.FILES_URL + "special1.jpg", 750, 300),
                "container_sale_items", items(List.of("1001", "1004"))));
    }

    /** The items under a second menu, or one of its third menus ("0" = all of them). */
    private Object categoryItems(Call call) {
        String third = call.str("third_menu_id");
        List<String> ids = new ArrayList<>();
        for (Product product : products.values()) {
            boolean under = third == null || "0".equals(third) ? call.str("second_menu_id").equals(parents.get(product.thirdMenuId))
                    : third.equals(product.thirdMenuId);
            if (under) {
                ids.add(product.id);
            }
        }
        return Json.obj("total", ids.size(), "sale_items", items(Json.slice(ids, call.num("page", 1), call.num("count", 20))));
    }

    /** TemplateDTO's templateList for a first menu: a banner module (type 5), then a row of its products (type 3). */
    private JsonArray template(String firstMenu) {
        JsonArray cells = new JsonArray();
        for (Product product : products.values()) {
            if (firstMenu != null && firstMenu.equals(parents.get(parents.get(product.thirdMenuId)))) {
                cells.add(cell(product));
            }
        }
        return Json.arr(Json.obj("title", "精选", "modules", Json.arr(
                Json.obj("type", "5", "data", Json.arr(Json.obj("type", "banner", "title", "新品上架", "url", "pritavel://special?id=1",
                        "pic", Json.image(BackendServer.FILES_URL + "template" + firstMenu + ".jpg", 750, 300)))),
                Json.obj("type", "3", "data", cells))));
    }

    /** MYContext of a product cell, opening its detail. */
    private JsonObject cell(Product product) {
        return Json.obj("type", "product", "title", product.name, "price", product.defaultSku().price,
                "price_strick", product.marketPrice, "url", "pritavel://productDetail?id=" + product.id, "pic", image(product));
    }

    private Sku skuOf(Product product, String skuId) {
        Sku sku = skuId == null ? null : skus.get(skuId);
        return sku != null && sku.product == product ? sku : product.defaultSku();
    }

    private static JsonObject skuInfo(Sku sku) {
        return Json.obj("sku_id", Integer.parseInt(sku.id), "sale_item_id", Integer.parseInt(sku.product.id),
                "style_value_id", sku.styleId(), "size_value_id", sku.sizeId());
    }

    private static String chosen(Sku sku) {
        String desc = ((sku.style == null ? "" : sku.style) + " " + (sku.size == null ? "" : sku.size)).trim();
        return desc.isEmpty() ? null : "已选：" + desc;
    }

    /** ProductDetail of a product at one SKU (its default when none is asked for). */
    private Object detail(Call call) {
        Product product = productOf(call.str("sale_item_id"));
        Sku sku = skuOf(product, call.str("sku_id"));
        JsonArray promotionInfo = new JsonArray();
        for (Promotion promotion : promotionsOf(product)) {
            promotionInfo.add(Json.obj("id", promotion.id, "type", promotion.type, "title", promotion.title,
                    "full_money", promotion.fullMoney, "reduce_money", promotion.reduceMoney, "is_valid", true));
        }
        List<String> related = new ArrayList<>();
        for (Product other : products.values()) {
            if (other != product && parents.get(other.thirdMenuId).equals(parents.get(product.thirdMenuId))) {
                related.add(other.id);
            }
        }
        JsonArray buyInfo = Json.arr(Json.obj("key", "分类", "value", menuById.get(product.thirdMenuId).get("show_name").getAsString()));
        if (!sku.desc().isEmpty()) {
            buyInfo.add(Json.obj("key", "规格", "value", sku.desc()));
        }
        List<Review> reviews = reviewsOf(product.id);
        return Json.obj("sale_item_info", item(product, sku, sku.stock), "selected_sku_info", skuInfo(sku),
                "style_size_title", chosen(sku),
                "conf_pics", Json.arr(Json.obj("pic", Json.image(BackendServer.FILES_URL + "notice.jpg", 750, 200))),
                "sale_item_qualitys", Json.arr(Json.obj("key", "1", "value", "正品保证"), Json.obj("key", "2", "value", "七天无理由退换")),
                "sale_item_buy_info", buyInfo, "relation_sale_items", items(related),
                "sale_item_comments", comments(reviews.subList(0, Math.min(2, reviews.size())), call.userId()),
                "show_comments", reviews.isEmpty() ? 0 : 1, "promotion_info", promotionInfo,
                "share_info", Json.arr(Json.obj("share_platform", "weixin", "share_title", product.name, "share_content", product.nameAdded,
                        "share_img_url", image(product).get("image_url").getAsString(), "share_h5_url", DETAIL_URL + product.id)));
    }

    /** ProductStyle: both dimensions with their values, every SKU, and the asked one priced and stocked. */
    private Object styleSizeInfo(Call call) {
        Product product = productOf(call.str("sale_item_id"));
        Sku sku = skuOf(product, call.str("sku_id"));
        JsonArray list = new JsonArray();
        for (Sku each : product.skus) {
            list.add(skuInfo(each));
        }
        return Json.obj("sale_item", item(product, sku, sku.stock), "style_size_title", chosen(sku), "selected_sku_info", skuInfo(sku),
                "item_style", dimension(product, product.styleTitle, true), "item_size", dimension(product, product.sizeTitle, false),
                "item_sku_list", list);
    }

    private static JsonObject dimension(Product product, String title, boolean styles) {
        JsonArray valueInfo = new JsonArray();
        List<String> values = values(product, styles);
        for (int i = 0; i < values.size(); i++) {
            valueInfo.add(Json.obj("id", String.valueOf(i + 1), "value_id", i + 1, "value_name", values.get(i)));
        }
        return Json.obj("key_name", title, "show", title == null ? 0 : 1, "value_info", valueInfo);
    }

    /** The web detail page that the detail screen shows when pulled up. */
    private Object detailPage(Call call) {
        Product product = productOf(call.path.substring("sale_item/detail/".length()));
        StringBuilder rows = new StringBuilder();
        for (Sku sku : product.skus) {
            rows.append("<li>").append(sku.desc().isEmpty() ? product.name : sku.desc()).append(" ¥").append(price(sku.price)).append("</li>");
        }
        return BackendServer.Raw.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + product.name + "</title></head><body><h1>"
                + product.name + "</h1><p>" + product.nameAdded + "</p><ul>" + rows + "</ul><img src=\"" + image(product).get("image_url").getAsString()
                + "\" width=\"100%\"></body></html>");
    }

    /** A product's reviews, page by page. */
    private Object comments(Call call) {
        List<Review> found = reviewsOf(call.str("sale_item_id"));
        return Json.obj("total", found.size(), "sale_item_comments",
                comments(Json.slice(found, call.num("page", 1), call.num("count", 10)), call.userId()));
    }

    private JsonArray comments(List<Review> list, String viewer) {
        JsonArray rows = new JsonArray();
        for (Review review : list) {
            JsonObject user = server.accounts.user(review.userId, viewer);
            if (review.showName == 2) {
                user.addProperty("nickname", "匿名用户");
            }
            Sku sku = skus.get(review.skuId);
            rows.add(Json.obj("created", review.created, "comment", review.comment, "sku_id", Integer.parseInt(review.skuId),
                    "sale_item_id", Integer.parseInt(review.productId), "sku_desc", sku == null ? null : sku.desc(),
                    "comment_user", user, "show_name", review.showName));
        }
        return rows;
    }

    /** SpecailInfo; an unknown or offline campaign is code 1300. */
    private Object special(Call call) {
        Special special = specials.get(String.valueOf(call.str("special_id")));
        if (special == null || !special.online) {
            throw new BackendServer.Fail(1300, "活动已下线，去看看别的吧");
        }
        JsonArray sections = new JsonArray();
        for (Map.Entry<String, List<String>> section : special.sections.entrySet()) {
            JsonArray cells = new JsonArray();
            for (String id : section.getValue()) {
                cells.add(cell(products.get(id)));
            }
            sections.add(Json.obj("title", section.getKey(), "templateList", Json.obj("modules", Json.arr(Json.obj("type", "3", "data", cells))),
                    "contents", items(section.getValue())));
        }
        return Json.obj("title", special.title, "start_timer", special.start, "stop_timer", special.stop,
                "banner_list", Json.arr(Json.obj("pic", Json.image(BackendServer.FILES_URL + "special" + special.id + ".jpg", 750, 300))),
                "special_list", sections, "share_info", Json.arr(Json.obj("share_platform", "weixin", "share_title", special.title,
                        "share_h5_url", "http://m.pet-shop.example/special/" + special.id)));
    }

    // ---- the cart ----

    public List<CartRow> rows(String userId) {
        return carts.computeIfAbsent(userId, key -> new ArrayList<>());
    }

    private CartRow row(String userId, String rowId) {
        for (CartRow row : rows(userId)) {
            if (row.id.equals(rowId)) {
                return row;
            }
        }
        throw new BackendServer.Fail(400, "购物车里没有这件商品");
    }

    /** The number of pieces in a user's cart (the badge). */
    public int count(String userId) {
        int count = 0;
        for (CartRow row : rows(userId)) {
            count += row.quantity;
        }
        return count;
    }

    /** cart/add: changes the SKU's row by delta (a new row starts selected, under the product's first promotion). */
    public CartRow add(String userId, Sku sku, int delta) {
        CartRow row = null;
        for (CartRow each : rows(userId)) {
            row = each.sku == sku ? each : row;
        }
        int quantity = (row == null ? 0 : row.quantity) + delta;
        if (sku.product.status != 1) {
            throw new BackendServer.Fail(400, "商品已下架");
        }
        if (quantity < 1) {
            throw new BackendServer.Fail(400, "数量不能少于1件");
        }
        if (quantity > sku.stock) {
            throw new BackendServer.Fail(400, "库存不足，仅剩" + sku.stock + "件");
        }
        if (row == null) {
            row = new CartRow();
            row.id = String.valueOf(++rowIds);
            row.sku = sku;
            List<Promotion> offered = promotionsOf(sku.product);
            row.promotionId = offered.isEmpty() ? null : offered.get(0).id;
            rows(userId).add(row);
        }
        row.quantity = quantity;
        return row;
    }

    /**
     * A user's cart as the cart page shows it and a checkout orders it: rows grouped by promotion (those
     * without one last), with the totals, reductions and gifts of the selected available rows
     * ({@link Cart#selected}, {@link Cart#gifts}, {@link Cart#totalPrice} - {@link Cart#reducePrice}).
     */
    public Cart cart(String userId) {
        Cart cart = new Cart();
        Map<String, Group> byPromotion = new LinkedHashMap<>();
        for (Promotion promotion : promotions.values()) {
            byPromotion.put(promotion.id, new Group());
            byPromotion.get(promotion.id).promotion = promotion;
        }
        byPromotion.put(null, new Group());
        for (CartRow row : rows(userId)) {
            Group group = byPromotion.get(row.promotionId);
            group.rows.add(row);
            if (row.checked && row.available()) {
                group.subtotal = money(group.subtotal + row.sku.price * row.quantity);
                cart.selected.add(row);
                cart.totalItems += row.quantity;
            }
        }
        for (Group group : byPromotion.values()) {
            if (group.rows.isEmpty()) {
                continue;
            }
            cart.groups.add(group);
            cart.totalPrice = money(cart.totalPrice + group.subtotal);
            Promotion promotion = group.promotion;
            if (promotion == null) {
                continue;
            }
            group.valid = group.subtotal > 0 && group.subtotal >= promotion.fullMoney;
            for (String giftId : promotion.giftSkuIds) {
                if (skus.get(giftId).stock > 0) {
                    group.gifts.add(skus.get(giftId));
                }
            }
            if (group.valid && "full_reduce".equals(promotion.type)) {
                group.reduce = promotion.reduceMoney;
                cart.reducePrice = money(cart.reducePrice + group.reduce);
            }
            if (group.valid && !group.gifts.isEmpty()) {
                Sku chosen = skus.get(giftChoices.getOrDefault(userId, Map.of()).get(promotion.id));
                group.gift = group.gifts.contains(chosen) ? chosen : group.gifts.get(0);
                cart.gifts.add(group.gift);
            }
        }
        return cart;
    }

    /** After an order: takes the ordered rows (the selected available ones) out of the user's cart. */
    public void removeOrdered(String userId) {
        rows(userId).removeAll(cart(userId).selected);
    }

    /** ShoppingCartInfoContent. */
    private JsonObject cartInfo(Cart cart) {
        JsonArray groups = new JsonArray();
        for (Group group : cart.groups) {
            JsonArray rows = new JsonArray();
            for (CartRow row : group.rows) {
                rows.add(cartRow(row));
            }
            JsonObject json = Json.obj("listItemInfos", rows);
            Promotion promotion = group.promotion;
            if (promotion != null) {
                JsonArray gifts = new JsonArray();
                for (Sku gift : group.gifts) {
                    gifts.add(Json.obj("isSpu", 0, "sku", gift.id, "giftName", gift.product.name + " " + gift.style,
                            "saleItemId", gift.product.id, "promotionId", promotion.id, "ifSelect", gift == group.gift ? 1 : 0));
                }
                json = Json.obj("promotionId", promotion.id, "promotionName", promotion.title, "promotionType", promotion.type,
                        "isValid", group.valid ? 1 : 0, "listGifts", gifts, "listItemInfos", rows);
            }
            groups.add(json);
        }
        return Json.obj("cartTotalInfo", Json.obj("totalItems", cart.totalItems, "totalPrice", cart.totalPrice, "reducePrice", cart.reducePrice),
                "groupByPromotionItems", groups);
    }

    /** MYCartRow. */
    private JsonObject cartRow(CartRow row) {
        Sku sku = row.sku;
        JsonArray offered = new JsonArray();
        for (Promotion promotion : promotionsOf(sku.product)) {
            offered.add(Json.obj("promotionId", promotion.id, "promotionName", promotion.title, "promotionType", promotion.type));
        }
        return Json.obj("cartRowId", row.id, "saleItemId", sku.product.id, "itemSku", sku.id, "itemName", sku.product.name,
                "itemImg", image(sku.product).get("image_url").getAsString(), "marketPrice", sku.product.marketPrice,
                "salePrice", sku.price, "quantity", row.quantity, "stockQuantity", sku.stock, "isChecked", row.checked ? 1 : 0,
                "isAvailable", row.available() ? 1 : 0, "isSpu", 0,
                "styleTitle", sku.style == null ? null : sku.product.styleTitle, "stypeName", sku.style,
                "sizeTitle", sku.size == null ? null : sku.product.sizeTitle, "sizeName", sku.size, "promotionLists", offered);
    }
}
