/*
 * Lists the comments of one sale item, given as sale_item_id, in pages of 10 in a pull-to-refresh
 * list. loadComments sets loading and posts sale_item_id, page and count as JSON, with the reply
 * handled by ProductShowCommentCallback. Refresh and error retry go back to page 1, while
 * load-more sends the stored page. Both user actions are skipped while loading is true, and
 * load-more also when hasMore is false.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CommentAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.SaleItemCommentDTO;
import com.pritavel.pet.model.MYSaleItemCommentInfo;
import com.pritavel.pet.uiwidget.ptr.OnLoadMoreListener;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductShowCommentActivity extends BaseActivity implements OnLoadMoreListener, PullToRefreshBase.OnRefreshListener {
	private String saleItemId;
	ArrayList<MYSaleItemCommentInfo> comments;
	PullToRefreshListView commentListView;
	CommentAdapter commentAdapter;
	/**
	 * Page sent on the next request; refresh and retry set it to 1, and load-more sends it
	 * unchanged.
	 */
	int page = 1;
	int pageSize = 10;
	boolean loading;
	boolean hasMore;
	PageLoadingView pageLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_product_evalueation);
		CommonHeader header = (CommonHeader) findViewById(R.id.header);
		header.getTitleTextView().setText(R.string.product_comments);
		pageLoadingView = (PageLoadingView) findViewById(R.id.evaluation_loadview);
		pageLoadingView.subscribeRefreshEvent(this);
		commentListView = (PullToRefreshListView) findViewById(R.id.evaluation_list);
		comments = new ArrayList<MYSaleItemCommentInfo>();
		commentAdapter = new CommentAdapter(comments);
		commentListView.setAdapter(commentAdapter);
		pageLoadingView.setContentView(commentListView);
		pageLoadingView.showLoading();
		saleItemId = getIntent().getStringExtra("sale_item_id");
		commentListView.setPtrEnabled(true);
		commentListView.setLoadingMinTime(1000);
		commentListView.setOnRefreshListener(this);
		commentListView.setOnLoadMoreListener(this);
		loadComments();
	}

	private void loadComments() {
		loading = true;
		// Example: page 3 with pageSize 10 sends page "3" and count "10" as strings alongside the
		// sale item id.
		String saleItemId = this.saleItemId;
		int currentPage = page;
		int pageSize = this.pageSize;
		ApiCallback callback = new ProductShowCommentCallback(this);
		SignedGsonRequest<SaleItemCommentDTO> request = new SignedGsonRequest<>(
				"http://api.shop.example/sale_item/comment/",
				SaleItemCommentDTO.class, callback.getListener(),
				callback.getErrorListener());
		HashMap map = new HashMap<>();
		map.put("sale_item_id", saleItemId);
		map.put("page", String.valueOf(currentPage));
		map.put("count", String.valueOf(pageSize));
		request.setParams(GsonUtils.toJson(map));
		ProductApi.enqueue(request);
	}

	private void onEventErrorRefresh() {
		page = 1;
		loadComments();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// A pull while a request is running does nothing.
		if (loading)
			return;
		page = 1;
		loadComments();
	}

	@Override
	public void onLoadMore() {
		if (loading || !hasMore)
			return;
		loadComments();

	}
}
