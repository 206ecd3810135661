/*
 * Shows shipment tracking for the order code passed as the extra "CODE". onCreate puts the page
 * into its loading state and calls loadLogistics. That method posts the order code as JSON through
 * a SignedGsonRequest and hands the reply to a LogisticsCallback. showLogistics fills in the
 * carrier, the sheet code and one LogisticsItem per tracking step. onEventErrorRefresh repeats the
 * same request.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.LogisticsInfo;
import com.pritavel.pet.model.MYExpress_info;
import com.pritavel.pet.model.MYExpress_item;
import com.pritavel.pet.uiwidget.LogisticsItem;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

public class LogisticsActivity extends BaseActivity {

	TextView expressCompanyText, sheetCodeText;
	LinearLayout expressChangeLayout;
	private String orderCode;
	PageLoadingView pageLoadingView;
	View topLine;
	View bottomLine;

	/**
	 * Each call builds a new callback and request, so it can be repeated after an error.
	 */
	private void loadLogistics() {
		LogisticsCallback callback = new LogisticsCallback(
				this);

		SignedGsonRequest request = new SignedGsonRequest<LogisticsInfo>(
				"http://api.shop.example/order/logisticsInformation/", LogisticsInfo.class,
				callback.getListener(), callback.getErrorListener());

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("order_code", orderCode);
		String json = GsonUtils.toJson(params);
		request.setParams(json);
		ApiBase.enqueue(request);
	}

	/**
	 * Static and given the activity, so outside callback code can fill in the page.
	 */
	static void showLogistics(LogisticsActivity activity, MYExpress_info expressInfo) {
		activity.expressCompanyText.setText(activity.getString(R.string.logistics_name, expressInfo.express_company));
		activity.sheetCodeText.setText(activity.getString(R.string.sheet_code, expressInfo.sheet_code));
		List<MYExpress_item> changeList = expressInfo.express_change_list;
		// Old items are removed first, so a repeated load does not stack duplicates.
		activity.expressChangeLayout.removeAllViews();
		// An empty list hides both divider lines and leaves the container empty.
		if (!changeList.isEmpty() && changeList.size() != 0) {
			activity.topLine.setVisibility(View.VISIBLE);
			activity.bottomLine.setVisibility(View.VISIBLE);
			for (int i = 0; i < changeList.size(); i++) {
				LogisticsItem item = new LogisticsItem(activity);
				item.setData(changeList.get(i));
				// The first item gets the hint line. Later ones alternate sides: i=1 passes true,
				// i=2 false, i=3 true.
				if (i == 0) {
					item.setHintLine(changeList.get(i));
				} else {
					// alternate the side of the following items
					item.setLeftRight(i % 2 != 0);
				}
				// With a single step, index 0 is both first and last, so it gets both the hint
				// line and the bottom-line call.
				if (i == changeList.size() - 1) {
					item.setHintBottomLine();
				}
				activity.expressChangeLayout.addView(item);
			}
		} else {
			activity.topLine.setVisibility(View.GONE);
			activity.bottomLine.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logistics);
		orderCode = getIntent().getStringExtra("CODE");

		expressCompanyText = (TextView) findViewById(R.id.express_company);
		sheetCodeText = (TextView) findViewById(R.id.sheet_code);
		expressChangeLayout = (LinearLayout) findViewById(R.id.express_change_list);

		topLine = findViewById(R.id.info_top_line);
		bottomLine = findViewById(R.id.info_bottom_line);

		pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
		// The page view is given the content area so it can swap between the loading display and
		// the real content.
		pageLoadingView.setContentView(findViewById(R.id.content_ll));
		pageLoadingView.subscribeRefreshEvent(this);
		initHeader();
		pageLoadingView.showLoading();
		loadLogistics();
	}

	@Override
	public final void initHeader() {
		super.initHeader();
		header.getTitleTextView().setText(R.string.logistics);
	}

	private void onEventErrorRefresh() {
		loadLogistics();
	}

}
