/*
 * Places children one after another along a line and starts a new line when the next child would
 * pass the available size or asks for one. onMeasure does all the placing: it stores each child's
 * offset along its line (x) and the line's offset (y) in that child's LayoutParams. onLayout only
 * adds padding and reads those offsets, so it relies on the last measure pass. In vertical mode
 * the axes swap: lines run downward, x becomes the top and y the left. A spacing set on a child
 * replaces the default spacing for that child.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.ResourceIds;

/**
 * 流式布局：子视图依次排列，放不下时换行（vertical 时换列）
 */
public class FlowLayout extends ViewGroup {
	/**
	 * Default gaps from XML attributes; 0 when absent.
	 */
	private int horizontalSpacing;
	private int verticalSpacing;
	private boolean vertical;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(ResourceIds.Styleable.FlowLayout_horizontalSpacing, 0);
		verticalSpacing = a.getDimensionPixelSize(ResourceIds.Styleable.FlowLayout_verticalSpacing, 0);
		// An orientation value of 1 means vertical; any other value, or none, means horizontal.
		vertical = a.getInt(ResourceIds.Styleable.FlowLayout_orientation, 0) == 1;
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The room for one line along the flow direction, inside padding.
		int limit = vertical ? MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom()
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// Under UNSPECIFIED there is no usable limit, so only newLine breaks a line.
		boolean wraps = (vertical ? MeasureSpec.getMode(heightMeasureSpec) : MeasureSpec.getMode(widthMeasureSpec))
				!= MeasureSpec.UNSPECIFIED;
		int lineLength = 0;
		int lineThickness = 0;
		int lineGap = 0;
		int lineStart = 0;
		int maxLength = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			// measureChild takes this view's padding into account when it builds the child specs.
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int length = vertical ? child.getMeasuredHeight() : child.getMeasuredWidth();
			int thickness = vertical ? child.getMeasuredWidth() : child.getMeasuredHeight();
			// spacing follows a child along its line; lineSpacing is the gap after the whole line,
			// and the largest among the line's children is used.
			int spacing = vertical ? lp.verticalSpacing(verticalSpacing) : lp.horizontalSpacing(horizontalSpacing);
			int lineSpacing = vertical ? lp.horizontalSpacing(horizontalSpacing) : lp.verticalSpacing(verticalSpacing);
			// lineLength > 0 keeps an oversized first child on its line instead of leaving an
			// empty line. lineLength already includes the previous child's trailing spacing.
			// Example: limit 100, children 40 wide with spacing 10: the first gets x=0 and
			// lineLength becomes 50; the second gets x=50 and lineLength becomes 100; the third
			// has 100+40 > 100, so it wraps. newLine on the very first child shifts nothing,
			// because thickness and gap are still 0.
			if (lp.newLine || (wraps && lineLength > 0 && lineLength + length > limit)) {
				// The next line starts after the thickest child of this line plus the largest
				// lineSpacing on it.
				lineStart += lineThickness + lineGap;
				lineLength = 0;
				lineThickness = 0;
				lineGap = 0;
			}
			lp.x = lineLength;
			lp.y = lineStart;
			lineLength += length + spacing;
			lineThickness = Math.max(lineThickness, thickness);
			lineGap = Math.max(lineGap, lineSpacing);
			// Subtracting spacing drops the trailing gap, so maxLength is the real extent of the
			// longest line.
			maxLength = Math.max(maxLength, lineLength - spacing);
		}
		// The gap after the last line is not counted.
		int total = lineStart + lineThickness;
		int width = (vertical ? total : maxLength) + getPaddingLeft() + getPaddingRight();
		int height = (vertical ? maxLength : total) + getPaddingTop() + getPaddingBottom();
		// resolveSize uses the spec size under EXACTLY and caps at it under AT_MOST.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// In vertical mode the line offset y becomes the left edge and x the top.
			int left = getPaddingLeft() + (vertical ? lp.y : lp.x);
			int top = getPaddingTop() + (vertical ? lp.x : lp.y);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// This guarantees that the casts to LayoutParams in onMeasure and onLayout succeed.
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		// Copies only width and height; newLine and the spacings return to their defaults.
		return new LayoutParams(p.width, p.height);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		/**
		 * Sentinel for "use the layout's default". An explicit -1px spacing reads the same.
		 */
		private static final int NO_SPACING = -1;
		/**
		 * Written by onMeasure and read by onLayout, in pixels from the padding edge.
		 */
		int x;
		int y;
		boolean newLine;
		int horizontalSpacing = NO_SPACING;
		int verticalSpacing = NO_SPACING;

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
			TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.FlowLayout_LayoutParams);
			newLine = a.getBoolean(ResourceIds.Styleable.FlowLayout_LayoutParams_layout_newLine, false);
			horizontalSpacing = a.getDimensionPixelSize(
					ResourceIds.Styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, NO_SPACING);
			verticalSpacing = a.getDimensionPixelSize(
					ResourceIds.Styleable.FlowLayout_LayoutParams_layout_verticalSpacing, NO_SPACING);
			a.recycle();
		}

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		int horizontalSpacing(int fallback) {
			return horizontalSpacing == NO_SPACING ? fallback : horizontalSpacing;
		}

		int verticalSpacing(int fallback) {
			return verticalSpacing == NO_SPACING ? fallback : verticalSpacing;
		}
	}
}
