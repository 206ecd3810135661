/*
 * Shows the list of coupons that can be exchanged for points. onCreate places the pull-to-refresh
 * list inside a page loading view, sets an empty-list message and starts the first load.
 * Pull-to-refresh, load-more and error refresh all go through loadCoupons, whose loading flag
 * allows one request at a time. CouponAdapter renders each MYScoreCoupon with a recycled
 * ScoreExchangeViewHolder.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.dto.ScoreExchangeListDto;
import com.pritavel.pet.model.MYScoreCoupon;
import com.pritavel.pet.model.MYScoreInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.viewholder.ScoreExchangeViewHolder;

import java.util.HashMap;

public class ScoreExchangeActivity extends BaseActivity {

    PageLoadingView pageLoadingView;
    PullToRefreshListView listView;
    CouponAdapter couponAdapter;
    TextView startTimeRemind, frequencyRemind;
    View line;
    MYScoreInfo scoreInfo;
    /**
     * True while a request is in flight; loadCoupons sets it and ignores calls until it is
     * cleared.
     */
    boolean loading;
    /**
     * Starts true, so load-more does nothing until this is set to false; error refresh does that
     * before reloading.
     */
    boolean isLastPage = true;
    private CommonHeader header7;

    final void loadCoupons() {
        if (!loading) {
            loading = true;
            // Sent with an empty parameter map, so every call asks for the same list;
            // ScoreExchangeCallback receives this activity.
            ApiBase.enqueue("http://api.app.example/score/convertByScoreLists",
                    ScoreExchangeListDto.class, new ScoreExchangeCallback(this),
                    new HashMap<String, Object>());
        }
    }

    void loadMoreCoupons() {
        if (!isLastPage) {
            loadCoupons();
        }
    }

    private void onEventErrorRefresh() {
        isLastPage = false;
        loadCoupons();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header7.getTitleTextView().setText("积分换券");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_exchange);
        header7 = (CommonHeader) findViewById(R.id.commonHeader);
        startTimeRemind = (TextView) findViewById(R.id.score_exchange_starttime_remind);
        frequencyRemind = (TextView) findViewById(R.id.score_exchange_frequency_remind);
        line = findViewById(R.id.line);
        View container = findViewById(R.id.score_exchange_container);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        listView.setPtrEnabled(true);
        // The whole container, not just the list, is what the page loading view shows and hides.
        pageLoadingView.setContentView(container);
        pageLoadingView.subscribeRefreshEvent(this);
        couponAdapter = new CouponAdapter(this);

        listView.setAdapter(couponAdapter);

        // Inflated without a parent; the list shows it when the adapter has no items.
        View emptyView = LayoutInflater.from(this).inflate(
                R.layout.page_view_empty, null);
        ((TextView) emptyView.findViewById(R.id.page_view_empty_text))
                .setText("还没有可以兑换的券");
        listView.setEmptyView(emptyView);
        initHeader();
        listView.setOnRefreshListener(new ScoreExchangeRefreshListener(this));
        listView.setLoadMoreRemainCount(4);
        listView.setOnLoadMoreListener(new ScoreExchangeLoadMoreListener(this));
        pageLoadingView.showLoading();
        loadCoupons();
    }

    public final class CouponAdapter extends BaseDataAdapter {
        private Context context;

        public CouponAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // A row view is built only when there is none to recycle. Its holder is stored as the
            // tag and rebound on every call, because recycled rows still carry old data.
            if (convertView == null) {
                ScoreExchangeViewHolder holder = new ScoreExchangeViewHolder(
                        context);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ((ScoreExchangeViewHolder) convertView.getTag()).bind((MYScoreCoupon) getItem(position));
            return convertView;
        }
    }
}
