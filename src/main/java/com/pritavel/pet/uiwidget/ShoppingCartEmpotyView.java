/*
 * A cart list header holding an empty-cart panel, a message row and a bottom line, all hidden on
 * creation. Only the empty panel can be shown again, through setEmptyLayoutVisible. Its button
 * opens the home screen with HomeTab.Cart.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.utils.PageNavigator;

public class ShoppingCartEmpotyView extends FrameLayout implements View.OnClickListener {

    private View mHeaderViewBottomLine;
    private LinearLayout mShoppingCartEmptyLayout;
    private LinearLayout mCartMessageLinearLayout;

    public ShoppingCartEmpotyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.cart_listview_header, this);

        mCartMessageLinearLayout = (LinearLayout) findViewById(R.id.cart_message_linearlayout);

        mShoppingCartEmptyLayout = (LinearLayout) findViewById(R.id.shoppingcart_empty_view);

        mHeaderViewBottomLine = findViewById(R.id.bottomLine);

        // Kept local because only its click listener is needed.
        Button mGoHomeBtn = (Button) findViewById(R.id.gohome_button);
        mGoHomeBtn.setOnClickListener(this);

        hideAll();
    }

    /**
     * Hides all three parts, including the message row and line, which nothing here makes visible
     * again.
     */
    public void hideAll() {
        mShoppingCartEmptyLayout.setVisibility(View.GONE);
        mCartMessageLinearLayout.setVisibility(View.GONE);
        mHeaderViewBottomLine.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the go-home button registers this listener, but the id check keeps other views from
        // navigating if they are added.
        if (v.getId() == R.id.gohome_button) {
            // 跳回主页
            PageNavigator.openHomeTab(getContext(), HomeTab.Cart);
        }
    }

    public void setEmptyLayoutVisible(boolean visible) {
        mShoppingCartEmptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
