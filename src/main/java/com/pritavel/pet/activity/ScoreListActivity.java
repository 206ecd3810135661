/*
 * Shows the user's points history as a paged list. loadRecords asks for the current page with 20
 * items, and the loading flag keeps it to one request at a time. Load-more calls it only while
 * isLastPage is false, and error refresh goes back to page 1. ScoreRecordAdapter binds each
 * MYScoreList with a recycled ScoreRecordViewHolder and shows the top part only on the first row.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.dto.ScoreListDto;
import com.pritavel.pet.model.MYScoreList;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.viewholder.ScoreRecordViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ScoreListActivity extends BaseActivity {

    PageLoadingView pageLoadingView;
    PullToRefreshListView listView;
    ScoreRecordAdapter recordAdapter;
    boolean loading;
    /**
     * 1-based page number sent to the server; error refresh sets it back to 1.
     */
    int page = 1;
    /**
     * Starts true, so load-more does nothing until this is cleared.
     */
    boolean isLastPage = true;
    private CommonHeader header8;

    final void loadRecords() {
        if (!loading) {
            loading = true;
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("page", page);
            map.put("count", 20);
            ApiBase.enqueue("http://api.app.example/score/getUserScoreLists/", ScoreListDto.class,
                    new ScoreListCallback(this), map);
        }
    }

    void loadMoreRecords() {
        if (!isLastPage) {
            loadRecords();
        }
    }

    private void onEventErrorRefresh() {
        // Resets to page 1 and clears isLastPage so the reload starts from the beginning; if a
        // load is already running, the loading flag turns the reload into a no-op.
        page = 1;
        isLastPage = false;
        loadRecords();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        header8.getTitleTextView().setText("积分记录");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        header8 = (CommonHeader) findViewById(R.id.commonHeader);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        listView.setPtrEnabled(true);
        pageLoadingView.setContentView(listView);
        pageLoadingView.subscribeRefreshEvent(this);
        recordAdapter = new ScoreRecordAdapter(this);
        listView.setAdapter(recordAdapter);
        initHeader();
        listView.setOnRefreshListener(new ScoreListRefreshListener(this));
        listView.setLoadMoreRemainCount(4);
        listView.setOnLoadMoreListener(new ScoreListLoadMoreListener(this));
        pageLoadingView.setEmptyText("还没有积分记录!");
        pageLoadingView.showLoading();
        loadRecords();
    }

    public final class ScoreRecordAdapter extends BaseDataAdapter {
        private Context context;

        public ScoreRecordAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                ScoreRecordViewHolder holder = new ScoreRecordViewHolder(
                        context);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ScoreRecordViewHolder holder = (ScoreRecordViewHolder) convertView.getTag();
            holder.bind((MYScoreList) getItem(position));
            // Only row 0 shows the top part. This is set on every bind because a recycled view
            // that was row 0 can be reused at another position.
            holder.setTopVisible(position == 0);
            return convertView;
        }
    }
}
