/*
 * Shows paged comments for one subject and lets the user post, reply to and delete comments.
 * onCreate reads the subject id, an optional reply target and a view-only flag from the intent,
 * wires the list, input, keyboard and touch listeners, then calls loadComments. Its response is
 * passed through CommentListCallback to onCommentsLoaded, which fills the adapter, restores the
 * scroll position, advances page and mirrors the comments into the subject cached in ModelCache.
 * replyCommentId, replyNickname and replyPosition decide both the input hint and the parent_id
 * that submitComment sends. Posting without a session opens the login page, and the post resumes
 * through onEventLogin with scene 8193. Every endpoint switch handles only type 0.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.commons.model.ScrollPosition;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CommentAdapter2;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiHolder;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.BooleanBaseDto;
import com.pritavel.pet.dto.CommentListDto;
import com.pritavel.pet.dto.CommentSubmitDto;
import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.ChatListView;
import com.pritavel.pet.uiwidget.CommentNoCopyEditText;
import com.pritavel.pet.uiwidget.KeyboardListenRelativeLayout;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.KeyboardUtils;
import com.pritavel.pet.utils.ModelCache;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private KeyboardListenRelativeLayout keyboardLayout;
    ChatListView listView;
    PageLoadingView pageLoadingView;
    Button sendButton;
    private CommentNoCopyEditText commentEdit;
    View deleteUserView;
    CommentAdapter2 adapter;
    /**
     * Set to the tapped comment's id in startReply.
     */
    String pendingReplyId;

    /**
     * Always returns true.
     */
    public static boolean isCommentable() {
        return true;
    }

    private String commentText;
    int page = 1;
    String subjectId = null;
    private String replyNickname = null;
    /**
     * Read from the "viewflag" extra; when true, commenting is disabled, deleteUserView is hidden
     * and the delayed init task in onResume is skipped.
     */
    private boolean viewOnly = false;
    /**
     * Can be preset from the "commentId" extra, so the screen may open already replying to a
     * comment.
     */
    String replyCommentId = null;
    private boolean isSelf = false;
    boolean commentEnabled = false;
    /**
     * -1 means no reply target; otherwise it is the list position passed to startReply.
     */
    int replyPosition = -1;
    private boolean firstResume = true;
    /**
     * Becomes true once a response is missing its list or has fewer than 20 comments.
     */
    boolean isLastPage;
    boolean canComment = true;
    /**
     * Read from the "type" extra; only 0 maps to endpoints and cache updates.
     */
    int type = 0;
    boolean loadingMore;


    final void loadComments() {
        // isLastPage is set true once a page comes back short, so a true value stops further
        // requests. loadingMore keeps two requests from overlapping.
        if (!isLastPage) {
            isLastPage = false;
            if (!loadingMore) {
                loadingMore = true;

                final ApiHolder.PagedParams pp = new ApiHolder.PagedParams();
                pp.page = this.page;
                pp.pageSize = 20;
                pp.pageKey = this.subjectId;
                // For pages after the first, the id of the first comment in the adapter is sent as
                // comment_id, which anchors the page to the comments already loaded.
                if (page > 1 && adapter != null
                        && adapter.getComments() != null
                        && adapter.getComments().size() > 0) {
                    pp.note = adapter.getComments().get(0).id;
                }

                final int i$type = this.type;
                final ApiCallback<CommentListDto> callback;
                callback = new CommentListCallback(this);
                String host = null;
                // Only type 0 assigns a URL, and host stays null for any other type.
                switch (i$type) {
                    case 0:
                        host = "https://api.pritavel.com/group/comment_list/";
                        break;
                }
                final SignedGsonRequest<CommentListDto> request;
                request = new SignedGsonRequest<CommentListDto>(host,
                        CommentListDto.class,
                        callback.getListener(),
                        callback.getErrorListener());
                // All values are sent as strings inside one JSON object.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("id", String.valueOf(pp.pageKey));
                params.put("page", String.valueOf(pp.page));
                params.put("count", String.valueOf(pp.pageSize));
                params.put("comment_id", String.valueOf(pp.note));
                request.setParams(GsonUtils.toJson(params));
                ApiHolder.enqueue(request);
            }
        }
    }

    /**
     * Scans the whole list without breaking, so it returns the last matching index, or -1 if none
     * matches; every comment in the adapter must have a non-null id, because equals is called on
     * it.
     */
    int findCommentPosition(String commentId) {
        int position = -1;
        for (int i = 0; i < adapter.getComments().size(); i++) {
            if (adapter.getComments().get(i).id.equals(commentId)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * A null dto is ignored. The response is the last page when its content or list is missing or
     * it holds fewer than 20 items; for example, 20 items means more may follow, while 7 items
     * ends paging.
     */
    void onCommentsLoaded(BaseDTO dto) {
        if (dto != null) {
            CommentListDto listDto = (CommentListDto) dto;
            isLastPage = listDto.content == null || listDto.content.comment_info == null
                    || listDto.content.comment_info.size() < 20;
            if (listDto.content != null) {
                if (listDto.content.comment_info == null) {
                    // A missing list is replaced with an empty one so the code below can add and
                    // measure it without null checks.
                    listDto.content.comment_info = new ArrayList<MYComment>();
                }
                if (page == 1) {
                    // The first page replaces what was shown, and later pages are added to the
                    // existing comments.
                    adapter.clearComments();
                }
                //记录当前可见位置，加载后据此恢复
                ListView list = listView;
                // The visible row and its pixel offset are captured before addComments changes the
                // rows, so they can be reapplied afterwards.
                ScrollPosition scrollPosition;
                if (list != null && list.getChildCount() > 0) {
                    int firstVisiblePosition = list.getFirstVisiblePosition();
                    int top = firstVisiblePosition >= 0 ? list.getChildAt(0).getTop() : 0;
                    scrollPosition = new ScrollPosition(firstVisiblePosition, top);
                } else {
                    scrollPosition = null;
                }
                adapter.addComments(listDto.content.comment_info);
                if (page == 1) {
                    // For page 1 only, focus is requested after 400 ms, the cached subject's
                    // preview is rebuilt and its count is raised if needed.
                    listView.postDelayed(new CommentListRequestFocusTask(this), 400L);
                    if (type == 0) {
                        syncCommentsToSubject(ModelCache.getSubject(subjectId));
                    }
                    updateCommentCount();
                } else {
                    if (scrollPosition != null) {
                        // The saved position is moved by the number of new items, with the same
                        // pixel offset; for example, first visible row 3 plus 20 new comments
                        // gives 23.
                        scrollPosition.position += listDto.content.comment_info.size();
                    }
                    ListView currentList = listView;
                    if (currentList != null && scrollPosition != null) {
                        currentList.setSelectionFromTop(scrollPosition.position, scrollPosition.top);
                    }
                }
                // The empty view is shown only when the first page has no comments; an empty later
                // page leaves the list as it is.
                if (page == 1 && listDto.content.comment_info.isEmpty()) {
                    pageLoadingView.setEmptyText(R.string.empoty_commnetlist);
                    pageLoadingView.showEmpty();
                }
                if (listDto.content.comment_info.size() > 0) {
                    // page advances only when this response contained comments.
                    page++;
                }
            }
        }
    }

    /**
     * Disables the send button at once; onResume enables it again. Without a logged-in user, it
     * registers scene 8193 and opens the login page, and onEventLogin calls this method again
     * after login.
     */
    private void submitComment() {
        sendButton.setEnabled(false);
        //登陆判断
        if (UserSessionApi.getUser() == null) {
            EventDispatcher.setLoginSubscriber(CommentListActivity.this, 8193);
            PageNavigator.openLoginFresh(CommentListActivity.this);
        } else {
            //初始化参数
            final String str$comment = this.commentText;
            //创建评论请求
            final ApiHolder.StringTriple st = new ApiHolder.StringTriple();
            st.first = this.subjectId;
            st.third = str$comment;
            // parent_id carries the reply target only when both its id and nickname are set;
            // otherwise st.second is left unset.
            if (hasReplyTarget()) {
                st.second = this.replyCommentId;
            }
            //监听
            final int i$type = this.type;
            final ApiCallback<CommentSubmitDto> callback;
            callback = new CommentSubmitCallback(this);

            String host = null;
            switch (i$type) {
                case 0:
                    host = "https://api.pritavel.com/group/comment/";
                    break;
            }
            final SignedGsonRequest<CommentSubmitDto> request;
            request = new SignedGsonRequest<CommentSubmitDto>(host,
                    CommentSubmitDto.class,
                    callback.getListener(),
                    callback.getErrorListener());

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("id", String.valueOf(st.first));
            params.put("parent_id", String.valueOf(st.second));
            params.put("comment", st.third);
            params.put("from", "app");
            request.setParams(GsonUtils.toJson(params));
            ApiHolder.enqueue(request);
        }
    }

    /**
     * Runs after 200 ms so the list has laid out its rows. -1 selects the adapter's count minus
     * one; any other value is used as is. The result is shifted by the header view count, so with
     * 2 headers, position 5 selects row 7.
     */
    void scrollToPosition(final int scrollPosition) {
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int position = listView.getAdapter().getCount() - 1;
                if (scrollPosition != -1) {
                    position = scrollPosition;
                }
                listView.setSelection(listView.getHeaderViewsCount()
                        + position);
            }
        }, 200);
    }

    final void focusCommentInput() {
        commentEdit.requestFocus();
        KeyboardUtils.showSoftInput(getApplicationContext(), commentEdit);
    }

    /**
     * A reply shows a hint formatted with the nickname being answered; otherwise the generic
     * comment hint is shown.
     */
    final void updateHint() {
        int hintId;
        if (hasReplyTarget()) {
            hintId = R.string.commentReplayMoumou;
            commentEdit.setHint(ResourceUtils.getString(hintId, replyNickname));
        } else {
            hintId = R.string.commenttip;
            commentEdit.setHint(hintId);
        }
    }

    /**
     * Both values must be non-null, so a "commentId" extra without a "nickName" extra does not
     * count as a reply.
     */
    final boolean hasReplyTarget() {
        return replyCommentId != null && replyNickname != null;
    }

    final void clearReplyTarget() {
        replyCommentId = null;
        replyNickname = null;
        replyPosition = -1;
    }

    /**
     * Rebuilds the subject's cached preview from at most 3 comments, taken backwards from the end
     * of the adapter list and skipping null and locally deleted entries. For example, with 10
     * comments where index 9 is marked deleted, the preview becomes indexes 8, 7 and 6. A null
     * subject or adapter leaves the cache untouched.
     */
    private void syncCommentsToSubject(MYSubject subject) {
        if (subject != null && adapter != null) {
            //判断评论列表
            if (subject.comment_info == null) {
                //为空时新建一个评论列表
                subject.comment_info = new ArrayList<MYComment>();
            }
            //获取adapter缓存的全局评论列表
            List<MYComment> comments = adapter.getComments();
            if (comments != null && comments.size() > 0) {
                //清空一条subject的所有评论 从全局comments末尾倒序取3个（不包括已删除）
                subject.comment_info.clear();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    if (comments.get(i) != null && (!comments.get(i).islocalByDelete)) {
                        if (subject.comment_info.size() > 2)
                            break;
                        subject.comment_info.add(subject
                                .comment_info.size(), comments.get(i));
                    }
                }
            }

            // An empty list with isLastPage true (no further pages) also resets the cached count to 0.
            if (isLastPage && comments != null && comments.size() == 0) {
                //全局评论为空时清空subject的评论并将评论数置0
                subject.comment_info.clear();
                subject.comment_count = 0;
            }
        }
    }

    /**
     * Only raises the cached count and never lowers it: a cached count of 5 with 8 loaded comments
     * becomes 8, while a cached count of 12 stays 12.
     */
    final void updateCommentCount() {
        switch (type) {
            case 0: {
                MYSubject subjectObj;
                subjectObj = ModelCache.getSubject(subjectId);
                if (subjectObj != null && subjectObj.comment_count < adapter.getComments().size()) {
                    subjectObj.comment_count = adapter.getComments().size();
                }
                break;
            }
        }
    }

    /**
     * A null comment is ignored. The comment's comment_user must be non-null. The reply fields are
     * set before updateHint so that the hint names this user, and then the input is focused and
     * the list scrolls to the tapped row.
     */
    public final void startReply(int position, MYComment obj) {
        if (obj != null) {
            String givenName = obj.comment_user.nickname;
            String curId = obj.id;
            replyCommentId = curId;
            replyNickname = givenName;
            replyPosition = position;
            pendingReplyId = curId;
            updateHint();
            focusCommentInput();
            scrollToPosition(position);
        }
    }

    public final void addComment(MYComment comment) {
        // Switching to the content view also replaces an empty-list view shown for page 1.
        pageLoadingView.showContent();

        adapter.addComment(comment);
        clearReplyTarget();
        updateHint();
        KeyboardUtils.hideSoftInput(this, this.getCurrentFocus());
        commentEdit.setText("");

        switch (type) {
            case 0: {
                MYSubject subject;
                subject = ModelCache.getSubject(subjectId);
                if (subject != null) {
                    subject.comment_count++;

                    if (subject.comment_info == null) {
                        subject.comment_info = new ArrayList<MYComment>();
                    }
                    List<MYComment> c_info;
                    c_info = subject.comment_info;
                    // Keeps the cached preview at no more than 3 entries with the newest first:
                    // [a, b, c] plus d becomes [d, a, b].
                    if (c_info.size() > 2) {
                        c_info.remove(2);
                    }
                    c_info.add(0, comment);
                }
                break;
            }
        }

        // After the increment above, this may raise the count further, to the number of loaded
        // comments; the list then scrolls to its last row.
        updateCommentCount();
        scrollToPosition(-1);
    }

    /**
     * Sends only the comment's id. The comment object itself goes to CommentDeleteCallback, which
     * handles the response.
     */
    public final void deleteComment(MYComment comment) {
        //初始化参数
        final String id = comment.id;
        //获取监听，用于删除请求
        final ApiCallback<BooleanBaseDto> callback;
        callback = new CommentDeleteCallback(this, comment);
        String host = null;
        switch (type) {
            case 0:
                host = "https://api.pritavel.com/group/delcomment/";
                break;
            default:
                break;
        }
        final SignedGsonRequest<BooleanBaseDto> request;
        request = new SignedGsonRequest<BooleanBaseDto>(host,
                BooleanBaseDto.class,
                callback.getListener(),
                callback.getErrorListener());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        request.setParams(GsonUtils.toJson(params));
        ApiHolder.enqueue(request);
    }

    /**
     * Closes every swipe row that the adapter reports as open; a null list is skipped.
     */
    public final void closeOpenItems() {
        List<SwipeLayout> openItems = adapter.getOpenLayouts();
        if (openItems != null) {
            for (SwipeLayout item : openItems) {
                item.close();
            }
        }
    }

    /**
     * Lowers the cached count but never below 0, then rebuilds the preview. The preview call is
     * made even when the subject is not cached, and syncCommentsToSubject ignores a null subject.
     */
    public final void decrementCommentCount() {
        switch (type) {
            case 0: {
                MYSubject subjectObj;
                subjectObj = ModelCache.getSubject(subjectId);
                if (subjectObj != null) {
                    if (subjectObj.comment_count == 0) {
                        subjectObj.comment_count = 0;
                    } else {
                        subjectObj.comment_count--;
                    }
                }
                syncCommentsToSubject(subjectObj);
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // Text is trimmed first, so input made only of whitespace counts as empty and
                // shows a toast instead of sending.
                this.commentText = commentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(this.commentText)) {
                    CommonUtils.showToast(R.string.nocommenttip);
                } else {
                    submitComment();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.miyagroup_commentlist_layout);
        Intent intent = getIntent();
        replyCommentId = intent.getStringExtra("commentId");
        subjectId = intent.getStringExtra("subjectId");
        replyNickname = intent.getStringExtra("nickName");
        String userId = intent.getStringExtra("userId");
        viewOnly = intent.getBooleanExtra("viewflag", false);
        type = intent.getIntExtra("type", 0);
        // isSelf is true only for type 0 when the "userId" extra equals the session user's id, and
        // it is passed to the adapter.
        if (type == 0) {
            if (userId != null) {
                isSelf = userId.equals(UserSessionApi.getUserId());
            }
        }
        if (viewOnly) {
            canComment = false;
        } else {
            canComment = true;
        }

        //提前获取各控件
        this.initHeader();
        this.listView = (ChatListView) this.findViewById(R.id.list);
        this.listView.setReLoadNum(1);
        this.pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        this.pageLoadingView.setContentView(listView);
        this.sendButton = (Button) this.findViewById(R.id.send);
        this.commentEdit = (CommentNoCopyEditText) this.findViewById(R.id.editEmojicon);
        this.commentEdit.setCanCopy();
        this.header.getTitleTextView().setText(R.string.comment_title);

        this.deleteUserView = findViewById(R.id.deleteUser);
        this.keyboardLayout = (KeyboardListenRelativeLayout) this.findViewById(R.id.chat_root);
        //绑定
        this.adapter = new CommentAdapter2(this, isSelf);
        this.listView.setAdapter(this.adapter);

        //注册各监听：加载更多、键盘状态、发送、删除按钮触碰、输入框返回、评论点击
        this.listView.setOnLoadMoreListener(new CommentScrollListener(this));
        this.keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardStateListener(this));
        this.sendButton.setOnClickListener(this);
        this.deleteUserView.setOnTouchListener(new CommentListTouchListener(this));
        this.commentEdit.setEditBackListener(new CommentEditBackListener(this));
        this.listView.setOnItemClickListener(this);

        // Registers this activity with the loading view for its refresh events;
        // onEventErrorRefresh restarts at page 1.
        pageLoadingView.subscribeRefreshEvent(this);
        {
            //加载评论
            this.page = 1;
            pageLoadingView.showLoading();
            // viewOnly decides both whether commenting is enabled and whether deleteUserView is
            // shown; updateHint runs before the first load so a preset reply target is already
            // named in the hint.
            this.commentEnabled = viewOnly ? false : true;
            this.deleteUserView.setVisibility(viewOnly ? View.GONE : View.VISIBLE);
            updateHint();
            this.loadComments();//请求评论实体
        }
    }

    public void onEventErrorRefresh() {
        this.page = 1;
        pageLoadingView.showLoading();
        loadComments();
    }

    /**
     * 8193 is the scene id that submitComment registers before opening the login page, so a
     * completed login resubmits the pending comment.
     */
    public void onEventLogin(Integer sceneId) {
        switch (sceneId) {
            case 8193:
                submitComment();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Re-enables the send button that submitComment disabled.
        sendButton.setEnabled(true);
        // On the first resume, CommentListInitTask runs after 400 ms unless the screen is
        // view-only. On later resumes, a logged-in user only gets a redraw, while a missing
        // session schedules CommentListReloadTask after 400 ms.
        if (firstResume) {
            if (!viewOnly) {
                new Handler().postDelayed(new CommentListInitTask(this), 400);
            }
            firstResume = false;
        } else {
            if (UserSessionApi.getUser() != null) {
                adapter.notifyDataSetChanged();
            } else {
                new Handler().postDelayed(new CommentListReloadTask(this), 400);
            }
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.closeItem(position);
        startReply(position, adapter.getComments().get(position));
    }
}
