/*
 * Shows an optional cart notice as a header for the cart list. After inflation every part is
 * hidden. refresh asks the cart notice endpoint for a message, and a successful non-empty reply
 * reaches processCartMessage, which shows a single CartMessageView with that text, the bottom line
 * and the message container. The inline message area is toggled separately through
 * setMessageLayoutVisible and is not touched by hideAll.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.CartNoticeDto;
import com.pritavel.pet.model.MYCartMessage;

public class ShoppingCartMessageHeadView extends FrameLayout {

	private LinearLayout mShoppingCartEmptyLayout;
	private LinearLayout mCartMessageLinearLayout;
	private View mHeaderViewBottomLine;
	private View mInlineView;

	public ShoppingCartMessageHeadView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.cart_listview_header, this);
		mCartMessageLinearLayout = (LinearLayout) findViewById(R.id.cart_message_linearlayout);
		mShoppingCartEmptyLayout = (LinearLayout) findViewById(R.id.shoppingcart_empty_view);
		mHeaderViewBottomLine = findViewById(R.id.bottomLine);
		mInlineView = findViewById(R.id.messsageLayout);
		// Starts collapsed so the header takes no space until a notice is processed.
		hideAll();
	}

	public void hideAll() {
		mShoppingCartEmptyLayout.setVisibility(View.GONE);
		mCartMessageLinearLayout.setVisibility(View.GONE);
		mHeaderViewBottomLine.setVisibility(View.GONE);
	}

	/**
	 * A non-null string, even an empty one, replaces whatever was shown. Null hides the message
	 * container and its bottom line but keeps the old child views.
	 */
	public void processCartMessage(String str) {
		if (str != null) {
			// Clearing first keeps at most one message view in the container across repeated
			// calls.
			mCartMessageLinearLayout.removeAllViews();
			mCartMessageLinearLayout.setVisibility(View.VISIBLE);
			mHeaderViewBottomLine.setVisibility(View.VISIBLE);
			MYCartMessage cartMessage = new MYCartMessage();
			cartMessage.content = str;
			CartMessageView cartMessageView = new CartMessageView(getContext());
			cartMessageView.setCartMessage(cartMessage);
			mCartMessageLinearLayout.addView(cartMessageView);
		} else {
			mCartMessageLinearLayout.setVisibility(View.GONE);
			mHeaderViewBottomLine.setVisibility(View.GONE);
		}
	}

	public void refresh() {
		ApiCallback<CartNoticeDto> callback = new ApiCallback<CartNoticeDto>() {
			@Override
			public void onRequestSuccessEx(CartNoticeDto result) {
				// Only code 200 with non-empty content updates the header. Any other reply leaves
				// the current message as it is.
				if (result.code == 200 && !TextUtils.isEmpty(result.content))
					processCartMessage(result.content);

			}
		};
		CartApi.enqueue(new SignedGsonRequest("http://api.shop.example/cart/notice/", CartNoticeDto.class, callback.getListener(), callback.getErrorListener()));
	}

	/**
	 * Controls only the inline view, so hideAll and processCartMessage never change its state.
	 */
	public void setMessageLayoutVisible(boolean visible) {
		mInlineView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

}
