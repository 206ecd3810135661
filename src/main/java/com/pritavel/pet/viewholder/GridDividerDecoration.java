/*
 * Spaces and draws dividers for a RecyclerView laid out as a grid. getItemOffsets reserves room to
 * the right of and below each item. onDraw paints the divider drawable into that room under and to
 * the right of every visible child. Offsets depend on the span count and the adapter's item count,
 * both read on each call, so the layout manager and adapter must be set before layout. Grid and
 * staggered grid managers are both handled, and horizontal staggered grids swap the roles of rows
 * and columns.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.LayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.pritavel.pet.R;

public final class GridDividerDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[]{ android.R.attr.listDivider };

	private Drawable divider;

	public GridDividerDecoration(Context context) {
		// The drawable's intrinsic width sets the thickness of vertical dividers, and its
		// intrinsic height sets the thickness of horizontal ones.
		divider = context.getResources().getDrawable(R.drawable.divider_camera_piture_grid);
	}

	@Override
	public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {

		int overCount = -1;
		int itemcount = 0;
		LayoutManager layoutManager = parent.getLayoutManager();
		if(layoutManager instanceof GridLayoutManager) {
			GridLayoutManager manager = (GridLayoutManager) layoutManager;
			// In a vertical grid the span count is the number of columns.
			overCount = manager.getSpanCount();
		}else if(layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
			overCount = manager.getSpanCount();
		}
		Adapter adapter = parent.getAdapter();
		itemcount = adapter.getItemCount();

		// 是否位于最后一行
		boolean attachlastRow = false;
		if(layoutManager instanceof GridLayoutManager) {
			// With 10 items and 3 spans, 10 - 10 % 3 = 9, so only position 9 counts as the last
			// row. When the count divides evenly, the final spanCount positions do.
			attachlastRow = position >= itemcount - (itemcount % overCount == 0 ? overCount : itemcount % overCount);

		}else if(layoutManager instanceof StaggeredGridLayoutManager) {
			StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
			int column = position + 1;// 当前位置
			int orientation = linearLayoutManager.getOrientation();
			if(orientation == StaggeredGridLayoutManager.VERTICAL) {
				// In a vertical staggered grid the last row starts at itemcount minus itemcount %
				// spans; 10 items with 3 spans give position 9 onward.
				attachlastRow = position >= itemcount - itemcount % overCount;
			}else {
				// In a horizontal staggered grid the spans run down a column, so every
				// spanCount-th position counts; with 3 spans these are positions 2, 5 and 8.
				attachlastRow = column % overCount == 0;
			}
		}

		if(attachlastRow) {
			// Last-row items get only a right gap and no bottom gap.
			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
		}else {

			// 是否位于最后一列
			boolean attachlastColumn = false;
			if(layoutManager instanceof GridLayoutManager) {
				// With 3 spans, positions 2, 5 and 8 give a remainder of 0 and end a row, so they
				// get no right gap.
				int column = (position + 1) % overCount;
				attachlastColumn = column == 0;

			}else if(layoutManager instanceof StaggeredGridLayoutManager) {
				StaggeredGridLayoutManager linearLayoutManager = (StaggeredGridLayoutManager) layoutManager;
				int orientation = linearLayoutManager.getOrientation();
				if(orientation == StaggeredGridLayoutManager.VERTICAL) {
					int column = (position + 1) % overCount;
					attachlastColumn = column == 0;
				}else {
					attachlastColumn = position >= itemcount - itemcount % overCount;
				}
			}
			if(attachlastColumn) {
				outRect.set(0, 0, 0, divider.getIntrinsicHeight());
			}else {
				// Interior items get both a right gap and a bottom gap the size of the divider.
				outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
			}

		}

	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		// 绘制横向分割线
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;

		int count = parent.getChildCount();
		for(int i = 0; i < count; i++) {
			View child = parent.getChildAt(i);
			int size2 = ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin;

			int size = divider.getIntrinsicWidth();
			// The horizontal line spans the child plus its margins and one extra divider width, so
			// it also covers the corner where the vertical line ends.
			left = child.getLeft() - size2;
			right = child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin + size;
			// The horizontal line starts just below the child's bottom margin, inside the gap
			// reserved by getItemOffsets.
			top = (int) (child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin);
			bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
		// 绘制竖向分割线
		int count2 = parent.getChildCount();
		for(int i = 0; i < count2; i++) {
			View child = parent.getChildAt(i);
			int size2 = ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;

			int size = (int) (divider.getIntrinsicWidth());
			top = child.getTop() - size2;
			bottom = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
			// The vertical line sits just past the child's right margin and runs over the child's
			// height plus its margins.
			left = (int) (child.getRight() + ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin);
			right = left + size;
			divider.setBounds(left, top, right, bottom);
			divider.draw(c);
		}
	}
}
