/*
 * Builds a reusable title bar by inflating a layout into itself and caching its parts: the side
 * containers, two text buttons, the title, a center container and an image button on the right.
 * The constructor puts a back listener on the left container and a touch listener on the whole
 * view. Only when inflated from XML does it then apply texts, backgrounds, colors and paddings
 * from the CommonHeader attributes. Screens get the cached views through the getters and change
 * their text, listeners and visibility directly.
 */
package com.pritavel.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.ResourceIds;

/**
 * 通用标题栏：左按钮（默认关闭页面）、标题、右按钮
 */
public class CommonHeader extends FrameLayout {
	private View wholeView;
	private View leftContainer;
	private View rightContainer;
	private ViewGroup centerContainer;
	private TextView leftButton;
	private TextView rightButton;
	private TextView titleTextView;
	private ImageView rightButton2;

	public CommonHeader(Context context) {
		this(context, null);
	}

	public CommonHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot is true, so the bar becomes a child of this FrameLayout and the
		// findViewById calls below search it. Each id must exist in that layout, or the field is
		// null and the listener calls below throw.
		LayoutInflater.from(context).inflate(ResourceIds.Layout2.mia_commons_title_bar, this, true);
		wholeView = findViewById(ResourceIds.Id.wholeView);
		leftContainer = findViewById(ResourceIds.Id.header_left);
		rightContainer = findViewById(ResourceIds.Id.header_right);
		centerContainer = (ViewGroup) findViewById(ResourceIds.Id.header_center);
		leftButton = (TextView) findViewById(ResourceIds.Id.header_left_btn);
		rightButton = (TextView) findViewById(ResourceIds.Id.header_right_btn);
		titleTextView = (TextView) findViewById(ResourceIds.Id.header_title_text);
		rightButton2 = (ImageView) findViewById(ResourceIds.Id.header_right_btn2);
		// The listener sits on the container. A screen that sets its own click listener on
		// leftButton makes the button clickable, and that button listener takes taps on the button
		// itself.
		leftContainer.setOnClickListener(new HeaderBackListener(this));
		wholeView.setOnTouchListener(new HeaderTouchListener(this));
		// When the bar is built from code there are no attributes, so everything keeps the
		// layout's own defaults.
		if (attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CommonHeader);
		// The left text is replaced only when the attribute is present. The right and title texts
		// are always set, and getString returns null for a missing attribute, so leaving one out
		// in XML clears that text.
		if (a.hasValue(ResourceIds.Styleable.CommonHeader_leftText)) {
			leftButton.setText(a.getString(ResourceIds.Styleable.CommonHeader_leftText));
		}
		rightButton.setText(a.getString(ResourceIds.Styleable.CommonHeader_rightText));
		titleTextView.setText(a.getString(ResourceIds.Styleable.CommonHeader_titleText));
		if (a.hasValue(ResourceIds.Styleable.CommonHeader_leftBgDrawable)) {
			leftButton.setBackgroundDrawable(a.getDrawable(ResourceIds.Styleable.CommonHeader_leftBgDrawable));
		}
		if (a.hasValue(ResourceIds.Styleable.CommonHeader_rightBgDrawable)) {
			rightButton.setBackgroundDrawable(a.getDrawable(ResourceIds.Styleable.CommonHeader_rightBgDrawable));
		}
		if (a.hasValue(ResourceIds.Styleable.CommonHeader_leftTextColor)) {
			leftButton.setTextColor(a.getColorStateList(ResourceIds.Styleable.CommonHeader_leftTextColor));
		}
		if (a.hasValue(ResourceIds.Styleable.CommonHeader_rightTextColor)) {
			rightButton.setTextColor(a.getColorStateList(ResourceIds.Styleable.CommonHeader_rightTextColor));
		}
		// -1 marks an absent attribute, because 0 is a valid padding. Only left and right are set
		// and vertical padding is forced to 0; a value of 12px gives padding (12, 0, 12, 0).
		int titlePadding = a.getDimensionPixelSize(ResourceIds.Styleable.CommonHeader_titleTextLayoutPadding, -1);
		if (titlePadding >= 0) {
			centerContainer.setPadding(titlePadding, 0, titlePadding, 0);
		}
		// One value pads both side buttons horizontally.
		int sidePadding = a.getDimensionPixelSize(ResourceIds.Styleable.CommonHeader_leftRightTextPadding, -1);
		if (sidePadding >= 0) {
			leftButton.setPadding(sidePadding, 0, sidePadding, 0);
			rightButton.setPadding(sidePadding, 0, sidePadding, 0);
		}
		// The TypedArray goes back to the system pool and must not be read after this.
		a.recycle();
	}

	public View getWholeView() {
		return wholeView;
	}

	public View getLeftContainer() {
		return leftContainer;
	}

	public View getRightContainer() {
		return rightContainer;
	}

	public ViewGroup getCenterContainer() {
		return centerContainer;
	}

	/**
	 * MYPayActivity and MYWebViewActivity set their own click listener on this button.
	 */
	public TextView getLeftButton() {
		return leftButton;
	}

	public TextView getRightButton() {
		return rightButton;
	}

	/**
	 * An ImageView, not text. MYWebViewActivity uses it as the close button and hides it unless
	 * asked.
	 */
	public ImageView getRightButton2() {
		return rightButton2;
	}

	public TextView getTitleTextView() {
		return titleTextView;
	}
}
