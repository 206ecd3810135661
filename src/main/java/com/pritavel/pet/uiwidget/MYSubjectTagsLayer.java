/*
 * Overlays a subject's tag points as TagView labels, reusing a pool of TagViews across subjects.
 * showLayer hides the pool and shows one view per named point. The next onMeasure then runs a
 * one-time pass in which each TagView adjusts its location and content. Tapping a tag opens the
 * product linked to its point.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.pet.model.MYPoint;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public class MYSubjectTagsLayer extends RatioRelativeLayout implements
        View.OnClickListener {
    /**
     * Cleared by showLayer and set by the first measure pass after it, so the adjustment runs once
     * per shown subject instead of on every layout.
     */
    private boolean isCreate = false;
    private ArrayList<TagView> mTagViews = new ArrayList<TagView>();
    private MYSubject mSubject;
    private boolean mTagClickable = false;

    public MYSubjectTagsLayer(Context context) {
        super(context);
    }

    public MYSubjectTagsLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYSubjectTagsLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // positions and sizes the tag views once after each showLayer
    private void measure() {
        if (isCreate) {
            return;
        }
        isCreate = true;

        int count = 0;
        // count includes the unnamed points that showTag skipped. With 3 points and one unnamed, 3
        // children are checked although 2 tags were shown. Children that are not TagViews are
        // passed over.
        if (mSubject != null && mSubject.getTagPoints() != null) {
            count = mSubject.getTagPoints().size();
        }
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child instanceof TagView) {
                ((TagView) child).adjustLocation();
                ((TagView) child).adjustContent();
            }
        }
    }

    private <T extends MYSubject> void showTag(T subject, boolean forceEnabled) {
        // i counts only shown tags and indexes the pool. While the pool is shorter than i+1, a new
        // TagView is made; otherwise the one at i is reused.
        int i = 0;
        for (MYPoint pointDto : subject.getTagPoints()) {
            if (TextUtils.isEmpty(pointDto.getTagName())) {
                continue;
            }
            TagView tagView = null;
            if (mTagViews.size() < i + 1) {
                tagView = new TagView(getContext());
                mTagViews.add(tagView);
                tagView.show(TagView.TAG_VIEW_MODE.FEED, this, false, pointDto,
                        forceEnabled);
                // The listener is attached only when a view is created and mTagClickable is false
                // at that moment. Later setTagClickEnable calls don't change existing views.
                if (!mTagClickable) {
                    tagView.setOnClickListener(this);
                }
            } else {
                tagView = mTagViews.get(i);
                tagView.show(TagView.TAG_VIEW_MODE.FEED, this, true, pointDto,
                        forceEnabled);
            }
            // The point is stored as the view's tag so that onClick can read it back.
            tagView.setTag(pointDto);
            tagView.setVisibility(VISIBLE);
            i++;
        }
    }

    public MYSubject getSubject() {
        return mSubject;
    }

    public void hideLayer() {
        if (!mTagViews.isEmpty()) {
            for (TagView tag : mTagViews) {
                tag.hide();
                tag.clearAnima();
            }
        }
    }

    @Override
    public void onClick(View v) {
        MYPoint p = (MYPoint) v.getTag();
        if (p != null && p.sale_item_id != null) {
            PageNavigator.openProductDetail(getContext(), p.sale_item_id);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measure();
    }

    public void setTagClickEnable(boolean clickable) {
        mTagClickable = clickable;
    }

    public <T extends MYSubject> void showLayer(T subject, boolean forceEnabled) {
        // Null tag points leave the layer and its earlier tags untouched.
        if (subject.getTagPoints() != null) {
            isCreate = false;
            mSubject = subject;
            hideLayer();
            showTag(mSubject, forceEnabled);
        }
    }
}
