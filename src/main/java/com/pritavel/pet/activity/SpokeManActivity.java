/*
 * Shows a subject's endorsement list in a pull-to-refresh list, with a header widget for the
 * subject and a button that lets a logged-in user record and post an audio endorsement. Pages are
 * fetched by cursor: lastEndorseId holds the id of the last row shown, "0" stands for the first
 * page, and each request asks for 20 rows after it. The loading flag makes loadEndorseList do
 * nothing while a request is out. onEndorseListLoaded takes a response, and finishLoading must be
 * called after each request, or no later page can ever load.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.EndorseAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.RecordDialog;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.EndorseDto;
import com.pritavel.pet.dto.EndorseListDto;
import com.pritavel.pet.model.MYAudio;
import com.pritavel.pet.model.MYEndorse;
import com.pritavel.pet.uiwidget.MYSubjectAudioImageWidget;
import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class SpokeManActivity extends BaseActivity implements View.OnClickListener, PlayButton.ControlPlayListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * 汪言布局
     */
    MYSubjectAudioImageWidget headerWidget;

    /**
     * 适配器
     */
    EndorseAdapter adapter;
    /**
     * 上拉列表
     */
    PullToRefreshListView pullListView;
    /**
     * 页面loading
     */
    PageLoadingView pageLoadingView;
    /**
     * 底部loading
     */
    PageLoadingView footerLoadingView;
    /**
     * 是否正在加载
     */
    boolean loading;
    /**
     * 是否加载完成
     */
    boolean endReached;

    /**
     * Hidden until the first page arrives or the empty state shows; a tap leads to login or to the
     * recorder.
     */
    Button spokemanButton;

    /**
     * Taken from the "subjectId" intent extra and sent as "id" in both the list and post requests;
     * if the extra is missing, String.valueOf turns the null into the text "null".
     */
    private String subjectId;

    private final int remainCount = 4;
    /**
     * 加油说列表最后一条记录的id
     */
    String lastEndorseId = "0";

    /**
     * 初始化标题
     */
    @Override
    public final void initHeader() {
        super.initHeader();
        header.getRightButton().setVisibility(View.GONE);
        header.getTitleTextView().setText(R.string.endorselist_title);
    }

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spokeman_listview);
        subjectId = getIntent().getStringExtra("subjectId");
        initHeader();

        pullListView = (PullToRefreshListView) findViewById(R.id.list);
        // Pull-to-refresh stays off while the list is assembled and is switched back on once the
        // refresh listener is in place below.
        pullListView.setPtrEnabled(false);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        pageLoadingView.setContentView(pullListView);
        spokemanButton = (Button) findViewById(R.id.spokemanbtn);
        headerWidget = (MYSubjectAudioImageWidget) findViewById(R.id.header);


        footerLoadingView = new PageLoadingView(SpokeManActivity.this);
        FrameLayout footerLayout = new FrameLayout(SpokeManActivity.this);
        footerLayout.setPadding(0, DisplayUtils.dp2px(30.0F), 0, 0);
        footerLayout.addView(footerLoadingView);
        // The footer holds a second loading view that is used only for the empty state. It is
        // added with no data and as not selectable, so a tap on it is not an item click.
        pullListView.getRefreshableView().addFooterView(footerLayout, null, false);
        spokemanButton.setVisibility(View.GONE);
        footerLoadingView.setVisibility(View.GONE);

        pullListView.setLoadMoreRemainCount(remainCount);
        pullListView
                .setOnLoadMoreListener(new SpokeManLoadMoreListener(this));

        spokemanButton.setOnClickListener(this);
        pullListView.setPtrEnabled(true);
        pullListView.setOnRefreshListener(this);
        adapter = new EndorseAdapter(this);
        adapter.setPlayListener(this);
        pullListView.setAdapter(adapter);

        pageLoadingView.showLoading();
        pageLoadingView.subscribeRefreshEvent(this);
        // With the cursor at "0", the first response clears the adapter and fills in the header
        // before any rows are appended.
        lastEndorseId = "0";
        loadEndorseList();
    }

    /**
     * 加载加油说列表
     */
    final void loadEndorseList() {
        // A call made while a request is pending is dropped. The flag stays true until
        // finishLoading clears it.
        if (!loading) {
            loading = true;
            String id = subjectId;
            String endorse_id = lastEndorseId;
            int count = 20;

            ApiCallback callback = new SpokeManListCallback(this);
            SignedGsonRequest<EndorseListDto> placeOrderRequest = new SignedGsonRequest<>(
                    "http://api.shop.example/group/endorse_list/",
                    EndorseListDto.class,
                    callback.getListener(),
                    callback.getErrorListener());

            // All parameters go out as one JSON string with the keys id, count and endorse_id, for
            // example the subject id, "20" and "0" for the first page.
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(id));
            map.put("count", String.valueOf(count));
            map.put("endorse_id", endorse_id);
            placeOrderRequest.setParams(GsonUtils.toJson(map));
            ApiBase.enqueue(placeOrderRequest);
        }
    }

    /**
     * 加载更多（未加载完时）
     */
    void loadMore() {
        // After an empty page nothing more is requested until onRefresh clears endReached.
        if (!endReached) {
            loadEndorseList();
        }
    }

    /**
     * 加油说列表加载成功
     */
    void onEndorseListLoaded(BaseDTO dto) {
        if (dto != null) {
            EndorseListDto listDto = (EndorseListDto) dto;
            // The end is reached when content is null or endorse_info is null or empty. A full
            // page never sets it, so one more empty request is needed to find the end: after 20
            // rows come in, the next call returns none and only then is endReached set.
            endReached = listDto.content == null || listDto.content.endorse_info == null
                    || listDto.content.endorse_info.isEmpty();
            if (listDto.content != null) {
                // A cursor of "0" marks a first page, so a refresh replaces the old rows instead
                // of appending to them.
                if ("0".equals(lastEndorseId)) {
                    adapter.clear();
                }
                adapter.addMoreData(listDto.content.endorse_info);
                // Only the first page fills the header widget and shows the endorse button. The
                // footer's empty view is hidden again in case an earlier empty page showed it.
                if ("0".equals(lastEndorseId)) {
                    headerWidget.setVisibility(View.VISIBLE);
                    headerWidget.setData(listDto.content.group_subject, false);
                    footerLoadingView.setVisibility(View.GONE);
                    spokemanButton.setVisibility(View.VISIBLE);
                }
                ArrayList<MYEndorse> endorseInfo = listDto.content.endorse_info;
                // The cursor moves to the id of the last row returned. A page ending in id "57",
                // for example, makes the next request ask after "57". An empty or null list leaves
                // the cursor unchanged.
                int size = endorseInfo == null ? 0 : endorseInfo.size();
                if (size > 0) {
                    lastEndorseId = endorseInfo.get(size - 1).id;
                }
            }
            // 第一页没有数据时显示空页面
            if (adapter.isEmpty() && "0".equals(lastEndorseId)) {
                footerLoadingView.setVisibility(View.VISIBLE);
                footerLoadingView.showEmpty();
                footerLoadingView.setEmptyText(R.string.endroseEmpoty);
                spokemanButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载结束，重置加载状态
     */
    boolean finishLoading() {
        // Clears the guard that loadEndorseList sets. The return value is always false.
        loading = false;
        return false;
    }

    /**
     * 页面loading点击重试
     */
    public void onEventErrorRefresh() {
        // Retries with the current cursor, so a failed first page is asked for again from "0" and
        // a failed later page from the last id shown.
        loadEndorseList();
    }

    /**
     * 下拉加载加油说数据
     *
     * @param refreshView
     */
    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Resetting the cursor makes the next response count as a first page, so a pull during a
        // load is dropped; that load's finish ends the pull.
        if (loading) {
            return;
        }
        // endReached is cleared so that load-more works again after the reload.
        lastEndorseId = "0";
        endReached = false;
        loadEndorseList();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(final View v) {
        if (v == spokemanButton) {
            showLoginDialog();
        }
    }

    /**
     * 未登录时打开登录页，已登录时显示录音对话框
     */
    private void showLoginDialog() {
        // When logged out, this opens the fresh login page and registers the activity with
        // EventDispatcher.invokeCallback. The recorder dialog is shown only when a session already
        // exists.
        if (!UserSessionApi.isLoggedIn()) {
            PageNavigator.openLoginFresh((Context) this);
            EventDispatcher.invokeCallback(this);
        } else {
            RecordDialog recordDialog = new RecordDialog(this);
            recordDialog.setRecordListener(new SpokeManAudioSelectListener(this));
            recordDialog.show();
        }
    }

    /**
     * Runs the login check again, so once a session exists the recorder dialog opens.
     */
    private void onEventLogin() {
        showLoginDialog();

    }

    /**
     * 开始播放动画
     */
    @Override
    public void start() {
        // The play-control callbacks from the adapter rows drive the header widget's animation.
        // The null check covers a header view that was not found.
        if (headerWidget != null) {
            headerWidget.showAnim(true);
        }
    }

    /**
     * 停止播放动画
     */
    @Override
    public void stop() {
        if (headerWidget != null) {
            headerWidget.showAnim(false);
        }
    }

    /**
     * Posts the recorded audio for this subject. The MYAudio object is serialized into the JSON
     * body under "audio", next to the "id" string, and EndorseCallback receives the result. This
     * method does not reload the list itself.
     */
    public final void postEndorse(final MYAudio audio) {
        String id = subjectId;
        ApiCallback callback = new EndorseCallback(this);
        SignedGsonRequest<EndorseDto> placeOrderRequest = new SignedGsonRequest<>(
                "http://api.shop.example/group/endorse/",
                EndorseDto.class,
                callback.getListener(),
                callback.getErrorListener()
        );

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("audio", audio);
        placeOrderRequest.setParams(GsonUtils.toJson(map));
        ApiBase.enqueue(placeOrderRequest);
    }
}
