/*
 * Lets a buyer write a comment on one ordered product, shown with its name and picture, and send
 * it with an anonymous toggle. submitComment checks the text, then needs a logged-in user: without
 * one it subscribes for a login event with code 4352 and opens login, and onEventLogin submits
 * again when that code arrives. With a user it posts order, item, sku, text and name-display
 * values as JSON to the comment endpoint. The commit button is disabled on each attempt and
 * enabled again in onResume.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.uiwidget.CommentEditText;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;

@SwipeBackActivity.DisableSwipeBack
public class ProductCommentActivity extends BaseActivity implements View.OnClickListener {
	TextView commitButton;
	private CommentEditText commentEditText;
	private MYOrderProductInfo orderProductInfo;
	private RatioImageView productImageView;
	private TextView titleView;
	private TextView anonymousView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_commet);
		// Must be present, since onCreate reads its name and picture right away.
		orderProductInfo = (MYOrderProductInfo) getIntent().getSerializableExtra("mOrderProductInfo");
		initHeader();
		productImageView = (RatioImageView) findViewById(R.id.productImage);
		commentEditText = (CommentEditText) findViewById(R.id.description_edittext);
		anonymousView = (TextView) findViewById(R.id.spokesman);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(orderProductInfo.name);
		ImageLoader.load(orderProductInfo.getPic(), productImageView);
		commentEditText.setMaxLines(Integer.MAX_VALUE);
		commentEditText.setFontNum(500);
		commentEditText.setEditBackListener(new ProductCommentFontOverListener(this));
		commentEditText.setEditBackListener(new ProductCommentFontOverDefaultListener(this));
		anonymousView.setOnClickListener(this);
		// Starts unselected, which sends show_name 1; each tap in onClick flips it, and selected
		// sends 2.
		anonymousView.setSelected(false);
	}

	@Override
	public final void initHeader() {
		super.initHeader();
		header.getTitleTextView().setText(R.string.product_comment_title);
		commitButton = header.getRightButton();
		commitButton.setText(R.string.commit);
		commitButton.setTextColor(getResources().getColor(R.color.app_color));
		commitButton.setOnClickListener(this);
	}

	// 4352 is the login request code that resumes the comment submission
	public void onEventLogin(Integer code) {
		// Any other code is ignored.
		if (code == 4352) {
			submitComment();
		}
	}

	private void submitComment() {
		String comment = commentEditText.getText().toString();
		if (!TextUtils.isEmpty(comment)) {
			// Disabled before the login check; only onResume enables it again, including after the
			// login screen closes.
			commitButton.setEnabled(false);
			if (UserSessionApi.getUser() == null) {
				EventDispatcher.setLoginSubscriber(this, Integer.valueOf(4352));
				PageNavigator.openLoginFresh((Context) this);
				return;
			}
			showDefaultLoading();
			HashMap map = new HashMap<>();
			map.put("order_code", orderProductInfo.order_code);
			map.put("sale_item_id", orderProductInfo.item_id);
			map.put("item_sku_id", orderProductInfo.item_sku_id);
			map.put("comment", comment);
			// Selected anonymous view maps to 2, otherwise 1.
			map.put("show_name", anonymousView.isSelected() ? 2 : 1);
			ApiCallback callback = new ProductCommentSubmitCallback(this);
			SignedGsonRequest<BaseDTO> request = new SignedGsonRequest<>("http://api.shop.example/sale_item/addComment/",
					BaseDTO.class, callback.getListener(),
					callback.getErrorListener());
			request.setParams(GsonUtils.toJson(map));
			// Sent through ApiBase; the reply goes to ProductCommentSubmitCallback.
			ApiBase.enqueue(request);
		} else {
			// TextUtils.isEmpty checks only for null or zero length, so whitespace-only text is
			// submitted and only an empty field shows this toast.
			CommonUtils.showToast(R.string.nocommenttip);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		commitButton.setEnabled(true);
	}

	@Override
	public void onClick(View v) {
		if (v == anonymousView) {
			v.setSelected(!v.isSelected());
		}
		if (v == commitButton) {
			submitComment();
		}
	}
}
