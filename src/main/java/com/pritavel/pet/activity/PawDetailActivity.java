/*
 * Shows one paw subject whose id comes from the "subject_id" extra. onCreate stacks a subject head
 * view holder and a track view holder in a container inside a pull-to-refresh scroll view, wraps
 * that with a page loading view, then sends the first request. The same request for the stored id
 * is sent again on pull-to-refresh, and the response is handled by PawDetailRequestCallback, which
 * is given this activity. The share button starts invisible, and the back button closes the
 * screen.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.PawApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.PawDetailDTO;
import com.pritavel.pet.uiwidget.MYShareTV;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.PawTrackViewHolder;
import com.pritavel.pet.viewholder.SubjectActionViewHolder;
import com.pritavel.pet.viewholder.SubjectHeadViewHolder;

import java.util.HashMap;

public class PawDetailActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {

	PageLoadingView loadingView;
	PullToRefreshBase<ScrollView> refreshLayout;

	SubjectHeadViewHolder headView;
	PawTrackViewHolder pawTrackView;
	SubjectActionViewHolder actionView;
	View actionBar;
	MYShareTV shareView;

	private TextView titleText;
	private String subjectId;

	/**
	 * Builds a signed request whose params are the subject id serialized as a JSON object, e.g.
	 * {"id":"42"}, and queues it through PawApi. Success and failure both go to the callback's
	 * listeners, so this method updates no views itself.
	 */
	private void request(String subjectId) {
		Class<PawDetailDTO> clazz = PawDetailDTO.class;
		ApiCallback<PawDetailDTO> apiCallback = new PawDetailRequestCallback(this);

		SignedGsonRequest<PawDetailDTO> request = new SignedGsonRequest<PawDetailDTO>(
				"http://api.shop.example/group/detail/", clazz,
				apiCallback.getListener(), apiCallback.getErrorListener());

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", subjectId);
		request.setParams(GsonUtils.toJson(params));
		PawApi.enqueue(request);

	}

	private void onEventErrorRefresh() {
		request(subjectId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paw_detail);

		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.paw_details);
		((ImageView) findViewById(R.id.back)).setOnClickListener(this);

		shareView = (MYShareTV) findViewById(R.id.share);
		shareView.setVisibility(View.INVISIBLE);
		shareView.setOnClickListener(this);

		loadingView = (PageLoadingView) findViewById(R.id.paw_detail_loadview);
		refreshLayout = (PullToRefreshBase<ScrollView>) findViewById(R.id.paw_detail_refresh_layout);

		actionBar = findViewById(R.id.paw_actionbar);
		// The action view holder wraps the action bar view that is already in the layout. The head
		// and track holders below create their own views, which are added to the container in that
		// order.
		actionView = new SubjectActionViewHolder(actionBar);

		LinearLayout container = (LinearLayout) findViewById(R.id.paw_detail_container);

		headView = new SubjectHeadViewHolder(this);
		container.addView(headView.getView());

		pawTrackView = new PawTrackViewHolder(this);
		container.addView(pawTrackView.getView());

		loadingView.setContentView(refreshLayout);
		loadingView.showLoading();
		loadingView.subscribeRefreshEvent(this);

		refreshLayout.setPtrEnabled(true);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setLoadingMinTime(1000);

		// The id is stored once here and reused by every later refresh, so a refresh can never
		// switch subjects.
		subjectId = getIntent().getStringExtra("subject_id");
		request(subjectId);

	}

	@Override
	public void onClick(View v) {
		// Only the back and share views are given this listener in onCreate. Any other id falls to
		// the default case and is ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.share:
			shareView.shareSubject();
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		request(subjectId);

	}

}
