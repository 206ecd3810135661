/*
 * Robolectric tests drive the order screens from a logged-in session against the in-process
 * backend kept in the inherited `server` field, then check both the screens and the server's order
 * records. openOrders, or a deep link, opens the list. shownTab finds the list of the tab that the
 * ViewPager shows, and codes and row read that list's adapter directly, so rows off the screen can
 * still be checked or tapped. Taps are followed through nextStarted or follow to the next screen.
 * PayTask's paid hook is cleared before and after every test, so a payment fails unless a test
 * sets the hook.
 */
package com.pritavel.pet.jobs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CommonUriActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.LogisticsActivity;
import com.pritavel.pet.activity.MYPayActivity;
import com.pritavel.pet.activity.OrderDetailActivity;
import com.pritavel.pet.activity.OrderListActivity;
import com.pritavel.pet.activity.PaySuccessActivity;
import com.pritavel.pet.activity.ProductCommentActivity;
import com.pritavel.pet.activity.ProductShowCommentActivity;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.model.MYOrderInfos;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.BackendServer;
import server.Orders;
import server.Shop;

/** The order list with its tabs, cancel, pay (Alipay, WeChat Pay), the pay result, detail and logistics. */
public class OrderJobsTest extends JobTest {
    /**
     * Codes of seeded orders that the tests rely on being unpaid, shipped and completed; UNPAID is
     * the only one in the pay tab and SHIPPED the only one in the shipped tab.
     */
    static final String UNPAID = "20240601001", SHIPPED = "20240401001", DONE = "20240301001";

    @Before
    public void logInAsSeededUser() {
        // Without a hook an Alipay payment ends in "支付失败", as payWithAlipayUnpaidThenPaid shows,
        // so a hook left by an earlier test would let orders get paid unasked.
        PayTask.setPaid(null);
        logIn("13800000001", "pet123");
    }

    @After
    public void nobodyPays() {
        // Clears the hook again so that one set by this test does not outlive it.
        PayTask.setPaid(null);
    }

