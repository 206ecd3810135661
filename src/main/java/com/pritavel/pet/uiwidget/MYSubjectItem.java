/*
 * A small card for one subject in a list, showing a thumbnail, text, label chips, comment and
 * praise counts, and an optional delete button. initView inflates the layout and wires the label
 * adapter into the horizontal scroll view's container. setData binds a subject and may run again
 * on the same view. Tapping the card opens the subject's detail page, and tapping a label searches
 * for it. Tapping delete asks for confirmation before a signed delete request is sent; its success
 * marks the subject and notifies SubjectDeleteListener.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseListAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.BooleanBaseDto;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;

public class MYSubjectItem extends FrameLayout implements View.OnClickListener {

    private RatioImageView mSubjectImage;
    private SocialView mContent;
    private MYHorizontalScrollView mHorizontalScrollView;
    /**
     * Package-visible and reassigned on every setData call. Click handlers read it at click time,
     * so they act on the latest bound subject.
     */
    MYSubject mSubject;
    private TextView mCommentNum;
    private TextView mZanNum;
    private View mDelete;
    /**
     * Called only after the server confirms a deletion. It may be null, in which case a success
     * still updates the subject's status.
     */
    public SubjectDeleteListener mDeleteListener;
    private MYSubjectLabelAdapter mAdapter;

    public void setDeleteListener(SubjectDeleteListener deleteListener) {
        mDeleteListener = deleteListener;
    }

    @TargetApi(21)
    public MYSubjectItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    @TargetApi(11)
    public MYSubjectItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public MYSubjectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MYSubjectItem(Context context) {
        super(context);
        initView();
    }

    /**
     * Shared by all constructors. It sets 5dp padding on every side and builds the label adapter
     * once for the life of the view.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.layout_subject_small_widget, this);
        setClickable(true);
        setOnClickListener(this);
        setPadding(DisplayUtils.dp2px(5), DisplayUtils.dp2px(5),
                DisplayUtils.dp2px(5), DisplayUtils.dp2px(5));
        mSubjectImage = (RatioImageView) findViewById(R.id.image);
        mContent = (SocialView) findViewById(R.id.content);
        mHorizontalScrollView = (MYHorizontalScrollView) findViewById(R.id.labels);
        mCommentNum = (TextView) findViewById(R.id.commentNum);
        mZanNum = (TextView) findViewById(R.id.zanNum);
        mDelete = findViewById(R.id.delete);
        mAdapter = new MYSubjectLabelAdapter(getContext(),
                mHorizontalScrollView.getContainer());
        // The delete button goes through a confirmation dialog instead of deleting directly.
        mDelete.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                onDeleteClick();
            }
        });
    }

    /**
     * Cancel just closes the dialog. Confirm sends the request and then dismisses the dialog,
     * without waiting for the server's answer.
     */
    final void onDeleteClick() {
        MessageDialog deleteDialog = new MessageDialog(getContext(),
                R.string.delete_dialog_title);
        deleteDialog.setMessageResId(R.string.delete_dialog_message);
        deleteDialog.setNegativeAction(
                ResourceUtils.getString(R.string.cancel), null);
        deleteDialog.setPositiveButton(
                ResourceUtils.getString(R.string.confirm),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        realDeleteSubject();
                        dialog.dismiss();
                    }
                });
        deleteDialog.show();
    }

    /**
     * Does nothing without a subject or with an empty id. The callback keeps the subject that was
     * bound when the request was sent, so it updates and reports that subject even if setData ran.
     */
    final void realDeleteSubject() {
        if (mSubject != null) {
            final MYSubject subject = mSubject;
            String id = mSubject.id;

            ApiCallback<BooleanBaseDto> callback = new ApiCallback<BooleanBaseDto>() {

                // A null response, or one whose isSuccess is false, leaves the subject unchanged
                // and the listener uncalled. On success, status becomes 0 on the captured subject.
                @Override
                public void onRequestSuccess(BaseDTO response) {
                    super.onRequestSuccess(response);
                    BooleanBaseDto booleanBaseDto = (BooleanBaseDto) response;
                    if (booleanBaseDto != null && booleanBaseDto.isSuccess()) {
                        subject.status = 0;
                        if (mDeleteListener != null)
                            mDeleteListener.onDelete(subject);
                    }
                }

            };
            if (!TextUtils.isEmpty(id)) {
                String postUrl = "https://api.shop.example/group/delete/";
                SignedGsonRequest<BooleanBaseDto> request = new SignedGsonRequest<BooleanBaseDto>(
                        postUrl, BooleanBaseDto.class, callback.getListener(),
                        callback.getErrorListener());
                // The request body is a JSON object with a single id field, for example
                // {"id":"42"} for id 42.
                HashMap<String, String> content = new HashMap<String, String>();
                content.put("id", id);
                request.setParams(GsonUtils.toJson(content));
                UserApi.enqueue(request);
            }

        }
    }

    /**
     * Renders each MYLabel as a tag chip inside the scroll view's container. Tapping a chip opens
     * pet search with the label's title and false.
     */
    class MYSubjectLabelAdapter extends BaseListAdapter<MYLabel> {

        public MYSubjectLabelAdapter(Context context, ViewGroup container) {
            super(context, container);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are kept, so the text and the click listener are set on every call to
            // match the label now at this position.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_subject_tag, null);
            }
            final MYLabel label = getData().get(position);
            TextView tag = ((TextView) convertView.findViewById(R.id.tag));
            tag.setText(label.title);
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    PageNavigator.openPetSearch(v.getContext(), label.title,
                            false);
                }
            });
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens before a subject is bound.
        if (v == this && mSubject != null) {
            PageNavigator.openPawDetail(getContext(), mSubject.id);
        }
    }

    public void setData(MYSubject subject, boolean showDeleteIcon) {
        mSubject = subject;
        if (mSubject != null) {
            mCommentNum.setText(mSubject.getCommentNum() == 0 ? "0" : mSubject
                    .getCommentNum() + "");
            mZanNum.setText(mSubject.getPraiseNum() == 0 ? "0" : mSubject
                    .getPraiseNum() + "");
            if (TextUtils.isEmpty(mSubject.text)) {
                mContent.setVisibility(GONE);
            } else {
                mContent.setVisibility(VISIBLE);
                mContent.setText(mSubject.text);
            }
            // Labels go to the adapter only when present. Otherwise the whole scroll row is
            // hidden, so chips from an earlier subject are not seen.
            if (mSubject.group_labels != null && !mSubject.group_labels.isEmpty()) {
                mHorizontalScrollView.setVisibility(View.VISIBLE);
                mAdapter.addHomeData(mSubject.group_labels);
                mAdapter.notifyDataSetChangedOptimalStrategy();
            } else
                mHorizontalScrollView.setVisibility(GONE);
            ImageLoader.loadThumbnail(mSubject.getImageUrl(), mSubjectImage);
            // Reset to hidden first, so a reused card never keeps a delete button from an earlier
            // bind. It reappears only when UserSessionApi returns a user and showDeleteIcon is
            // true.
            mDelete.setVisibility(GONE);
            if (UserSessionApi.getUser() != null && showDeleteIcon)
                mDelete.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the subject after a confirmed server deletion, with its status already set to 0.
     */
    public interface SubjectDeleteListener {
        public void onDelete(MYSubject subject);
    }
}
