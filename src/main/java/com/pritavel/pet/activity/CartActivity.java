/*
 * Hosts the shopping cart fragment in a title-less window, adding it on each create, and turns off
 * page tracking for this screen.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.Window;

import com.pritavel.pet.R;
import com.pritavel.pet.fragment.ShoppingCartFragment;

/**
 * 购物车
 */
@SwipeBackActivity.DisableSwipeBack
public class CartActivity extends BaseActivity {
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // A window feature has to be requested before content is set, so this call comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_productcart);
        ShoppingCartFragment fragment = new ShoppingCartFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.cart_fragment, fragment).commit();
        
        disablePageTracking();
    }
}
