/*
 * Shows one type of message list. onCreate reads the type from the intent, sets the title, puts
 * the list into a PageLoadingView and starts the first request. requestData posts the type, page
 * and page size to the server. The refresh and load-more listeners call back into prepareRefresh
 * and loadMore. isLoading blocks overlapping requests, isLastPage stops paging, and onLoadFinished
 * clears the loading flag. MessageAdapter picks a row view according to the list type.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.dto.NewsListDto;
import com.pritavel.pet.model.NewsInfo;
import com.pritavel.pet.uiwidget.MessgeCommentView;
import com.pritavel.pet.uiwidget.MessgeFansFollowView;
import com.pritavel.pet.uiwidget.MessgeNotifyView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * One message list (fans, comments, praises and collects, or system), chosen by the
 * "messageListType" extra. Pages hold 20 messages.
 */
public class MessgeListActivity extends BaseActivity {
    /**
     * Indexed by MessageListType ordinal, so the order must match the enum's declaration order.
     * The four entries cover at most four constants.
     */
    private static final int[] TITLES = {R.string.msg_icon_title_fans, R.string.msg_icon_title_comments,
            R.string.msg_icon_title_collects, R.string.msg_icon_title_notifys};

    MessageApi.MessageListType messageListType;
    PullToRefreshListView listView;
    PageLoadingView loadingView;
    MessageAdapter adapter;
    /**
     * 1-based; prepareRefresh is the only method here that sets it.
     */
    int page = 1;
    boolean isLoading;
    boolean isLastPage;

    void requestData() {
        // Set before the request is queued; only onLoadFinished clears it.
        isLoading = true;
        Map<String, Object> params = new HashMap<String, Object>();
        // The enum constant's name is sent, for example fan becomes "fan".
        params.put("news_type", messageListType.name());
        params.put("page", page);
        params.put("count", 20);
        MessageApi.enqueue("https://api.backend.example/news/lists/", NewsListDto.class,
                new MessageListRequestCallback(this), params);
    }

    void prepareRefresh() {
        // Resets only the page; isLastPage is left as it is.
        page = 1;
    }

    void loadMore() {
        // A load-more while a request is in flight, or after the last page, is ignored.
        if (!isLoading && !isLastPage) {
            requestData();
        }
    }

    void onLoadFinished() {
        isLoading = false;
    }

    // Reload handler for the loading view's error page.
    private void onEventErrorRefresh() {
        loadingView.showLoading();
        prepareRefresh();
        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        // Required extra; a missing type makes the ordinal lookup below throw.
        messageListType = (MessageApi.MessageListType) getIntent().getSerializableExtra("messageListType");
        initHeader();
        header.getTitleTextView().setText(TITLES[messageListType.ordinal()]);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);
        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        listView.setPtrEnabled(true);
        // The list is moved into the loading view, below its state views.
        loadingView.setContentView(listView);
        // Registers this activity as the target of the retry call.
        loadingView.subscribeRefreshEvent(this);
        listView.setOnRefreshListener(new MessageListRefreshListener(this));
        listView.setOnLoadMoreListener(new MessageListLoadMoreListener(this));
        loadingView.showLoading();
        requestData();
    }

    // Fans rows show the user; system rows are notices; the other lists show the subject.
    final class MessageAdapter extends BaseDataAdapter {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsInfo info = (NewsInfo) getItem(position);
            // The type is fixed for the activity, so a recycled convertView always has the class
            // this branch casts to.
            if (messageListType == MessageApi.MessageListType.fan) {
                MessgeFansFollowView view = convertView != null ? (MessgeFansFollowView) convertView
                        : new MessgeFansFollowView(MessgeListActivity.this);
                // Fan rows receive only the user part of the message.
                view.setData(info.user_info);
                return view;
            }
            if (messageListType == MessageApi.MessageListType.system) {
                MessgeNotifyView view = convertView != null ? (MessgeNotifyView) convertView
                        : new MessgeNotifyView(MessgeListActivity.this);
                view.setData(info);
                return view;
            }
            MessgeCommentView view = convertView != null ? (MessgeCommentView) convertView
                    : new MessgeCommentView(MessgeListActivity.this);
            view.setData(info);
            return view;
        }
    }
}