    /** The order list as Me's "orders" opens it (PageNavigator.openOrderList, all). */
    static OrderListActivity openOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        // The same extra key and value that the pay result page sends, as
        // payResultPageOpensShopOrOrders checks.
        intent.putExtra("orderStatus", OrderListApi.OrderListTypeStatus.all);
        return launch(OrderListActivity.class, intent);
    }

    /** The list of the tab shown. */
    static PullToRefreshListView shownTab(OrderListActivity list) {
        // Tab fragments are matched to pages by their "type" argument, whose ordinal is one higher
        // than the page index: a type of ordinal 3 matches page 2. Fragments without arguments
        // give a null type and are skipped.
        int shown = find(list.getWindow().getDecorView(), ViewPager.class).getCurrentItem();
        for (Fragment tab : list.getSupportFragmentManager().getFragments()) {
            Object type = tab.getArguments() == null ? null : tab.getArguments().getSerializable("type");
            if (type instanceof OrderListApi.OrderListTypeStatus && ((OrderListApi.OrderListTypeStatus) type).ordinal() - 1 == shown) {
                return find(tab.getView(), PullToRefreshListView.class);
            }
        }
        // Also reached when the shown page's fragment is not attached yet, since only attached
        // fragments are searched.
        throw new AssertionError("no tab " + shown);
    }

    /** The orders (superior codes) that the list holds, in order. */
    static List<String> codes(PullToRefreshListView list) {
        List<String> codes = new ArrayList<>();
        ListView rows = list.getRefreshableView();
        // The adapter mixes MYOrderInfos and MYOrder_child_infos items; only the MYOrderInfos ones
        // are counted, under their superior_code.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof MYOrderInfos) {
                codes.add(((MYOrderInfos) rows.getAdapter().getItem(i)).superior_code);
            }
        }
        return codes;
    }

    /** The row that the list makes for the first item of this type of the order. */
    static View row(PullToRefreshListView list, String code, Class<?> type) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            // The key depends on the item's class: superior_code for MYOrderInfos, otherwise
            // order_code through a cast, so type must be one of those two classes or the cast
            // fails.
            if (type.isInstance(item) && (item instanceof MYOrderInfos ? ((MYOrderInfos) item).superior_code
                    : ((MYOrder_child_infos) item).order_code).equals(code)) {
                // A null convertView makes the adapter build a fresh row. A row built this way
                // carries whatever click listeners the adapter sets, which lets tests tap buttons
                // on rows that are scrolled out of sight.
                return rows.getAdapter().getView(i, null, rows);
            }
        }
        throw new AssertionError("no row of " + code);
    }

    /** The text of a view that need not be on the screen. */
    static String texts(View view) {
        StringBuilder text = new StringBuilder();
        // Views that are INVISIBLE or GONE are skipped together with their children, and empty
        // text views add nothing. Each text gets a " | " prefix, so two visible labels "a" and "b"
        // give " | a | b".
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).length() > 0) {
            text.append(" | ").append(((TextView) view).getText());
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Runs the main looper until the condition holds (a pay SDK answers on a thread of its own). */
    static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time. Each round idles the main looper and
        // settles once more, so a callback posted from another thread gets run.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("waited in vain", System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idle();
            settle();
        }
    }

    /** "Go pay" on an unpaid order of the list; returns what it started. */
    static Intent goPay(OrderListActivity list, String code) {
        // The pay button lies on the order's MYOrderInfos row. nextStarted yields null when the
        // tap starts nothing, which payAnUnpaidOrderButNotACancelledOne relies on.
        tap(row(shownTab(list), code, MYOrderInfos.class).findViewById(R.id.orderlist_btn_payment));
        return nextStarted();
    }

    private MYPayActivity payScreen() {
        Intent pay = goPay(openOrders(), UNPAID);
        assertEquals(MYPayActivity.class.getName(), pay.getComponent().getClassName());
        // Robolectric only records started intents, so the pay screen is launched from the
        // recorded one after checking its target.
        return launch(MYPayActivity.class, pay);
    }

    private Orders.Order order(String code) {
        // The server's own record, whose fields the tests read after actions and sometimes set to
        // stage a case.
        return server.orders.order(code);
    }

    @Test
    public void orderListTabsAndPagingFromItsLink() {
        Orders.Order done = order("20240301001");
        // Eight more completed orders for the logged-in user bring the total to twelve, which is
        // past the ten that the first page holds. Each copies DONE's items and price, and their
        // codes end in 0 to 7.
        for (int i = 0; i < 8; i++) {
            Orders.Order old = new Orders.Order();
            old.code = "2023010100" + i;
            old.userId = "101";
            old.status = Orders.COMPLETED;
            old.time = "2023-01-01 10:00:0" + i;
            old.items.addAll(done.items);
            old.payPrice = done.payPrice;
            server.orders.orders.add(old);
        }
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pritavel://orderList")));
        // The deep link is opened through CommonUriActivity, and follow gives the activity that it
        // starts.
        OrderListActivity list = (OrderListActivity) follow();

        PullToRefreshListView all = shownTab(list);
        List<String> codes = codes(all);
        assertEquals(10, codes.size());
        // The four seeded orders lead the list, ahead of the eight added ones.
        assertEquals(List.of(UNPAID, "20240501001", SHIPPED, "20240301001"), codes.subList(0, 4));
        String screen = screenText(list);
        assertTrue(screen, screen.contains("全部 | 待付款 | 待发货 | 已发货 | 已完成"));
        assertTrue(screen, screen.contains(UNPAID + " | 2024-06-01 10:00:00 | 待付款 | 金毛成犬粮 | 口味: 鸡肉味 规格: 2kg | ¥129 | x1"));
        assertTrue(screen, screen.contains("取消订单 | 去付款"));

        // Selecting the last row and then reporting an idle scroll state is what makes the list
        // load its next page; each settle lets the request answer.
        all.getRefreshableView().setSelection(all.getRefreshableView().getCount() - 1);
        settle();
        all.onScrollStateChanged(all.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
        // Ten from the first page plus the remaining two, ending with the last added order.
        assertEquals(12, codes(all).size());
        assertEquals("20230101007", codes(all).get(11));

        tapText(list, "待付款");
        assertEquals(List.of(UNPAID), codes(shownTab(list)));
        tapText(list, "已发货");
        assertEquals(List.of(SHIPPED), codes(shownTab(list)));
        tapText(list, "已完成");
        // DONE and the eight added completed orders.
        assertEquals(9, codes(shownTab(list)).size());
    }

    @Test
    public void aFailedFirstPageShowsTheEmptyText_notTheSpinner() {
        // Every order list request now fails with this code and message.
        server.on("order/lists", call -> {
            throw new BackendServer.Fail(1300, "订单查询失败");
        });
        OrderListActivity list = openOrders();
        // The PageLoadingView wraps the list, and isContentShown is true once the spinner has
        // given way to the content or empty text.
        PageLoadingView page = (PageLoadingView) shownTab(list).getParent();
        assertTrue("the page still shows its spinner", page.isContentShown());
        String screen = screenText(list);
        assertTrue(screen, screen.contains("您还没有订单"));
    }

    @Test
    public void cancelAnUnpaidOrder() {
        OrderListActivity list = openOrders();
        tap(row(shownTab(list), UNPAID, MYOrderInfos.class).findViewById(R.id.btn_cancel_order));
        assertTrue(dialogText(), dialogText().contains("确定取消该订单吗？"));
        // Confirming sends the cancel to the server; the row checks below rebuild the rows from
        // the adapter's updated items.
        tapText(dialog().getWindow().getDecorView(), "确定");

        assertEquals(Orders.CANCELLED, order(UNPAID).status);
        View pay = row(shownTab(list), UNPAID, MYOrderInfos.class);
        // The status text is on the child row, while the cancel button on the header row is
        // hidden.
        assertTrue(texts(row(shownTab(list), UNPAID, MYOrder_child_infos.class)).contains("已取消"));
        assertEquals(View.GONE, pay.findViewById(R.id.btn_cancel_order).getVisibility());
    }

    @Test
    public void aPaidOrderThatTheServerLetsCancelAsksFirst_andAHeaderWithoutItsSplitFlagOpensTheDetail() {
        PullToRefreshListView all = shownTab(openOrders());
        ListView rows = all.getRefreshableView();
        // as a server may send them: no split flag, and a paid order that may still be cancelled
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object item = rows.getAdapter().getItem(i);
            if (item instanceof MYOrder_child_infos) {
                ((MYOrder_child_infos) item).if_split = null;
            } else if (item instanceof MYOrderInfos && SHIPPED.equals(((MYOrderInfos) item).superior_code)) {
                ((MYOrderInfos) item).is_show = true;
            }
        }
        // With if_split cleared, the header tap still opens the detail, and the detail receives 0
        // for ifSplit rather than the -1 that marks a missing extra.
        tap(row(all, SHIPPED, MYOrder_child_infos.class).findViewById(R.id.order_header));
        Intent detail = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("ifSplit", -1));

        tap(row(all, SHIPPED, MYOrderInfos.class).findViewById(R.id.btn_cancel_order));
        assertTrue(dialogText(), dialogText().contains("确定取消该订单吗？"));
        tapText(dialog().getWindow().getDecorView(), "确定");
        // Setting is_show makes the cancel button work on the shipped order; the server then
        // refuses the cancel, and its message shows in a second dialog.
        assertTrue(dialogText(), dialogText().contains("该订单不能取消"));
    }

    @Test
    public void ordersOpenedAgainForAnotherStatusShowThatTab() {
        Intent unpaid = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class);
        unpaid.putExtra("orderStatus", OrderListApi.OrderListTypeStatus.noPay);
        // Built directly rather than through launch, so that the controller can hand a new intent
        // to this same instance.
        ActivityController<OrderListActivity> orders = Robolectric.buildActivity(OrderListActivity.class, unpaid).setup();
        settle();
        assertEquals(List.of(UNPAID), codes(shownTab(orders.get())));

        PageNavigator.openOrderList(orders.get(), OrderListApi.OrderListTypeStatus.all);
        // The intent from openOrderList goes to the running activity through newIntent, and the
        // list must then switch to the tab of all orders.
        orders.newIntent(nextStarted());
        settle();
        assertEquals(List.of(UNPAID, "20240501001", SHIPPED, DONE), codes(shownTab(orders.get())));
        // Torn down by hand, since this activity was built by this test.
        orders.pause().stop().destroy();
    }

    @Test
    public void payAnUnpaidOrderButNotACancelledOne() {
        MYPayActivity pay = payScreen();
        String screen = screenText(pay);
        assertTrue(screen, screen.contains("订单号：" + UNPAID) && screen.contains("129") && screen.contains("支付宝支付"));

        OrderListActivity list = openOrders();
        // Only the server marks the order cancelled; the list still shows it unpaid, so the check
        // has to come from the pay request.
        order(UNPAID).status = Orders.CANCELLED;
        assertNull(goPay(list, UNPAID));
        assertTrue(dialogText(), dialogText().contains("订单已取消，不能支付"));
    }

    @Test
    public void payWithAlipayUnpaidThenPaid() {
        MYPayActivity pay = payScreen();
        // With no paid hook the payment fails, the order stays unpaid and the pay screen stays
        // open.
        tap(pay, R.id.cart_pay_textView);
        waitUntil(() -> "支付失败".equals(toast()));
        assertEquals(Orders.UNPAID, order(UNPAID).status);
        assertFalse(pay.isFinishing());

        // With the hook, paying marks the order paid on the server; the answer comes on another
        // thread, so waitUntil pumps the looper.
        PayTask.setPaid(server.orders::paid);
        tap(pay, R.id.cart_pay_textView);
        waitUntil(pay::isFinishing);
        Intent success = nextStarted();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(Orders.TO_SHIP, order(UNPAID).status);
        // The server received the signing request for Alipay.
        assertTrue(server.seen.contains("pay/alipaySign"));
    }

    @Test
    public void payWithWeChatPay() {
        MYPayActivity pay = payScreen();
        tapText(pay, "微信支付");
        tap(pay, R.id.cart_pay_textView);
        // WeChat counts as not installed until setWeChat is called.
        assertEquals("未安装微信，无法支付", toast());

        // WeChat now answers ERR_OK, and the pay notice marks the order paid on the server.
        WXAPIFactory.setWeChat(true, BaseResp.ErrCode.ERR_OK, null);
        WXAPIFactory.setPayNotice(server.orders::paid);
        tap(pay, R.id.cart_pay_textView);
        Activity answer = follow();
        // The answer arrives at WXPayEntryActivity, which finishes itself, starts the success page
        // and ends the pay screen.
        assertTrue(answer instanceof WXPayEntryActivity && answer.isFinishing());
        assertEquals(PaySuccessActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(pay.isFinishing());
        assertEquals(Orders.TO_SHIP, order(UNPAID).status);
    }

    @Test
    public void payResultPageOpensShopOrOrders() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class);
        // The page shows this amount, and its two buttons lead on from this order.
        intent.putExtra("PayValue", 129f).putExtra("orderID", UNPAID).putExtra("fromCheckout", true);
        PaySuccessActivity page = launch(PaySuccessActivity.class, intent);
        assertTrue(screenText(page), screenText(page).contains("¥129"));
        tap(page, R.id.continue_shopping_textView);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Continue shopping opens HomeActivity on the Cart tab and finishes the page.
        assertEquals(HomeTab.Cart, home.getSerializableExtra("Tab"));
        assertTrue(page.isFinishing());

        // Launched again, because the first page has finished.
        page = launch(PaySuccessActivity.class, intent);
        tap(page, R.id.view_order_detail);
        Intent orders = nextStarted();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(OrderListApi.OrderListTypeStatus.all, orders.getSerializableExtra("orderStatus"));
    }

    @Test
    public void orderDetailAndItsLogistics() {
        OrderListActivity list = openOrders();
        // The order_header on the child row opens that order's detail.
        tap(row(shownTab(list), SHIPPED, MYOrder_child_infos.class).findViewById(R.id.order_header));
        OrderDetailActivity detail = (OrderDetailActivity) follow();
        String screen = screenText(detail);
        assertTrue(screen, screen.contains("豆豆妈") && screen.contains("13800000001"));
        assertTrue(screen, screen.contains("北京市北京市东城区东华门街道王府井大街1号"));
        assertTrue(screen, screen.contains("快件已到达北京转运中心") && screen.contains(SHIPPED));
        assertTrue(screen, screen.contains("英短成猫粮") && screen.contains("99"));

        // Tapping the latest tracking line opens the full trace.
        tapText(detail, "快件已到达北京转运中心");
        LogisticsActivity trace = (LogisticsActivity) follow();
        screen = screenText(trace);
        // The waybill number is "SF10" followed by the order code.
        assertTrue(screen, screen.contains("物流公司：顺丰速运") && screen.contains("运单号：SF10" + SHIPPED));
        assertTrue(screen, screen.contains("快件已到达北京转运中心") && screen.contains("商家已发货"));
    }

    @Test
    public void logisticsFromItsLink() {
        // The deep link's id parameter carries the order code, and the trace is fetched from
        // order/logisticsInformation.
        launch(CommonUriActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("pritavel://logisticTrace?id=20240301001")));
        String screen = screenText(follow());
        assertTrue(screen, screen.contains("运单号：SF1020240301001") && screen.contains("已签收，签收人：本人"));
        assertTrue(server.seen.contains("order/logisticsInformation"));
    }

    @Test
    public void reviewABoughtItem() {
        OrderListActivity list = openOrders();
        tap(row(shownTab(list), DONE, MYOrder_child_infos.class).findViewById(R.id.order_header));
        OrderDetailActivity detail = (OrderDetailActivity) follow();
        tap(detail, R.id.commentproduct);
        ProductCommentActivity review = (ProductCommentActivity) follow();
        assertTrue(screenText(review), screenText(review).contains("逗猫棒"));
        type(review.findViewById(R.id.description_edittext), "猫咪每天都玩，羽毛很结实");
        tap(review, R.id.header_right_btn);

        assertEquals("评论成功", toast());
        assertTrue(review.isFinishing());
        // Item 1006 is the one bought in DONE, and the first review stored for it is the one just
        // sent.
        Shop.Review held = server.shop.reviewsOf("1006").get(0);
        assertEquals("猫咪每天都玩，羽毛很结实", held.comment);
        assertEquals(DONE, held.orderCode);
        assertEquals("101", held.userId);
        Intent all = new Intent(RuntimeEnvironment.getApplication(), ProductShowCommentActivity.class).putExtra("sale_item_id", "1006");
        assertTrue(screenText(launch(ProductShowCommentActivity.class, all)).contains("猫咪每天都玩，羽毛很结实"));
        // Opening the detail again with the same intent reloads the order, which now hides the
        // review button.
        detail = launch(OrderDetailActivity.class, detail.getIntent());
        assertEquals(View.GONE, detail.findViewById(R.id.commentproduct).getVisibility());
    }
}
