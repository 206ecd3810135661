/*
 * Builds and fills a subject card. It inflates item_paw_tracks itself and binds a MYSubject's
 * image and audio, text, labels, comment count, related sale items and the praise, collect and
 * share widgets, then dispatches taps on those widgets. bind gives the list form. bindDetail sets
 * detailMode, runs bind, then adds up to three comment rows, lifts the text line limit and hides
 * the action bar. The package-private rootView, context and subject fields are read by the comment
 * listeners and by MeasuredLinearLayoutManager.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.adapter.SaleItemAdapter;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.MYCollectTV;
import com.pritavel.pet.uiwidget.MYLableView;
import com.pritavel.pet.uiwidget.MYPraiseTV;
import com.pritavel.pet.uiwidget.MYShareTV;
import com.pritavel.pet.uiwidget.MYSubjectAudioImageWidget;
import com.pritavel.pet.uiwidget.MiYaClickSpan;
import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.uiwidget.SocialView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public final class PawTrackViewHolder implements View.OnClickListener {

    View rootView;
    Context context;
    /**
     * The subject bound last; it is null before the first bind and after bind(null). onClick and
     * the comment listeners read it at click time.
     */
    MYSubject subject;

    private MYSubjectAudioImageWidget audioImage;
    private SocialView socialView;
    private MYLableView labelView;
    private LinearLayout commentContainer;
    private TextView commentText;
    private MYPraiseTV praiseView;
    private MYCollectTV collectView;
    private MYShareTV shareView;
    private TextView eatLikeText;
    private RecyclerView promoteList;
    /**
     * Backing list owned by promoteAdapter. bind refills it in place and then notifies the
     * adapter, so this list and the adapter's list must stay the same object.
     */
    private ArrayList<MYSaleItemInfo> saleItems;
    private SaleItemAdapter promoteAdapter;

    /**
     * Only bindDetail sets it, and nothing resets it, so once a holder has shown a detail, its
     * later bind calls also run in detail mode.
     */
    private boolean detailMode;

    public PawTrackViewHolder(Context context) {

        this.context = context;
        // Inflated without a parent, so the root XML's layout params are not applied until a
        // caller adds getView() to a container.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.item_paw_tracks, null);
        audioImage = (MYSubjectAudioImageWidget) rootView.findViewById(R.id.paw_pic);
        socialView = (SocialView) rootView
                .findViewById(R.id.paw_content);
        labelView = ((MYLableView) rootView
                .findViewById(R.id.lable_container));
        commentContainer = ((LinearLayout) rootView
                .findViewById(R.id.paw_comment_container));
        commentText = (TextView) rootView
                .findViewById(R.id.paw_comment);
        praiseView = (MYPraiseTV) rootView
                .findViewById(R.id.paw_like);
        collectView = (MYCollectTV) rootView
                .findViewById(R.id.paw_collection);
        shareView = ((MYShareTV) rootView.findViewById(R.id.paw_share));
        eatLikeText = (TextView) rootView
                .findViewById(R.id.eat_like);
        promoteList = ((RecyclerView) rootView
                .findViewById(R.id.like_promote));
        saleItems = new ArrayList<MYSaleItemInfo>();
        promoteAdapter = new SaleItemAdapter(saleItems);
        // The custom manager gives the horizontal promote list a fixed height taken from one item
        // layout; the same context is passed for both of its context arguments.
        LinearLayoutManager manager = new MeasuredLinearLayoutManager(this, context, context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        promoteList.setLayoutManager(manager);
        promoteList.setAdapter(promoteAdapter);

        praiseView.setOnClickListener(this);
        collectView.setOnClickListener(this);

        shareView.setOnClickListener(this);
        commentText.setOnClickListener(this);
        labelView.setOnClickListener(this);
    }

    public View getView() {
        return rootView;
    }

    public void bind(final MYSubject subjectInfo) {
        subject = subjectInfo;
        // A null subject hides the whole card, and isEmpty then reports true.
        if (subject == null) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // The second argument is true in list mode and false in detail mode.
            audioImage.setData(subject, !detailMode);

            if (TextUtils.isEmpty(subject.text)) {
                socialView.setVisibility(View.GONE);
            } else {
                socialView.setText(subject.text);
                socialView.setVisibility(View.VISIBLE);
            }
            if (subject.group_labels == null || subject.group_labels.isEmpty()) {
                labelView.setVisibility(View.GONE);
            } else {
                labelView.setMYLables(subject.group_labels);
                labelView.setVisibility(View.VISIBLE);
            }
            // Zero comments shows the plain comment label; otherwise the count fills
            // paw_comment_count, so 5 comments formats that string with 5.
            if (subject.comment_count == 0) {
                commentText.setText(context.getResources().getString(R.string.paw_comment));
            } else {
                String comment = context.getString(R.string.paw_comment_count, subject.comment_count);
                commentText.setText(comment);
            }
            // The heading is shown only when sale items exist; a missing relation_sale_item_copy
            // falls back to paw_eat_like with an empty argument.
            if (subject.sale_items != null && !subject.sale_items.isEmpty()) {
                eatLikeText.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(subject.relation_sale_item_copy)) {
                    eatLikeText.setText(context.getString(R.string.paw_eat_like, ""));
                } else {
                    eatLikeText.setText(subject.relation_sale_item_copy);
                }
            } else {
                eatLikeText.setVisibility(View.GONE);
            }

            // With no sale items, the list and its heading are hidden. In detail mode the list's
            // parent container is hidden as well; in list mode the parent keeps whatever
            // visibility it had.
            if (subject.sale_items == null || subject.sale_items.isEmpty()) {
                if (detailMode) {
                    ((View) promoteList.getParent()).setVisibility(View.GONE);
                }
                promoteList.setVisibility(View.GONE);
                eatLikeText.setVisibility(View.GONE);
            } else {
                // Copies the items into the adapter's own list instead of swapping the reference,
                // since promoteAdapter was built around saleItems.
                saleItems.clear();
                saleItems.addAll(subject.sale_items);
                promoteAdapter.notifyDataSetChanged();
                ((View) promoteList.getParent()).setVisibility(View.VISIBLE);
                promoteList.setVisibility(View.VISIBLE);
                eatLikeText.setVisibility(View.VISIBLE);
            }
            // The widgets receive the subject, so that their later doPraise, doCollect and
            // shareSubject calls act on it.
            shareView.setMYSubject(subject);
            collectView.setMYSubject(subject);
            praiseView.setMYSubject(subject);
        }
    }

    /**
     * Needs a non-null subjectInfo: after bind returns, subject.comment_info is read directly.
     */
    public void bindDetail(final MYSubject subjectInfo) {
        detailMode = true;
        bind(subjectInfo);

        // The container is hidden first, so a subject with no comments shows no rows left over
        // from an earlier bind; old rows are only removed when there are new comments to show.
        commentContainer.setVisibility(View.GONE);
        if (subject.comment_info != null && !subject.comment_info.isEmpty()) {
            commentContainer.removeAllViews();
            commentContainer.setVisibility(View.VISIBLE);
            TextView title = new TextView(context);
            title.setText(context.getResources().getString(
                    R.string.look_for_all_comment));
            title.setTextColor(context.getResources().getColor(
                    R.color.color_9));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setOnClickListener(new CommentsLinkClickListener(this));
            commentContainer.addView(title);

            // Shows at most three comments; for example, 5 comments gives count 3 and 2 comments
            // gives 2.
            int count = subject.comment_info.size() > 3 ? 3 : subject.comment_info.size();

            int topMargin = DisplayUtils.dp2px(10.0F);

            // One LayoutParams object is shared by every comment row, giving each row a 10dp gap
            // above it.
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.topMargin = topMargin;

            for (int i = 0; i < count; i++) {
                SocialView view = new SocialView(context);
                view.setLayoutParams(linearLayoutParams);
                MiYaClickSpan userSpan = new MiYaClickSpan();
                userSpan.setClickColor(R.color.color_6);
                userSpan.setClickResColor(R.color.color_9);

                // Each comment_user must be non-null and have a non-null nickname, because the
                // nickname is concatenated and its length bounds the span.
                final MYUser user = subject.comment_info.get(i).comment_user;
                userSpan.setClickSpanListener(new CommentUserSpanListener(this, user));
                view.setText(subject.comment_info.get(i).comment_user.nickname + ": " + subject.comment_info.get(i).comment);
                view.setTextColor(context.getResources().getColor(R.color.color_3));
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The span covers the characters from 0 to the nickname's length, which is just
                // the name before ": "; a 4-letter nickname spans characters 0 to 4.
                view.setSpan(0,
                        subject.comment_info.get(i).comment_user.nickname.length(), userSpan);
                view.setBackgroundResource(R.drawable.bg_text_color_wg_selector);
                // A tap on the row outside the name span opens the full comment list.
                view.setOnClickListener(new CommentItemClickListener(this));
                commentContainer.addView(view);
            }
        }
        // The detail view shows the full text with no line limit.
        socialView.setMaxLines(Integer.MAX_VALUE);
        rootView.findViewById(R.id.paw_action_bar).setVisibility(View.GONE);
    }

    public boolean isEmpty() {
        return subject == null;
    }

    public PlayButton getPlayButton() {
        return audioImage.getPlayButton();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            // Uses the same guard as the comment listeners: subject must be set and its id
            // non-empty, and user_info must be non-null.
            case R.id.paw_comment:
                if (subject != null && !TextUtils.isEmpty(subject.id)) {
                    PageNavigator.openCommentList(rootView
                            .getContext(), subject.id, subject.user_info.id);
                }
                break;
            case R.id.paw_like:
                // Praise, collect and share are handed to the widgets that bind gave the subject
                // to.
                praiseView.doPraise();
                break;
            case R.id.paw_collection:
                collectView.doCollect();
                break;
            case R.id.paw_share:
                shareView.shareSubject();
                break;
        }
    }
}
