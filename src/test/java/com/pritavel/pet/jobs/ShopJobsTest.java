package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CartActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.Shop;

/** The shop's jobs S1-S9 and S21-S23 against the backend stand-in (stubs/server/Shop.java). */
public class ShopJobsTest extends JobTest {

    /** The detail screen as PageNavigator.openProductDetail opens it. */
    private static PetProductDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PetProductDetailActivity.class);
        intent.putExtra("id", id);
        return launch(PetProductDetailActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** 豆豆妈 (101) logged in, with an empty cart badge. */
    private void logInBuyer() {
        logIn("13800000001", "pet123");
        HomeActivity.setCartCount(0);
    }

    @Test
    public void s4AddToCart() {
        logInBuyer();
        PetProductDetailActivity detail = detail("1001");
        tap(detail, R.id.add_to_shopping_cart);
        assertEquals("加车成功", toast());
        assertEquals("1", text(detail, R.id.tab_item_count));
        Shop.CartRow row = server.shop.rows("101").get(0);
        assertEquals("10011", row.sku.id);
        assertEquals(1, row.quantity);
        assertTrue(row.checked);
    }

    @Test
    public void s5ViewCart() {
        logInBuyer();
        server.shop.add("101", server.shop.skus.get("10011"), 1);
        server.shop.add("101", server.shop.skus.get("10031"), 7);
        server.shop.skus.get("10051").stock = 5;
        server.shop.add("101", server.shop.skus.get("10051"), 1);
        server.shop.skus.get("10051").stock = 0;
        Activity cart = launch(CartActivity.class);
        String shown = screenText(cart);
        // the gift promotion reached (129 >= 99) with its gift, the reduce one too (7 x 29 >= 200),
        // the sold-out litter listed but not counted, the notice line
        assertTrue(shown, shown.contains("已满99元，免运费 | 满赠 | 满99元送逗猫棒 | 重选赠品 | 逗猫棒 红色 | 金毛成犬粮"));
        assertTrue(shown, shown.contains("满减 | 满200元减20元 | 磨牙骨玩具"));
        assertTrue(shown, shown.contains("豆腐猫砂"));
        assertTrue(shown, shown.contains("总额：¥332 | 已优惠：¥20 | 合计：¥312 | 去结算(8)"));
        assertTrue(cart.findViewById(R.id.checkout).isEnabled());
        Shop.Cart held = server.shop.cart("101");
        assertEquals(2, held.selected.size());
        assertEquals("10061", held.gifts.get(0).id);
        assertEquals(20, held.reducePrice, 0.001);
    }
}
