/*
 * Shows a paged list of subjects whose source is chosen by the subjectType intent extra: 0 for
 * favourites, 1 for the user's own subjects and 2 for another user's. onCreate reads the extras,
 * wires the pull-to-refresh list, the adapter and the loading view, then calls loadSubjects.
 * loadSubjects builds a signed JSON request for one page and hands it to UserApi with a
 * CollectSubjectCallback. The fields loading, page and refreshFlag are package-visible and shared
 * with the callback and listener classes. loadSubjects does nothing while loading is true.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.SubjectAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.PawDTO;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYSubjectItem;
import com.pritavel.pet.uiwidget.PullRecycleView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;

public class CollectAndMeSubjectActivity extends BaseActivity implements
        MYSubjectItem.SubjectDeleteListener {
    /**
     * Takes the values 0, 1 or 2, which pick the endpoint, the title and whether items can be
     * edited; it defaults to 1 when the extra is absent.
     */
    int subjectType;
    private String nickname;
    private String userId;
    private CommonHeader headerView;
    PullRecycleView recycleView;

    SubjectAdapter adapter;
    PageLoadingView pageLoadingView;
    /**
     * One-based page number, sent as "page" together with a fixed count of 20.
     */
    int page = 1;
    /**
     * Gates loadMoreSubjects, which only loads while this is false; it starts true and, in this
     * class, is cleared only by onEventErrorRefresh and by the empty-list branch of onDelete.
     */
    boolean refreshFlag = true;
    boolean loading;

    /**
     * Copies the fields into locals before building the request, so the request uses the values as
     * they were at call time.
     */
    void loadSubjects() {
        if (!loading) {
            loading = true;
            //初始化参数
            final String str$user_id = this.userId;
            final int i$subjectType = this.subjectType;
            final int i$page = this.page;
            //组装类
            final ApiCallback<PawDTO> callback = new CollectSubjectCallback(this);
            final HashMap<String, Object> params = new HashMap<String, Object>();
            // This is the default URL, so any subjectType other than 0, 1 or 2 still requests the
            // favourites list.
            String host = "https://api.pritavel.com/group/collectSubjectList";
            if (i$subjectType == 1) {
                //我的
                host = "https://api.pritavel.com/group/mySubjectList";
            }
            if (i$subjectType == 0) {
                //收藏
                host = "https://api.pritavel.com/group/collectSubjectList";
            }
            if (i$subjectType == 2) {
                //他人
                host = "https://api.pritavel.com/home/moreSubjects/";
                // Only the other-user list sends user_id; it comes from the "userid" extra and may
                // be null if that extra is missing.
                params.put("user_id", str$user_id);
            }
            final SignedGsonRequest<PawDTO> request = new SignedGsonRequest<PawDTO>(host,
                    PawDTO.class,
                    callback.getListener(),
                    callback.getErrorListener());

            // These are added after the request object is built but before setParams serializes
            // the map, so they are still sent; for example, type 2 on page 3 sends user_id, page 3
            // and count 20.
            params.put("page", i$page);
            params.put("count", 20);

            request.setParams(GsonUtils.toJson(params));
            UserApi.enqueue(request);
        }
    }

    void loadMoreSubjects() {
        if (!refreshFlag) {
            loadSubjects();
        }
    }

    /**
     * Restarts paging from page 1 and clears refreshFlag, so later load-more events are allowed to
     * fetch.
     */
    private void onEventErrorRefresh() {
        page = 1;
        refreshFlag = false;
        loadSubjects();
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_collect);
        //subjectType控制页面UI和加载的数据：0收藏 1自己 2他人的帖子列表
        this.subjectType = getIntent().getIntExtra("subjectType", 1);
        this.nickname = getIntent().getStringExtra("nickname");
        this.userId = getIntent().getStringExtra("userid");

        this.headerView = (CommonHeader) this.findViewById(R.id.commonHeader);
        this.recycleView = (PullRecycleView) this.findViewById(R.id.list);
        this.pageLoadingView = (PageLoadingView) this.findViewById(R.id.page_view);

        recycleView.setPtrEnabled(true);
        pageLoadingView.setContentView(recycleView);
        pageLoadingView.subscribeRefreshEvent(this);

        adapter = new SubjectAdapter(this);
        adapter.deleteListener = this;
        // Only the user's own list (type 1) lets the adapter show delete controls.
        adapter.setEditable(this.subjectType == 1);
        recycleView.setAdapter(adapter);

        initHeader();

        //刷新
        recycleView.setOnRefreshListener(new CollectRefreshListener(this));
        //加载更多
        recycleView.setLoadMoreRemainCount(4);
        // The load-more listener is attached after the remaining-count threshold of 4 has been
        // set.
        recycleView.setOnLoadMoreListener(new CollectLoadMoreListener(this));
        //请求数据
        pageLoadingView.showLoading();
        loadSubjects();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // This is a separate if, so for type 0 the if/else chain that follows leaves the
        // favourites title in place; any other type keeps the title set by the base class.
        if (subjectType == 0) {
            headerView.getTitleTextView().setText(R.string.mycollectsubject_title);
        }
        if (this.subjectType == 1) {
            headerView.getTitleTextView().setText(R.string.mysubject_title);
        } else if (this.subjectType == 2) {
            // The nickname is substituted into the format string; it is null if the "nickname"
            // extra was not passed.
            headerView.getTitleTextView().setText(ResourceUtils.getString(R.string.mysubject_title_other, this.nickname));
        }
    }

    @Override
    public void onDelete(MYSubject subject) {
        // When the adapter has no items left, the page falls back to the loading view and
        // refetches from page 1; otherwise it only redraws the remaining items.
        if (adapter.getItems().isEmpty()) {
            pageLoadingView.showLoading();
            page = 1;
            refreshFlag = false;
            loadSubjects();
        } else {
            adapter.notifyDataSetChanged();
        }
    }
}
