/*
 * Drives checkout from the cart for user 101. Items are put into the server's cart, the cart's
 * checkout button opens the checkout screen, and the tests read its text and the pay footer. They
 * then place the order and check what the server stored. The cases are a normal unpaid order
 * handed to the pay screen, a missing address that blocks ordering, coupons that bring the amount
 * to zero and send the order straight to shipping, and a company invoice title. newest() takes the
 * head of the server's order list as the order just placed.
 */
package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CartActivity;
import com.pritavel.pet.activity.CheckOutActivity;
import com.pritavel.pet.activity.InvoiceInputActivity;
import com.pritavel.pet.activity.MYPayActivity;
import com.pritavel.pet.activity.PaySuccessActivity;
import com.pritavel.pet.activity.UseCouponActivity;

import org.junit.Before;
import org.junit.Test;

import server.Orders;

/** Check out the selected cart rows with an address, coupons and an invoice title, and place the order. */
public class CheckoutJobsTest extends JobTest {
    @Before
    public void logInAsSeededUser() {
        logIn("13800000001", "pet123");
    }

    /** The cart page's "checkout" on what the user's cart holds (SKU id, quantity, ...). */
    private CheckOutActivity checkout(Object... cart) {
        // Arguments come in pairs of SKU id and quantity: ("10041", 1) adds one of SKU 10041. An
        // odd count fails on cart[i + 1] with an index error.
        for (int i = 0; i < cart.length; i += 2) {
            server.shop.add("101", server.shop.skus.get((String) cart[i]), (Integer) cart[i + 1]);
        }
        // The cart is launched only after the rows are added, so it loads them. Its checkout
        // button then opens the checkout screen.
        tap(launch(CartActivity.class), R.id.checkout);
        return (CheckOutActivity) follow();
    }

    private Orders.Order newest() {
        // Relies on the server listing its orders newest first.
        return server.orders.orders.get(0);
    }

    private static String payAmount(Activity checkout) {
        // Reads only the footer, so the pay amount is not confused with item prices elsewhere on
        // the page.
        return screenText(checkout.findViewById(R.id.pay_footbar_Layout));
    }

