// Part of the backend stand-in (BackendServer): addresses, the checkout, orders with their logistics and reviews, coupons and pay.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Orders {
    /** MYAddress, held with the plain phone and ID number; its regions are ids of the region table. */
    public static final class Address {
        public String id;
        public String userId;
        public String name;
        public String mobile;
        public String idNumber;
        public int provId;
        public int cityId;
        public int areaId;
        public int townId;
        public String detail;
        public boolean isDefault;
    }

    /** A bought row of an order (MYOrderProductInfo). */
    public static final class Item {
        public String saleItemId;
        public String skuId;
        public String name;
        public double price;
        public int quantity;
        public boolean gift;
        public boolean reviewed;
    }

    /** A change of a parcel on its way (MYExpress_item). */
    public static final class Trace {
        public final String time;
        public final String remark;

        public Trace(String time, String remark) {
            this.time = time;
            this.remark = remark;
        }
    }

    /** An order: one superior order that is not split, so its child order has the same code. */
    public static final class Order {
        public String code;
        public String userId;
        public int status;
        public String time;
        public final List<Item> items = new ArrayList<>();
        public double salePrice;
        public double freightPrice;
        public double reducePrice;
        public double couponPrice;
        public double payPrice;
        public List<String> coupons = new ArrayList<>();
        public String consignee;
        public String mobile;
        public String idNumber;
        public String address;
        public String invoiceTitle;
        public String expressCompany;
        public String sheetCode;
        /** Newest first. */
        public final List<Trace> traces = new ArrayList<>();
    }

    /** A voucher (value off the goods) or a free-shipping coupon (freight off), owned by a user. */
    public static final class Coupon {
        public int id;
        public String code;
        public String batchCode;
        public String userId;
        public boolean freeShipping;
        public String name;
        public double value;
        public double minPrice;
        public String useRange = "全场通用";
        public String start = "2024-01-01 00:00:00";
        public String expire = "2099-12-31 23:59:59";
        /** is_unbridled: may be used together with others; 0 = exclusive. */
        public boolean unbridled;
        /** The order that used it, or null. */
        public String usedBy;

        public boolean expired() {
            return expire.compareTo(Shop.time(0)) < 0;
        }
    }

    /** The regions of the app's region database (R.raw.miy), as the backend's own table: id, name, ... */
    static final String REGIONS = "1 北京市 2 上海市 3 广东省 101 北京市 201 上海市 301 广州市 302 深圳市 10101 东城区 10102 西城区 "
            + "10103 朝阳区 10104 海淀区 20101 黄浦区 20102 徐汇区 20103 浦东新区 30101 越秀区 30102 天河区 30201 福田区 30202 南山区 "
            + "1010101 东华门街道 1010102 景山街道 1010201 西长安街街道 1010202 新街口街道 1010301 建外街道 1010302 三里屯街道 "
            + "1010401 中关村街道 1010402 海淀街道 2010101 南京东路街道 2010102 外滩街道 2010201 湖南路街道 2010202 天平路街道 "
            + "2010301 陆家嘴街道 2010302 潍坊新村街道 3010101 北京街道 3010102 人民街道 3010201 天河南街道 3010202 石牌街道 "
            + "3020101 园岭街道 3020102 南园街道 3020201 南头街道 3020202 粤海街道";
    static final Map<Integer, String> REGION_NAMES = new HashMap<>();

    static {
        String[] parts = REGIONS.split(" ");
        for (int i = 0; i < parts.length; i += 2) {
            REGION_NAMES.put(Integer.valueOf(parts[i]), parts[i + 1]);
        }
    }

    public static final int CANCELLED = 0, UNPAID = 1, TO_SHIP = 2, SHIPPED = 3, COMPLETED = 4;
    static final String[] STATUS_NAMES = {"已取消", "待付款", "待发货", "已发货", "已完成"};
    public static final int ADDRESS_MAX = 5;
    public static final double FREE_FREIGHT_FROM = 99, FREIGHT = 10;

    public final Map<String, Address> addresses = new LinkedHashMap<>();
    /** Newest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Every user's coupons: the coupon lists read them, the score exchange adds with addCoupon. */
    public final List<Coupon> coupons = new ArrayList<>();
    /** WeChat prepay id → the order it pays. */
    final Map<String, String> prepays = new HashMap<>();
    private final BackendServer server;
    private int lastId;

    Orders(BackendServer server) {
        this.server = server;
        address("101", "豆豆妈", "13800000001", 1, 101, 10101, 1010101, "王府井大街1号", true);
        address("101", "豆豆爸", "13800000009", 3, 302, 30202, 3020202, "科技园2号", false);
        Address home = addresses.values().iterator().next();
        seedOrder("20240301001", home, COMPLETED, "2024-03-01 10:00:00", "1006", 2,
                "2024-03-03 09:00:00", "已签收，签收人：本人", "2024-03-02 08:00:00", "快件已到达北京东城营业点", "2024-03-01 18:00:00", "商家已发货");
        seedOrder("20240401001", home, SHIPPED, "2024-04-01 10:00:00", "1004", 1,
                "2024-04-02 08:00:00", "快件已到达北京转运中心", "2024-04-01 18:00:00", "商家已发货");
        seedOrder("20240501001", home, TO_SHIP, "2024-05-01 10:00:00", "1003", 2);
        seedOrder("20240601001", home, UNPAID, "2024-06-01 10:00:00", "1001", 1);
        coupon("101", false, "满50减10", 10, 50, false);
        coupon("101", false, "满100减20", 20, 100, false);
        coupon("101", false, "5元券", 5, 0, true);
        coupon("101", true, "包邮券", 0, 0, false);
        coupon("101", false, "满30减5", 5, 30, false).usedBy = "20240301001";
        coupon("101", false, "满200减30", 30, 200, false).expire = "2024-01-31 23:59:59";
        server.on("address/lists", this::addressList);
        server.on("address/add", this::saveAddress);
        server.on("address/modify", this::saveAddress);
        server.on("address/delete", this::deleteAddress);
        server.on("address/addAddressTips", call -> Json.obj("address_tips", "海外直邮商品需填写收货人身份证号"));
        server.on("order/lists", this::orderList);
        server.on("order/detail", this::orderDetail);
        server.on("order/logisticsInformation", this::logistics);
        server.on("order/cancelOrderOperation", this::cancel);
        server.on("order/modifyOrderAddress", this::modifyOrderAddress);
        server.on("sale_item/addComment", this::review);
        server.on("placeorder/checkout", this::checkout);
        server.on("placeorder/useablecoupons", this::usableCoupons);
        server.on("placeorder/useCoupon", call -> {
            double price = couponPrice(call, call.params.get("list_coupon_code"));
            return Json.obj("is_useable", price < 0 ? 0 : 1, "coupon_price", Math.max(0, price));
        });
        server.on("placeorder/doorder", this::placeOrder);
        server.on("placeorder/tobePay", call -> payInfo(unpaid(call, call.str("super_order_code"))));
        server.on("pay/alipaySign", call -> Json.md5(unpaid(call, call.str("super_order_code")).code + call.str("order_info")));
        server.on("pay/wechatPrepay", this::wechatPrepay);
    }

    private String nextId() {
        return String.valueOf(++lastId);
    }

    private void address(String user, String name, String mobile, int prov, int city, int area, int town, String detail,
                         boolean isDefault) {
        Address address = new Address();
        address.id = nextId();
        address.userId = user;
        address.name = name;
        address.mobile = mobile;
        address.idNumber = "";
        address.provId = prov;
        address.cityId = city;
        address.areaId = area;
        address.townId = town;
        address.detail = detail;
        address.isDefault = isDefault;
        addresses.put(address.id, address);
    }

    private void seedOrder(String code, Address address, int status, String time, String saleItemId, int quantity,
                           String... traces) {
        Item item = item(server.shop.products.get(saleItemId).defaultSku(), quantity, false);
        Order order = new Order();
        order.code = code;
        order.userId = address.userId;
        order.status = status;
        order.time = time;
        order.items.add(item);
        order.salePrice = item.price * quantity;
        order.freightPrice = order.salePrice >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        order.payPrice = order.salePrice + order.freightPrice;
        shipTo(order, address);
        if (traces.length > 0) {
            order.expressCompany = "顺丰速运";
            order.sheetCode = "SF10" + code;
        }
        for (int i = 0; i < traces.length; i += 2) {
            order.traces.add(new Trace(traces[i], traces[i + 1]));
        }
        orders.add(0, order);
    }

    private static void shipTo(Order order, Address address) {
        shipTo(order, address.name, address.mobile, address.idNumber, REGION_NAMES.get(address.provId) + REGION_NAMES.get(address.cityId)
                + REGION_NAMES.get(address.areaId) + REGION_NAMES.get(address.townId) + address.detail);
    }

    private static void shipTo(Order order, String name, String mobile, String idNumber, String address) {
        order.consignee = name;
        order.mobile = mobile;
        order.idNumber = idNumber;
        order.address = address;
    }

    /** A new coupon of the user's (the score exchange adds one this way). */
    public Coupon addCoupon(String userId, boolean freeShipping, String name, double value, double minPrice, boolean unbridled) {
        return coupon(userId, freeShipping, name, value, minPrice, unbridled);
    }

    private Coupon coupon(String userId, boolean freeShipping, String name, double value, double minPrice, boolean unbridled) {
        Coupon coupon = new Coupon();
        coupon.id = Integer.parseInt(nextId());
        coupon.code = "CP" + coupon.id;
        coupon.batchCode = "B" + (int) value + "_" + (int) minPrice + (freeShipping ? "F" : "");
        coupon.userId = userId;
        coupon.freeShipping = freeShipping;
        coupon.name = name;
        coupon.value = value;
        coupon.minPrice = minPrice;
        coupon.unbridled = unbridled;
        coupons.add(coupon);
        return coupon;
    }

    /** The sale item ids that the user bought (paid orders), each once, newest order first. */
    public List<String> purchasedItems(String userId) {
        List<String> ids = new ArrayList<>();
        for (Order order : orders) {
            for (Item item : order.items) {
                if (order.userId.equals(userId) && order.status >= TO_SHIP && !ids.contains(item.saleItemId)) {
                    ids.add(item.saleItemId);
                }
            }
        }
        return ids;
    }

    public Order order(String code) {
        for (Order order : orders) {
            if (order.code.equals(code)) {
                return order;
            }
        }
        return null;
    }

    public List<Address> addresses(String userId) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses.values()) {
            if (address.userId.equals(userId)) {
                list.add(address.isDefault ? 0 : list.size(), address);
            }
        }
        return list;
    }

    static String encode(String text) {
        return text == null ? null : Base64.getEncoder().encodeToString(("pritavel" + text).getBytes(StandardCharsets.UTF_8));
    }

    /** MYAddress. */
    static JsonObject json(Address address) {
        return Json.obj("id", address.id, "name", address.name, "mobile", encode(address.mobile), "id_number", encode(address.idNumber),
                "prov_id", address.provId, "city_id", address.cityId, "area_id", address.areaId, "town_id", address.townId,
                "prov", REGION_NAMES.get(address.provId), "city", REGION_NAMES.get(address.cityId), "area",
                REGION_NAMES.get(address.areaId), "town", REGION_NAMES.get(address.townId), "address", address.detail,
                "is_default", address.isDefault ? 1 : 0);
    }

    private Order owned(Call call, String code) {
        Order order = order(code);
        if (order == null || !order.userId.equals(call.requireUser())) {
            throw new BackendServer.Fail(404, "订单不存在");
        }
        return order;
    }

    private Order unpaid(Call call, String code) {
        Order order = owned(call, code);
        if (order.status != UNPAID) {
            throw new BackendServer.Fail(1810, order.status == CANCELLED ? "订单已取消，不能支付" : "订单已支付");
        }
        return order;
    }

    // Addresses

    private Object addressList(Call call) {
        JsonArray rows = new JsonArray();
        for (Address address : addresses(call.requireUser())) {
            rows.add(json(address));
        }
        return Json.obj("address_list", rows, "address_max_count", ADDRESS_MAX);
    }

    /** address/add and address/modify: the region ids and the encoded phone as sent; answers the address id. */
    private Object saveAddress(Call call) {
        String user = call.requireUser();
        Address address;
        if (call.path.startsWith("address/add")) {
            if (addresses(user).size() >= ADDRESS_MAX) {
                throw new BackendServer.Fail(400, "收货地址已达上限");
            }
            address = new Address();
            address.id = nextId();
            address.userId = user;
            address.isDefault = addresses(user).isEmpty();
        } else {
            address = addresses.get(call.str("id"));
            if (address == null || !address.userId.equals(user)) {
                throw new BackendServer.Fail(404, "地址不存在");
            }
        }
        address.name = call.str("name");
        address.mobile = call.decoded("mobile");
        address.idNumber = call.decoded("id_number");
        address.provId = call.num("prov_id", 0);
        address.cityId = call.num("city_id", 0);
        address.areaId = call.num("area_id", 0);
        address.townId = call.num("town_id", 0);
        if (!REGION_NAMES.containsKey(address.provId) || !REGION_NAMES.containsKey(address.cityId)
                || !REGION_NAMES.containsKey(address.areaId) || !REGION_NAMES.containsKey(address.townId)) {
            throw new BackendServer.Fail(400, "请选择省市区");
        }
        address.detail = call.str("address");
        if ("1".equals(call.str("is_default"))) {
            for (Address other : addresses(user)) {
                other.isDefault = false;
            }
            address.isDefault = true;
        } else if ("2".equals(call.str("is_default"))) {
            address.isDefault = false;
        }
        addresses.put(address.id, address);
        return address.id;
    }

    private Object deleteAddress(Call call) {
        Address address = addresses.get(call.str("id"));
        if (address == null || !address.userId.equals(call.requireUser())) {
            throw new BackendServer.Fail(404, "地址不存在");
        }
        addresses.remove(address.id);
        List<Address> left = addresses(address.userId);
        if (address.isDefault && !left.isEmpty()) {
            left.get(0).isDefault = true;
        }
        return null;
    }

    // Orders

    /** MYOrder_child_infos. */
    private JsonObject child(Order order) {
        JsonArray items = new JsonArray();
        int quantity = 0;
        for (Item item : order.items) {
            Shop.Sku sku = server.shop.skus.get(item.skuId);
            items.add(Json.obj("sale_item_id", item.saleItemId, "item_sku_id", item.skuId, "name", item.name,
                    "pic", sku == null ? null : server.shop.item(sku.product).getAsJsonArray("show_image").get(0),
                    "style_title", sku == null ? null : sku.product.styleTitle, "style_name", sku == null ? null : sku.style,
                    "size_title", sku == null ? null : sku.product.sizeTitle, "size_name", sku == null ? null : sku.size,
                    "sale_price", item.price, "quantity", item.quantity, "is_spu", 0, "is_gift", item.gift ? 1 : 0,
                    "is_comment", order.status == COMPLETED && !item.gift && !item.reviewed));
            quantity += item.quantity;
        }
        return Json.obj("order_code", order.code, "status", order.status, "status_name", STATUS_NAMES[order.status],
                "order_time", order.time, "dst_consignee", order.consignee, "dst_mobile", encode(order.mobile),
                "id_number", encode(order.idNumber), "dst_address", order.address, "itemInfos", items,
                "sum_quantity", quantity, "sale_price", order.salePrice, "freight_price", order.freightPrice,
                "coupon_price", order.couponPrice, "reduce_price", order.reducePrice, "pay_price", order.payPrice);
    }

    /** Status 1 all, 2 unpaid, 3 to ship, 4 shipped, 5 completed (OrderListTypeStatus' ordinals); pages of count. */
    private Object orderList(Call call) {
        String user = call.requireUser();
        int status = call.num("status", 1);
        List<Order> mine = new ArrayList<>();
        for (Order order : orders) {
            if (order.userId.equals(user) && (status <= 1 || order.status == status - 1)) {
                mine.add(order);
            }
        }
        JsonArray rows = new JsonArray();
        for (Order order : Json.slice(mine, call.num("page", 1), call.num("count", 10))) {
            int total = 0;
            for (Item item : order.items) {
                total += item.quantity;
            }
            rows.add(Json.obj("superior_code", order.code, "order_lists", Json.arr(child(order)),
                    "is_cancel", order.status == UNPAID, "is_paid", order.status >= TO_SHIP ? 1 : 0,
                    "pay_all_price", order.payPrice, "if_split", 0, "order_time", order.time, "order_item_total", total));
        }
        return Json.obj("order_infos", rows, "order_amount", mine.size());
    }

    private Object orderDetail(Call call) {
        Order order = owned(call, call.str("order_code"));
        Trace last = order.traces.isEmpty() ? null : order.traces.get(0);
        return Json.obj("order_info", child(order), "invoice_title", order.invoiceTitle, "express_simple_info",
                last == null ? null : Json.obj("change_time", last.time, "change_remark", last.remark));
    }

    private Object logistics(Call call) {
        Order order = owned(call, call.str("order_code"));
        JsonArray changes = new JsonArray();
        for (Trace trace : order.traces) {
            changes.add(Json.obj("change_time", trace.time, "change_remark", trace.remark));
        }
        return Json.obj("express_company", order.expressCompany, "sheet_code", order.sheetCode, "express_change_list", changes);
    }

    /** Cancelling gives the coupons it used back. */
    private Object cancel(Call call) {
        Order order = owned(call, call.str("superior_order_code"));
        if (order.status != UNPAID) {
            throw new BackendServer.Fail(400, "该订单不能取消");
        }
        order.status = CANCELLED;
        for (Coupon coupon : coupons) {
            if (order.code.equals(coupon.usedBy)) {
                coupon.usedBy = null;
            }
        }
        return null;
    }

    /** The new address of an order not yet shipped, as names (the app resolves them) and the plain phone. */
    private Object modifyOrderAddress(Call call) {
        Order order = owned(call, call.str("superior_order_code"));
        if (order.status != UNPAID && order.status != TO_SHIP) {
            throw new BackendServer.Fail(400, "订单已发货，不能修改地址");
        }
        shipTo(order, call.str("name"), call.str("mobile"), call.str("id_number"),
                call.str("prov") + call.str("city") + call.str("area") + call.str("town") + call.str("address"));
        return null;
    }

    /** A review of an item of a completed order, once; it goes to the shop's reviews. */
    private Object review(Call call) {
        Order order = owned(call, call.str("order_code"));
        String comment = call.str("comment");
        for (Item item : order.items) {
            if (order.status == COMPLETED && !item.gift && !item.reviewed && item.saleItemId.equals(call.str("sale_item_id"))
                    && item.skuId.equals(call.str("item_sku_id")) && comment != null && !comment.trim().isEmpty()
                    && comment.length() <= 500) {
                item.reviewed = true;
                server.shop.review(item.saleItemId, item.skuId, order.userId, comment, call.num("show_name", 1), Shop.time(0))
                        .orderCode = order.code;
                return null;
            }
        }
        throw new BackendServer.Fail(400, "该商品不能评价");
    }

    // Checkout

    /** The goods' price of the user's selected cart rows after the promotions; the cart must hold some. */
    private Shop.Cart selected(String user) {
        Shop.Cart cart = server.shop.cart(user);
        if (cart.selected.isEmpty()) {
            throw new BackendServer.Fail(400, "请先选择要结算的商品");
        }
        return cart;
    }

    private static double goods(Shop.Cart cart) {
        return cart.totalPrice - cart.reducePrice;
    }

    private boolean usable(Coupon coupon, String user, boolean freeShipping, double goods) {
        return coupon.userId.equals(user) && coupon.usedBy == null && !coupon.expired() && coupon.freeShipping == freeShipping
                && coupon.minPrice <= goods;
    }

    private Coupon freightCoupon(String user, double goods) {
        for (Coupon coupon : coupons) {
            if (usable(coupon, user, true, goods)) {
                return coupon;
            }
        }
        return null;
    }

    /** OrderCheckoutInfoContent of the selected cart rows: the default address, the rows, the totals. */
    private Object checkout(Call call) {
        String user = call.requireUser();
        Shop.Cart cart = selected(user);
        double goods = goods(cart);
        double freight = goods >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        Coupon freightCoupon = freight > 0 ? freightCoupon(user, goods) : null;
        freight = freightCoupon != null ? 0 : freight;
        int usable = 0;
        for (Coupon coupon : coupons) {
            usable += usable(coupon, user, false, goods) ? 1 : 0;
        }
        JsonArray rows = new JsonArray();
        for (Shop.CartRow row : cart.selected) {
            Shop.Sku sku = row.sku;
            rows.add(Json.obj("sale_item_id", sku.product.id, "item_sku_id", sku.id, "item_name", sku.product.name,
                    "item_img", server.shop.item(sku.product).getAsJsonArray("show_image").get(0).getAsJsonObject().get("image_url"),
                    "market_price", sku.product.marketPrice, "sale_price", sku.price, "style_title", sku.product.styleTitle,
                    "style_name", sku.style, "size_title", sku.product.sizeTitle, "size_name", sku.size, "quantity", row.quantity));
        }
        List<Address> addresses = addresses(user);
        return Json.obj("address_info", addresses.isEmpty() ? null : json(addresses.get(0)), "list_item_info", rows,
                "checkout_total", Json.obj("total_item_nums", cart.totalItems, "usable_coupon_num", usable,
                        "total_price", cart.totalPrice, "freight_price", freight, "reduce_price", cart.reducePrice,
                        "pay_price", goods + freight),
                "ship_desc", "全场满" + (int) FREE_FREIGHT_FROM + "元包邮", "freight_coupon_id", freightCoupon == null ? 0 : freightCoupon.id);
    }

    private Object usableCoupons(Call call) {
        String user = call.requireUser();
        double goods = goods(selected(user));
        JsonArray list = new JsonArray();
        for (Coupon coupon : coupons) {
            if (coupon.userId.equals(user) && coupon.usedBy == null && !coupon.expired() && !coupon.freeShipping) {
                list.add(Json.obj("batch_code", coupon.batchCode, "code", coupon.code, "use_rang", coupon.useRange,
                        "min_price", coupon.minPrice, "start_time", coupon.start, "expire_time", coupon.expire,
                        "value_price", coupon.value, "is_useable", usable(coupon, user, false, goods) ? 1 : 0,
                        "is_unbridled", coupon.unbridled ? 1 : 0));
            }
        }
        return Json.obj("coupon_list", list, "instructions", "每单只能使用一张独享券；可叠加券可以一起使用");
    }

    /** What the coupons (a JSON array of codes) take off the selected rows; -1 when they may not be used together. */
    private double couponPrice(Call call, com.google.gson.JsonElement codes) {
        String user = call.requireUser();
        double goods = goods(selected(user));
        double value = 0;
        int count = codes == null || !codes.isJsonArray() ? 0 : codes.getAsJsonArray().size();
        for (int i = 0; i < count; i++) {
            Coupon coupon = coupon(codes.getAsJsonArray().get(i).getAsString());
            if (coupon == null || !usable(coupon, user, false, goods) || (!coupon.unbridled && count > 1)) {
                return -1;
            }
            value += coupon.value;
        }
        return Math.min(value, goods);
    }

    private Coupon coupon(String code) {
        for (Coupon coupon : coupons) {
            if (coupon.code.equals(code)) {
                return coupon;
            }
        }
        return null;
    }

    /** Makes an order of the selected cart rows and their gifts, and takes them out of the cart. */
    private Object placeOrder(Call call) {
        String user = call.requireUser();
        Shop.Cart cart = selected(user);
        Address address = addresses.get(String.valueOf(call.str("address_id")));
        if (address == null || !address.userId.equals(user)) {
            throw new BackendServer.Fail(400, "请选择收货地址");
        }
        int invoice = call.num("invoice_type", 0);
        if (invoice == 2 && (call.str("invoice_title") == null || call.str("invoice_title").trim().isEmpty())) {
            throw new BackendServer.Fail(400, "请填写发票抬头");
        }
        double couponPrice = couponPrice(call, call.params.get("coupon_code_list"));
        if (couponPrice < 0) {
            throw new BackendServer.Fail(400, "所选优惠券不能使用");
        }
        Order order = new Order();
        order.time = Shop.time(0);
        order.code = order.time.substring(0, 10).replace("-", "") + (100 + orders.size());
        order.userId = user;
        for (Shop.CartRow row : cart.selected) {
            order.items.add(item(row.sku, row.quantity, false));
        }
        for (Shop.Sku gift : cart.gifts) {
            order.items.add(item(gift, 1, true));
        }
        order.salePrice = cart.totalPrice;
        order.reducePrice = cart.reducePrice;
        order.couponPrice = couponPrice;
        double goods = goods(cart) - couponPrice;
        order.freightPrice = goods(cart) >= FREE_FREIGHT_FROM ? 0 : FREIGHT;
        Coupon freightCoupon = freightCoupon(user, goods(cart));
        if (order.freightPrice > 0 && freightCoupon != null && freightCoupon.id == call.num("freight_coupon_id", 0)) {
            order.freightPrice = 0;
            freightCoupon.usedBy = order.code;
        }
        order.payPrice = Math.round((goods + order.freightPrice) * 100) / 100.0;
        order.status = order.payPrice > 0 ? UNPAID : TO_SHIP;
        order.invoiceTitle = invoice > 0 ? call.str("invoice_title") : null;
        JsonArray codes = call.params.has("coupon_code_list") ? call.params.getAsJsonArray("coupon_code_list") : new JsonArray();
        for (int i = 0; i < codes.size(); i++) {
            coupon(codes.get(i).getAsString()).usedBy = order.code;
        }
        shipTo(order, address);
        orders.add(0, order);
        server.shop.removeOrdered(user);
        return payInfo(order);
    }

    private static Item item(Shop.Sku sku, int quantity, boolean gift) {
        Item item = new Item();
        item.saleItemId = sku.product.id;
        item.skuId = sku.id;
        item.name = sku.product.name;
        item.price = gift ? 0 : sku.price;
        item.quantity = quantity;
        item.gift = gift;
        return item;
    }

    // Pay

    /** CheckOutResult of an unpaid order. */
    private static JsonObject payInfo(Order order) {
        return Json.obj("super_order_code", order.code, "deal_price", order.payPrice, "have_cross_order", 0,
                "order_success_tips", "订单提交成功，请尽快付款", "list_pay_plat", Json.arr(
                        Json.obj("name", "支付宝支付", "type", "alipay", "is_defalut", 1),
                        Json.obj("name", "微信支付", "type", "wechat", "is_defalut", 0)));
    }

    private Object wechatPrepay(Call call) {
        Order order = unpaid(call, call.str("super_order_code"));
        // The prepay id is made up here from the order code and a counter, whereas WeChat Pay
        // hands out prepay ids only in answer to a merchant's unified-order request.
        String prepay = "wx" + order.code + nextId();
        prepays.put(prepay, order.code);
        String nonce = Json.md5(prepay).substring(0, 16);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign here is an MD5 of the prepay id, nonce and timestamp alone, unlike WeChat Pay's
        // app-payment sign, which covers appid, partnerid, prepayid, package, noncestr and
        // timestamp together with the merchant's API key.
        return Json.obj("prepayid", prepay, "noncestr", nonce, "package", "Sign=WXPay", "timestamp", timestamp,
                "sign", Json.md5(prepay + nonce + timestamp).toUpperCase());
    }

    /** The pay service's notice that an order was paid: Alipay names the order, WeChat Pay the prepay id. */
    public void paid(String orderOrPrepay) {
        Order order = order(prepays.getOrDefault(orderOrPrepay, orderOrPrepay));
        if (order != null && order.status == UNPAID) {
            order.status = TO_SHIP;
        }
    }
}
