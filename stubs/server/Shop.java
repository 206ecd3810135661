// Part of the backend stand-in (BackendServer): categories three levels deep, the products with their
// styles, sizes and SKUs, the category template pages and the recommended items.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shop {
    /** A product (MYSaleItemInfo) and where it is shelved. */
    public static final class Product {
        public String id;
        public String name;
        public String nameAdded;
        public double salePrice;
        public double marketPrice;
        public String thirdMenuId;
        public int status = 1;
        public int stock;
    }

    /** MYMenuCategoryInfo rows by parent id ("0" for the first level). */
    public final Map<String, JsonArray> menus = new LinkedHashMap<>();
    /** The category of each menu id: its parent menu id. */
    public final Map<String, String> parents = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    private final BackendServer server;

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
        product("1001", "金毛成犬粮", "鸡肉味 全价犬粮", 129, 159, "112", 50);
        product("1002", "幼犬奶糕粮", "易消化 小颗粒", 89, 109, "111", 30);
        product("1003", "磨牙骨玩具", "耐咬 天然橡胶", 29, 39, "121", 100);
        product("1004", "英短成猫粮", "去毛球 全价猫粮", 99, 129, "211", 40);
        product("1005", "豆腐猫砂", "结团快 可冲厕所", 39, 49, "221", 0);
        product("1006", "逗猫棒", "羽毛款", 9.9, 19.9, "211", 200);
        server.on("category/getFirstMenuCategorys", call -> Json.obj("menu_categorys", menus.get("0")));
        server.on("category/getSecondMenuCategorys", call -> Json.obj("menu_categorys", menus.getOrDefault(call.str("first_menu_id"), new JsonArray())));
        server.on("category/getThirdMenuCategorys", call -> Json.obj("menu_categorys", menus.getOrDefault(call.str("second_menu_id"), new JsonArray())));
        server.on("category/getItems", this::categoryItems);
        server.on("index/template", call -> Json.obj("templateList", template(call.str("first_menu_id"))));
        server.on("sale_item/getRecommendItem", call -> Json.obj("item_info", items(new ArrayList<>(products.keySet()))));
        server.on("cart/total", call -> 0);
    }

    private void menu(String parent, String id, String name, String type, String url) {
        menus.computeIfAbsent(parent, key -> new JsonArray()).add(Json.obj("id", id, "type", type, "show_name", name, "url", url,
                "image", Json.image(BackendServer.FILES_URL + "menu" + id + ".jpg", 100, 100)));
        parents.put(id, parent);
    }

    private void product(String id, String name, String nameAdded, double price, double marketPrice, String thirdMenu, int stock) {
        Product product = new Product();
        product.id = id;
        product.name = name;
        product.nameAdded = nameAdded;
        product.salePrice = price;
        product.marketPrice = marketPrice;
        product.thirdMenuId = thirdMenu;
        product.stock = stock;
        products.put(id, product);
    }

    public static String price(double price) {
        return String.format(java.util.Locale.ROOT, "%.2f", price);
    }

    /** MYSaleItemInfo. */
    public JsonObject item(Product product) {
        return Json.obj("id", product.id, "sale_item_id", product.id, "name", product.name, "name_added", product.nameAdded,
                "item_full_name", product.name + " " + product.nameAdded, "sale_price", price(product.salePrice),
                "market_price", price(product.marketPrice), "status", String.valueOf(product.status), "stock", product.stock,
                "is_spu", 0, "show_image", Json.arr(Json.image(BackendServer.FILES_URL + "item" + product.id + ".jpg", 400, 400)));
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

    /** S1: the items under a second menu, or one of its third menus ("0" = all of them). */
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
                cells.add(Json.obj("type", "product", "title", product.name, "price", product.salePrice,
                        "price_strick", product.marketPrice, "url", "pritavel://productDetail?id=" + product.id,
                        "pic", Json.image(BackendServer.FILES_URL + "item" + product.id + ".jpg", 400, 400)));
            }
        }
        return Json.arr(Json.obj("title", "精选", "modules", Json.arr(
                Json.obj("type", "5", "data", Json.arr(Json.obj("type", "banner", "title", "新品上架", "url", "pritavel://special?id=1",
                        "pic", Json.image(BackendServer.FILES_URL + "template" + firstMenu + ".jpg", 750, 300)))),
                Json.obj("type", "3", "data", cells))));
    }
}