    @Test
    public void checkOutAndPlaceTheOrder() {
        CheckOutActivity checkout = checkout("10041", 1);
        String screen = screenText(checkout);
        assertTrue(screen, screen.contains("豆豆妈") && screen.contains("13800000001"));
        assertTrue(screen, screen.contains("北京市北京市东城区东华门街道王府井大街1号"));
        assertTrue(screen, screen.contains("共1件") && screen.contains("¥99"));
        assertTrue(payAmount(checkout), payAmount(checkout).contains("¥99"));

        tap(checkout, R.id.cart_pay_textView);
        // An unpaid order moves on to the pay screen, and the checkout screen finishes itself.
        Intent pay = nextStarted();
        assertEquals(MYPayActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(checkout.isFinishing());
        Orders.Order order = newest();
        assertEquals(Orders.UNPAID, order.status);
        assertEquals(99, order.payPrice, 0.001);
        assertEquals("10041", order.items.get(0).skuId);
        // Buying SKU 10041 adds a gift line right after it.
        assertTrue(order.items.get(1).gift);
        assertEquals("豆豆妈", order.consignee);
        // Placing the order empties the cart rows it used.
        assertTrue(server.shop.rows("101").isEmpty());
        // Launching the pay screen with the same intent must show the order's code.
        assertTrue(screenText(launch(MYPayActivity.class, pay)).contains("订单号：" + order.code));
    }

    @Test
    public void withoutAnAddressTheTipShowsAndNothingIsSent() {
        // With no addresses at all, checkout opens with the tip toast.
        server.orders.addresses.clear();
        CheckOutActivity checkout = checkout("10041", 1);
        assertEquals("请先填写收货地址", toast());
        int orders = server.orders.orders.size();
        tap(checkout, R.id.cart_pay_textView);
        assertEquals("请先填写收货地址", toast());
        // The tap is refused again, the place-order request never reaches the server, and the
        // order count is unchanged.
        assertFalse(server.seen.contains("placeorder/doorder"));
        assertEquals(orders, server.orders.orders.size());
    }

    /** The coupon row of the list whose value shows as this text. */
    private static CheckBox coupon(UseCouponActivity coupons, String value) {
        // Like the address list helper, only laid-out rows are searched, and the row's checkbox is
        // returned.
        ListView rows = find(coupons.findViewById(R.id.list), ListView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), value) != null) {
                return rows.getChildAt(i).findViewById(R.id.select_checkBox);
            }
        }
        throw new AssertionError("no coupon of " + value + " in" + screenText(coupons));
    }

    @Test
    public void couponsTakeThePayAmountDownToZero() {
        // Adds a 30 coupon for user 101; the end of the test checks it is the one the order used.
        Orders.Coupon exclusive = server.orders.addCoupon("101", false, "30元券", 30, 0, false);
        CheckOutActivity checkout = checkout("10031", 1);
        // SKU 10031 has two usable coupons and free shipping, and comes to 29.
        assertTrue(screenText(checkout), screenText(checkout).contains("2张可用") && screenText(checkout).contains("包邮"));
        assertTrue(payAmount(checkout), payAmount(checkout).contains("¥29"));

        tap(checkout, R.id.coupon_relativeLayout);
        UseCouponActivity coupons = (UseCouponActivity) follow();
        // The 10 coupon cannot be picked for this order.
        assertFalse(coupon(coupons, "¥10").isEnabled());
        tap(coupon(coupons, "¥5"));
        tap(coupon(coupons, "¥30"));
        // Checking the 30 coupon unchecked the 5 one.
        assertFalse(coupon(coupons, "¥5").isChecked());
        assertTrue(coupon(coupons, "¥30").isChecked());
        tap(coupon(coupons, "¥5"));
        // Once 30 covers the 29, a further coupon is refused with a toast and stays unchecked.
        assertEquals("代金券已经够用了", toast());
        assertFalse(coupon(coupons, "¥5").isChecked());
        tap(coupons, R.id.ok);
        returnResult(checkout, coupons);
        // Only 29 is taken off, the order's price, not the coupon's full 30.
        assertTrue(screenText(checkout), screenText(checkout).contains("已抵用¥29"));
        assertTrue(payAmount(checkout), payAmount(checkout).contains("¥0"));

        tap(checkout, R.id.cart_pay_textView);
        Intent done = nextStarted();
        // A zero amount skips the pay screen, goes to the success screen, and leaves the order
        // ready to ship.
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        Orders.Order order = newest();
        assertEquals(Orders.TO_SHIP, order.status);
        assertEquals(29, order.couponPrice, 0.001);
        // Freight plus pay price sums to zero.
        assertEquals(0, order.freightPrice + order.payPrice, 0.001);
        assertEquals(order.code, exclusive.usedBy);
    }

    @Test
    public void invoiceTitleForACompany() {
        CheckOutActivity checkout = checkout("10041", 1);
        tap(checkout, R.id.invoice_relativeLayout);
        InvoiceInputActivity invoice = (InvoiceInputActivity) follow();
        // The company option makes a title required.
        tapText(invoice, "单位");
        tap(invoice, R.id.header_right_btn);
        assertEquals("请填写发票抬头", toast());
        // An empty title keeps the screen open.
        assertFalse(invoice.isFinishing());
        // The title field is the EditText found inside the updateNickName layout.
        type(find(invoice.findViewById(R.id.updateNickName), EditText.class), "宠物小站有限公司");
        tap(invoice, R.id.header_right_btn);
        returnResult(checkout, invoice);
        assertTrue(screenText(checkout), screenText(checkout).contains("宠物小站有限公司"));

        tap(checkout, R.id.cart_pay_textView);
        // Placing the order stores the typed title on it.
        assertEquals("宠物小站有限公司", newest().invoiceTitle);
    }
}
