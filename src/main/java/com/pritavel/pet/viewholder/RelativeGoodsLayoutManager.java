/*
 * A horizontal-list layout manager whose measure pass reports the parent-given width and a height
 * taken from one inflated item layout, so the list is exactly one item tall.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

final class RelativeGoodsLayoutManager extends LinearLayoutManager{
final ProductRelativeHolder owner;
		final Context context;
	RelativeGoodsLayoutManager(final ProductRelativeHolder owner, Context context, Context context2) {
			super(context);
			this.owner = owner;
			this.context = context2;
		}

		/**
		 * Null until the first measure; an Integer rather than int so that null can mark a height
		 * not yet computed.
		 */
		private Integer measuredHeight;
		// Height is taken once from an inflated item layout and reused for every measure pass.
		@Override
		  public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		    final int widthSize = View.MeasureSpec.getSize(widthSpec);
		    if (measuredHeight == null) {
		    		View inflate = LayoutInflater.from(context).inflate(R.layout.item_like_promote, null);
		    		measuredHeight = DisplayUtils.getViewHeight(inflate);
			}
		    // heightSpec is never read, so the parent's height limit does not change the result.
		    setMeasuredDimension(widthSize, measuredHeight);
		  }
	}
