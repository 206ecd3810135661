package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

/**
 * Layout manager for the horizontal promote list that skips measuring its children: the width
 * comes straight from the parent's spec, and the height is that of one inflated item_like_promote
 * layout. PawTrackViewHolder uses it so that the promote list gets a fixed row height.
 */
final class MeasuredLinearLayoutManager extends LinearLayoutManager {

    final Context context;
    final PawTrackViewHolder parent;
    /**
     * The height is computed lazily on the first measure pass and then reused on every later pass.
     */
    private Integer measuredHeight;

    MeasuredLinearLayoutManager(PawTrackViewHolder viewHolder, Context baseContext, Context context) {
        super(baseContext);
        parent = viewHolder;
        this.context = context;
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Only the size part of the spec is used; its mode is not read.
        int width = View.MeasureSpec.getSize(widthSpec);
        if (measuredHeight == null) {
            measuredHeight = DisplayUtils.getViewHeight(LayoutInflater.from(context).inflate(R.layout.item_like_promote, null));
        }

        setMeasuredDimension(width, measuredHeight);
    }
}
