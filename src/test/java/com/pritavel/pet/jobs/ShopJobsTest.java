/*
 * Walks the shop screens (category browsing, product detail, SKU choice, cart, reviews, campaign
 * pages, recommendations) and checks both the text the screens show and the state the backend's
 * Shop object holds afterwards. Screens are reached through the JobTest helpers launch, follow,
 * tap, tapText and settle, and read with screenText, which joins the shown texts with " | ".
 * server.seen records each backend path called, so counts over it check paging and reloads. Cart
 * tests log in the buyer with id 101, fill that cart directly in server.shop, then launch
 * CartActivity, which loads it. Cart changes are spaced with Thread.sleep because the app refuses
 * a second change within 500 ms.
 */
package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CartActivity;
import com.pritavel.pet.activity.CommonUriActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.uiwidget.CommonSwipeLayout;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.BackendServer;
import server.Json;
import server.Shop;

/** The shop's jobs against the backend stand-in (stubs/server/Shop.java). */
// Text measured as on a device: a cart row stacks its lines, and the legacy graphics mode makes each
// line so tall that the later rows of the cart would not be laid out at the default screen size.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest extends JobTest {

    /** The detail screen as PageNavigator.openProductDetail opens it. */
    private static PetProductDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetProductDetailActivity.class);
        intent.putExtra("id", id);
        return launch(PetProductDetailActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not on the screen.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The shown cart row of a product. */
    private static View row(Activity cart, String name) {
        // Climbs from the product name to the first ancestor that holds a quantity stepper, which
        // is the row; there is no stop at the root, so the name must lie inside a row.
        View view = withText(cart.getWindow().getDecorView(), name);
        while (view.findViewById(R.id.addsubtractView) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** 豆豆妈 (101)'s cart holds these SKUs (id, quantity, ...). */
    private void cartHolds(Object... skusAndQuantities) {
        // Arguments come in pairs, a SKU id then its quantity, e.g. cartHolds("10011", 1, "10031",
        // 2) adds two rows; an odd count throws ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < skusAndQuantities.length; i += 2) {
            server.shop.add("101", server.shop.skus.get((String) skusAndQuantities[i]), (Integer) skusAndQuantities[i + 1]);
        }
    }

    /** 豆豆妈 (101) logged in, with an empty cart badge. */
    private void logInBuyer() {
        logIn("13800000001", "pet123");
        // Resets the static badge count, so a count left by an earlier test does not show.
        HomeActivity.setCartCount(0);
    }

    /** The nearest ancestor (or the view itself) with this id. */
    /** Home with its shop tab (shop by category) chosen and loaded. */
    private static FragmentActivity openShopTab() {
        FragmentActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Cart.ordinal());
        // Lets the tab's loads and layout finish before the caller reads the screen.
        settle();
        return home;
    }

    private static View around(View view, int id) {
        // Starts at the view itself and has no root check, so the id must exist somewhere up the
        // chain.
        while (view.getId() != id) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void browseCategories() {
        // Adds 21 products, ids 2001 to 2021, to category 112 with one SKU each, enough that the
        // category list needs a second page.
        for (int i = 1; i <= 21; i++) {
            server.shop.sku(server.shop.product(String.valueOf(2000 + i), "成犬粮" + i, "", 99, "112", null, null), "2000" + i, null, null, 59, 10);
        }
        FragmentActivity home = openShopTab();
        // 狗狗's first second-level page is its template: a title, a banner, a row of its products
        View template = home.findViewById(R.id.template_refresh_layout);
        assertTrue(screenText(home).contains("狗狗 | 猫咪 | 精选 | 狗粮 | 玩具 | 精选"));
        assertFalse(home.findViewById(R.id.template_loadview).findViewById(R.id.loading_text).isShown());
        // Rows of the template list in the order the comment above gives: index 2 is the product
        // row, and its child 1 is the second product.
        ListView modules = ((PullToRefreshListView) template).getRefreshableView();
        ViewGroup products = (ViewGroup) modules.getChildAt(2);
        tap(products.getChildAt(1));
        assertEquals("pritavel://productDetail?id=1002", nextStarted().getDataString());

        tapText(home, "狗粮");
        // Finds the third-level page by climbing from its 全部 tab to the loading view that wraps
        // it.
        View page = around(withText(home.getWindow().getDecorView(), "全部"), R.id.pet_product_loading_view);
        assertTrue(screenText(page), screenText(page).startsWith(" | 全部 | 幼犬粮 | 成犬粮 | 狗粮专题 | 金毛成犬粮"));
        PullToRefreshListView list = page.findViewById(R.id.pet_product_refresh_listview);
        assertEquals(10, list.getRefreshableView().getAdapter().getCount()); // 20 items, two a row
        // Scrolling to the last row and reporting an idle scroll makes the list ask for its next
        // page, so the row count grows from 10 to 12.
        list.getRefreshableView().setSelection(9);
        settle();
        list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getRefreshableView().getAdapter().getCount());
        list.getRefreshableView().setSelection(11);
        settle();
        assertTrue(screenText(page), screenText(page).contains("成犬粮21"));

        tapText(page, "幼犬粮");
        assertEquals(" | 幼犬奶糕粮 | 易消化 小颗粒 | ¥89 | ¥109", screenText(list.getRefreshableView()));
        tapText(page, "狗粮专题");
        assertEquals("pritavel://special?id=1", nextStarted().getDataString());
        // Counts the category item loads over paging and the submenu tap, so an extra reload fails
        // the test.
        assertEquals(3, Collections.frequency(server.seen, "category/getItems"));
    }

    /** A template with a module of a type the app does not know and a banner without pictures still shows its other modules. */
    @Test
    public void templateWithUnknownAndEmptyModules() {
        // Replaces the template answer with one page whose modules are of type 6 (not known to the
        // app), type 5 with empty data, and type 3 holding one product.
        server.on("index/template", call -> Json.obj("templateList", Json.arr(Json.obj("title", "精选", "modules", Json.arr(
                Json.obj("type", "6", "data", Json.arr(Json.obj("type", "video", "title", "训犬课堂", "url", "pritavel://special?id=1"))),
                Json.obj("type", "5", "data", Json.arr()),
                Json.obj("type", "3", "data", Json.arr(Json.obj("type", "product", "title", "幼犬奶糕粮", "price", 89, "price_strick", 109,
                        "url", "pritavel://productDetail?id=1002", "pic", Json.image(BackendServer.FILES_URL + "item1002.jpg", 400, 400)))))))));
        FragmentActivity home = openShopTab();
        ListView modules = ((PullToRefreshListView) home.findViewById(R.id.template_refresh_layout)).getRefreshableView();
        // the title, the unknown module and the empty banner showing nothing, the row of products
        assertEquals(" | 精选", screenText(modules));
        assertEquals(4, modules.getChildCount());
        // Index 3 is the product row; its first child opens the product's link.
        tap(((ViewGroup) modules.getChildAt(3)).getChildAt(0));
        assertEquals("pritavel://productDetail?id=1002", nextStarted().getDataString());
    }

    /** A third menu without products, after one with products, shows none. */
    @Test
    public void emptyThirdMenu() {
        // Adds menu 114 under menu 11 without putting any products in it.
        server.shop.menus.get("11").add(Json.obj("id", "114", "type", "normal", "show_name", "处方粮"));
        FragmentActivity home = openShopTab();
        tapText(home, "狗粮");
        View page = around(withText(home.getWindow().getDecorView(), "全部"), R.id.pet_product_loading_view);
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pet_product_refresh_listview)).getRefreshableView();
        tapText(page, "幼犬粮");
        assertEquals(" | 幼犬奶糕粮 | 易消化 小颗粒 | ¥89 | ¥109", screenText(list));
        tapText(page, "处方粮");
        // The list must be cleared rather than keep showing the previous menu's product.
        assertEquals("", screenText(list));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void productDetail() throws Exception {
        // The badge below shows this static count.
        HomeActivity.setCartCount(2);
        // Opened through the app-link screen, which forwards to the detail; follow takes that
        // forward.
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pritavel://productDetail?id=1001")));
        Activity detail = follow();
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("金毛成犬粮 | 鸡肉味 全价犬粮 | ¥129 | ¥159 | 正品保证 | 七天无理由退换"));
        assertTrue(shown, shown.contains("满赠 | 满99元送逗猫棒 | 满减 | 满200元减20元 | 已选：鸡肉味 2kg | 分类： | 成犬粮 | 规格： | 口味:鸡肉味 规格:2kg"));
        // the two newest of its three reviews, one anonymous; the badge from the app's cart count
        assertTrue(shown, shown.contains("豆豆妈 | 狗狗很爱吃，颗粒大小刚好 | 2024-05-02 10:00:00 口味:鸡肉味 规格:2kg | 匿名用户 | 回购第三次了"));
        assertTrue(shown, shown.endsWith("购物车 | 2 | 加入购物车"));
        // Waits until the product picture has been requested from the backend's files path.
        waitFor(() -> server.seen.contains("files/item1001.jpg"));
        // pulling the page up shows the web detail, which the server serves
        View snap = detail.findViewById(R.id.snap_page_layout);
        // One gesture: down at y 600, moves to 300 then 100, up at 100, so 500 px upward in 150
        // ms, which the assertion below shows is enough to snap to the second page.
        long now = SystemClock.uptimeMillis();
        snap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 600, 0));
        snap.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        snap.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        snap.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 100, 0));
        settle();
        assertEquals("图文详情", text(detail, R.id.title));
        // The WebView's last loaded URL is checked, then fetched directly so the page the server
        // returns can be read.
        String url = shadowOf(find(snap, WebView.class)).getLastLoadedUrl();
        assertEquals("http://m.pet-shop.example/sale_item/detail/1001", url);
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("<h1>金毛成犬粮</h1>") && html.contains("口味:鸡肉味 规格:10kg ¥459.00"));
    }

    @Test
    public void chooseSku() {
        logInBuyer();
        PetProductDetailActivity detail = detail("1001");
        tap(detail, R.id.select_size_ll);
        // The SKU sheet is the current dialog; its text starts with price, stock and the chosen
        // flavour and size.
        View sku = dialog().getWindow().getDecorView();
        assertTrue(dialogText(), dialogText().startsWith(" | ¥129 | 库存50件 | 已选：鸡肉味 2kg | 口味 | 鸡肉味 | 牛肉味 | 规格 | 2kg | 10kg"));
        tapText(sku, "10kg");
        assertTrue(dialogText(), dialogText().startsWith(" | ¥459 | 库存20件 | 已选：鸡肉味 10kg"));
        // there is no 牛肉味 10kg: its chip is greyed; chosen anyway, it falls back to 牛肉味 2kg, sold out
        int grey = detail.getResources().getColor(R.color.color_9);
        // A grey chip has no SKU for the other current choice.
        assertEquals(grey, ((TextView) withText(sku, "牛肉味")).getCurrentTextColor());
        tapText(sku, "牛肉味");
        assertTrue(dialogText(), dialogText().startsWith(" | ¥139 | 库存0件 | 已选：牛肉味 2kg"));
        // Stock 0 disables confirm.
        assertFalse(sku.findViewById(R.id.product_confirm).isEnabled());
        // Choosing 10kg again lands on 鸡肉味 10kg, the combination that exists.
        tapText(sku, "10kg");
        assertTrue(dialogText(), dialogText().startsWith(" | ¥459 | 库存20件 | 已选：鸡肉味 10kg"));
        // Quantity goes from 1 to 2 before confirming, so the row ends at 2 and the badge shows 2.
        tap(sku.findViewById(R.id.buy_amount_increase));
        tap(sku.findViewById(R.id.product_confirm));
        assertEquals("加车成功", toast());
        assertEquals("2", text(detail, R.id.tab_item_count));
        // the detail reloads at the chosen SKU
        String shown = screenText(detail);
        assertTrue(shown, shown.contains("金毛成犬粮 | 鸡肉味 全价犬粮 | ¥459 | ¥159"));
        assertTrue(shown, shown.contains("已选：鸡肉味 10kg"));
        // The review appears once, so the reload replaced the reviews rather than adding to them.
        assertEquals(shown.indexOf("狗狗很爱吃"), shown.lastIndexOf("狗狗很爱吃"));
        Shop.CartRow row = server.shop.rows("101").get(0);
        assertEquals("10012", row.sku.id);
        assertEquals(2, row.quantity);
    }

    @Test
    public void addToCart() {
        logInBuyer();
        PetProductDetailActivity detail = detail("1001");
        // Adding without opening the sheet uses the default SKU 10011 with quantity 1, checked.
        tap(detail, R.id.add_to_shopping_cart);
        assertEquals("加车成功", toast());
        assertEquals("1", text(detail, R.id.tab_item_count));
        Shop.CartRow row = server.shop.rows("101").get(0);
        assertEquals("10011", row.sku.id);
        assertEquals(1, row.quantity);
        assertTrue(row.checked);
    }

    @Test
    public void viewCart() {
        logInBuyer();
        server.shop.add("101", server.shop.skus.get("10011"), 1);
        server.shop.add("101", server.shop.skus.get("10031"), 7);
        // Stock is raised to 5 only so the add is accepted, then set to 0 so the row shows as sold
        // out.
        server.shop.skus.get("10051").stock = 5;
        server.shop.add("101", server.shop.skus.get("10051"), 1);
        server.shop.skus.get("10051").stock = 0;
        Activity cart = launch(CartActivity.class);
        String shown = screenText(cart);
        // the gift promotion reached (129 >= 99) with its gift, the reduce one too (7 x 29 >= 200),
        // the sold-out litter listed but not counted, the notice line
        assertTrue(shown, shown.contains("已满99元，免运费 | 满赠 | 满99元送逗猫棒 | 重选赠品 | 逗猫棒 红色 | 金毛成犬粮"));
        assertTrue(shown, shown.contains("满减 | 满200元减20元 | 磨牙骨玩具"));
        assertTrue(shown, shown.contains("失效 | 豆腐猫砂"));
        assertEquals(shown.indexOf("失效"), shown.lastIndexOf("失效"));
        // 129 + 7 × 29 = 332; the reduce promotion takes 20, leaving 312; the count 8 is 1 + 7,
        // without the sold-out row.
        assertTrue(shown, shown.contains("总额：¥332 | 已优惠：¥20 | 合计：¥312 | 去结算(8)"));
        assertTrue(cart.findViewById(R.id.checkout).isEnabled());
        Shop.Cart held = server.shop.cart("101");
        // Two selected rows, so the sold-out row is not among them.
        assertEquals(2, held.selected.size());
        assertEquals("10061", held.gifts.get(0).id);
        assertEquals(20, held.reducePrice, 0.001);
    }

    @Test
    public void changeQuantity() throws InterruptedException {
        logInBuyer();
        cartHolds("10011", 1);
        Activity cart = launch(CartActivity.class);
        Thread.sleep(500); // CartApi refuses a change within 500 ms of the last one, which the test before may have made
        tap(row(cart, "金毛成犬粮").findViewById(R.id.buy_amount_increase));
        // After one tap the row shows 2 and the total is 2 × 129 = 258.
        assertTrue(screenText(cart), screenText(cart).contains("金毛成犬粮 | ¥159 | 口味: 鸡肉味 规格: 2kg | ¥129 | 2 |"));
        assertTrue(screenText(cart).contains("总额：¥258"));
        // the harmless mistake: a second tap within 500 ms is refused by CartApi, nothing is sent
        tap(row(cart, "金毛成犬粮").findViewById(R.id.buy_amount_increase));
        assertEquals("操作太快了，请稍后再试", toast());
        // The refused tap left the server quantity at 2.
        assertEquals(2, server.shop.rows("101").get(0).quantity);
        // Waits past the 500 ms window before the next change.
        Thread.sleep(600);
        tap(row(cart, "金毛成犬粮").findViewById(R.id.buy_amount_decrease));
        assertEquals(1, server.shop.rows("101").get(0).quantity);
        // Back at 1 the total is 129 and nothing is discounted.
        assertTrue(screenText(cart).contains("总额：¥129 | 已优惠：¥0 | 合计：¥129 | 去结算(1)"));
        // at 1, minus asks to delete the row; cancelled, the row stays
        tap(row(cart, "金毛成犬粮").findViewById(R.id.buy_amount_decrease));
        assertTrue(dialogText(), dialogText().contains("确定从购物车中删除该商品吗？"));
        tapText(dialog().getWindow().getDecorView(), "取消");
        // Cancelling sends nothing, so the quantity stays 1.
        assertEquals(1, server.shop.rows("101").get(0).quantity);
        assertTrue(screenText(cart).contains("金毛成犬粮"));
    }

    @Test
    public void selectRowsAndAll() throws InterruptedException {
        logInBuyer();
        cartHolds("10011", 1, "10031", 2);
        Activity cart = launch(CartActivity.class);
        Thread.sleep(500); // CartApi refuses a change within 500 ms of the last one, which the test before may have made
        // Unchecking the 129 row leaves 2 × 29 = 58 with a count of 2, and the server row is
        // unchecked too.
        tap(row(cart, "金毛成犬粮").findViewById(R.id.select_checkBox));
        assertFalse(server.shop.rows("101").get(0).checked);
        assertTrue(screenText(cart), screenText(cart).contains("总额：¥58 | 已优惠：¥0 | 合计：¥58 | 去结算(2)"));
        assertFalse(((CheckBox) row(cart, "金毛成犬粮").findViewById(R.id.select_checkBox)).isChecked());
        tapText(cart, "全选");
        assertTrue(server.shop.rows("101").get(0).checked);
        // 全选 checks the row again: 129 + 58 = 187, count 3.
        assertTrue(screenText(cart).contains("总额：¥187 | 已优惠：¥0 | 合计：¥187 | 去结算(3)"));
        // all selected, 全选 unselects all: nothing to check out
        tapText(cart, "全选");
        assertTrue(server.shop.cart("101").selected.isEmpty());
        assertTrue(screenText(cart).contains("去结算(0)"));
        assertFalse(cart.findViewById(R.id.checkout).isEnabled());
    }

    @Test
    public void deleteRow() {
        logInBuyer();
        cartHolds("10011", 1, "10031", 1);
        Activity cart = launch(CartActivity.class);
        // the delete button that a swipe uncovers
        View swipe = row(cart, "磨牙骨玩具");
        // Climbs from the row to its CommonSwipeLayout, which holds the delete button outside the
        // row view.
        while (!(swipe instanceof CommonSwipeLayout)) {
            swipe = (View) swipe.getParent();
        }
        // Tapped without a swipe; the click alone opens the delete confirmation.
        tap(swipe.findViewById(R.id.delete_swipelayout_textView));
        tapText(dialog().getWindow().getDecorView(), "确定");
        assertEquals(1, server.shop.rows("101").size());
        assertFalse(screenText(cart).contains("磨牙骨玩具"));
        // minus at 1, confirmed
        tap(row(cart, "金毛成犬粮").findViewById(R.id.buy_amount_decrease));
        tapText(dialog().getWindow().getDecorView(), "确定");
        assertTrue(server.shop.rows("101").isEmpty());
        assertTrue(screenText(cart).contains("去逛逛"));
        // Deleting the last row empties the cart, shows the empty-cart prompt and sets the static
        // badge count to 0.
        assertEquals(0, HomeActivity.getCartCount());
    }

    @Test
    public void switchPromotionAndChooseGift() {
        logInBuyer();
        cartHolds("10011", 1, "10041", 1);
        Activity cart = launch(CartActivity.class);
        // 修改优惠 opens the promotion list, where entry 1 is the reduce promotion with id 2.
        tapText(row(cart, "金毛成犬粮"), "修改优惠");
        pick(1, "满减 | 满200元减20元");
        // The row now carries promotion 2, so 金毛成犬粮 moves under the reduce group and 英短成猫粮 stays
        // under the gift one.
        assertEquals("2", server.shop.rows("101").get(0).promotionId);
        String shown = screenText(cart);
        assertTrue(shown, shown.contains("满赠 | 满99元送逗猫棒 | 重选赠品 | 逗猫棒 红色 | 英短成猫粮"));
        assertTrue(shown, shown.contains("满减 | 满200元减20元 | 金毛成犬粮"));
        // 重选赠品 opens the gift list, where entry 1 is the blue variant, SKU 10062.
        tapText(cart, "重选赠品");
        pick(1, "逗猫棒 蓝色");
        assertEquals("10062", server.shop.cart("101").gifts.get(0).id);
        assertTrue(screenText(cart), screenText(cart).contains("满99元送逗猫棒 | 重选赠品 | 逗猫棒 蓝色 | 英短成猫粮"));
    }

    /** Picks the position'th entry of the list dialog shown and confirms it. */
    private static void pick(int position, String entry) {
        // Reads the dialog's ListView and checks the entry text before clicking, so a change of
        // order fails here rather than later.
        ListView list = find(dialog().getWindow().getDecorView(), ListView.class);
        assertTrue(dialogText(), screenText(list.getChildAt(position)).contains(entry));
        // Passes position as the item id too.
        list.performItemClick(list.getChildAt(position), position, position);
        tapText(dialog().getWindow().getDecorView(), "确定");
    }

    /** A row under no promotion yet takes the one picked for it. */
    @Test
    public void choosePromotionForRowWithoutOne() {
        logInBuyer();
        cartHolds("10011", 1);
        // Clearing promotionId on the server row makes a row under no promotion.
        server.shop.rows("101").get(0).promotionId = null;
        Activity cart = launch(CartActivity.class);
        tapText(row(cart, "金毛成犬粮"), "修改优惠");
        pick(0, "满赠 | 满99元送逗猫棒");
        assertEquals("1", server.shop.rows("101").get(0).promotionId);
        assertTrue(screenText(cart), screenText(cart).contains("满赠 | 满99元送逗猫棒 | 重选赠品 | 逗猫棒 红色 | 金毛成犬粮"));
    }

    @Test
    public void readReviews() {
        // Nine reviews dated 2024-06-01 to 2024-06-09, newer than the three already held, so the
        // list opens with 第9次买.
        for (int i = 1; i <= 9; i++) {
            server.shop.review("1001", "10012", "102", "第" + i + "次买", 1, "2024-06-0" + i + " 08:00:00");
        }
        Activity detail = detail("1001");
        tap(detail, R.id.product_comments_look_more_ll);
        Activity reviews = follow();
        assertTrue(screenText(reviews), screenText(reviews).startsWith(" | 返回 | 商品评价 | 橘子爸 | 第9次买 | 2024-06-09 08:00:00 口味:鸡肉味 规格:10kg"));
        ListView list = ((PullToRefreshListView) reviews.findViewById(R.id.evaluation_list)).getRefreshableView();
        // First page: 10 of the 12 reviews; the idle scroll at the end loads the last 2.
        assertEquals(10, list.getAdapter().getCount());
        list.setSelection(9);
        settle();
        ((PullToRefreshListView) reviews.findViewById(R.id.evaluation_list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        assertEquals(12, list.getAdapter().getCount());
        list.setSelection(11);
        settle();
        assertTrue(screenText(reviews), screenText(reviews).endsWith("匿名用户 | 回购第三次了 | 2024-05-01 09:30:00 口味:鸡肉味 规格:10kg"
                + " | 阿福 | 包装完好，发货快 | 2024-04-28 20:15:00 口味:鸡肉味 规格:2kg"));
        // A count of 2 guards against extra loads of the review list.
        assertEquals(2, Collections.frequency(server.seen, "sale_item/comment"));
    }

    /** The cart's rules: a promotion below its sum gives nothing, gifts run out, stock caps an add. */
    @Test
    public void cartFollowsThresholdsAndStock() throws InterruptedException {
        logInBuyer();
        cartHolds("10021", 1);
        Activity cart = launch(CartActivity.class);
        String shown = screenText(cart);
        // At 89 the cart is 99 − 89 = 10.00 short of the threshold, so the gift promotion gives
        // nothing.
        assertTrue(shown, shown.contains("全场满99元包邮，还差¥10.00 | 满赠 | 满99元送逗猫棒 | 幼犬奶糕粮"));
        assertTrue(server.shop.cart("101").gifts.isEmpty());
        Thread.sleep(500); // CartApi refuses a change within 500 ms of the last one, which the test before may have made
        // A second unit makes 178, past 99, so the red 逗猫棒 is given.
        tap(row(cart, "幼犬奶糕粮").findViewById(R.id.buy_amount_increase));
        assertTrue(screenText(cart), screenText(cart).contains("满99元送逗猫棒 | 重选赠品 | 逗猫棒 红色 | 幼犬奶糕粮"));
        // With both gift SKUs out of stock, a freshly loaded cart shows the gifts as gone and
        // holds none.
        server.shop.skus.get("10061").stock = 0;
        server.shop.skus.get("10062").stock = 0;
        cart = launch(CartActivity.class);
        assertTrue(screenText(cart), screenText(cart).contains("满99元送逗猫棒 | 赠品已送完 | 幼犬奶糕粮"));
        assertTrue(server.shop.cart("101").gifts.isEmpty());

        // Stock 2 with 2 already in the cart: the add is refused with the stock left, the quantity
        // stays 2 and the badge shows 2.
        server.shop.skus.get("10021").stock = 2;
        PetProductDetailActivity detail = detail("1002");
        tap(detail, R.id.add_to_shopping_cart);
        assertEquals("库存不足，仅剩2件", toast());
        assertEquals(2, server.shop.rows("101").get(0).quantity);
        assertEquals(2, HomeActivity.getCartCount());
    }

    private static Activity special(String id) {
        // Opens a campaign through the app-link screen and returns the screen it forwards to.
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pritavel://special?id=" + id)));
        return follow();
    }

    @Test
    public void campaign() {
        FragmentActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Group.ordinal());
        settle();
        // The tab's big picture opens the campaign page.
        tap(home.findViewById(R.id.special_systems_show_bigpic));
        Activity special = follow();
        String shown = screenText(special);
        // The pattern accepts any minutes and seconds, since they depend on when the test runs.
        assertTrue(shown, shown.matches(" \\| 秋季狗粮节 \\| 分享 \\| 距结束 \\| 2天23时\\d+分\\d+秒 \\| 狗粮热卖 \\| 玩具加购.*"));
        // Two seconds of main-looper time must change the countdown text.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screenText(special).equals(shown));
        // running out in 5 s: the countdown ends on the page
        Shop.Special held = server.shop.specials.get("1");
        // With the stop 5000 ms ahead, the page opens at 0 minutes, and 6 s of looper time take it
        // past the end.
        held.stop = Shop.time(5000);
        special = special("1");
        assertTrue(screenText(special).contains("距结束 | 0天0时0分"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(screenText(special), screenText(special).contains("活动结束 | " + held.stop));
        // A window starting in 24 h shows not started, and one that ended 24 h ago shows ended,
        // each with its boundary time.
        held.start = Shop.time(24 * 3600_000L);
        held.stop = Shop.time(48 * 3600_000L);
        assertTrue(screenText(special("1")).contains("活动未开始 | " + held.start));
        held.start = Shop.time(-48 * 3600_000L);
        held.stop = Shop.time(-24 * 3600_000L);
        assertTrue(screenText(special("1")).contains("活动已结束 | " + held.stop));
        // Offline outweighs the time window: the page shows only the offline notice.
        held.online = false;
        assertEquals(" | 活动已下线，去看看别的吧", screenText(special("1")));
    }

    @Test
    public void recommendedOnMe() {
        FragmentActivity home = launch(HomeActivity.class);
        ((TabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(HomeTab.Me.ordinal());
        settle();
        assertTrue(screenText(home), screenText(home).contains("收货地址 | 金毛成犬粮 | 129 | 159 | 幼犬奶糕粮"));
        tapText(home, "逗猫棒");
        assertTrue(screenText(follow()).contains("逗猫棒 | 羽毛款 | ¥9.9 | ¥19.9"));
        // Only the recommendation call and the tapped product's info call reach the product
        // endpoints, in that order.
        assertEquals(List.of("sale_item/getRecommendItem", "sale_item/info"), shopCalls());
    }

    /** The product calls that reached the server, in order. */
    private List<String> shopCalls() {
        // Filters server.seen by the sale_item/ prefix, keeping order and duplicates.
        List<String> calls = new ArrayList<>();
        for (String path : server.seen) {
            if (path.startsWith("sale_item/")) {
                calls.add(path);
            }
        }
        return calls;
    }
}
