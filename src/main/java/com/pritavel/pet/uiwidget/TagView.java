/*
 * Shows a tag label as a child of a RelativeLayout, placed by its margins and pointing at an
 * anchor point from a MYPoint. show() stores the point and mode, binds the point through
 * TagViewHolder and, outside EDIT, adds the view to the layout. adjustLocation() then turns the
 * point into parent pixels, picks the left or right side, clamps the anchor and writes the
 * margins. In PUBLISH and EDIT the view is dragged by rewriting its margins and reports short taps
 * to its own listener; in FEED the normal LinearLayout touch and click handling applies.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYPoint;
import com.pritavel.pet.viewholder.TagViewHolder;

public class TagView extends LinearLayout
{

	public static enum POSITION_TYPE
	{
		up, down, left, right
	}

	/**
	 * In FEED the stored coordinates are fractions of the area, while PUBLISH and EDIT use the
	 * standard touch handling only through onTouchEvent's own drag code.
	 */
	public static enum TAG_VIEW_MODE
	{
		PUBLISH, FEED,EDIT;
	}

	private TagViewHolder mTagViewHolder;

	/**
	 * Must be set through show() before adjustLocation(); a null location is filled in by
	 * setArrawLeftRight().
	 */
	public MYPoint mPoint;

	/**
	 * Each field is a gap in pixels between the tag and one edge of the area; only left and top
	 * become layout margins.
	 */
	private RectBorder mBorderRect = new RectBorder();// 边界Rect

	private TAG_VIEW_MODE mTagViewMode = TAG_VIEW_MODE.PUBLISH;

	private POSITION_TYPE mPositionType = POSITION_TYPE.left;

	private boolean mIsInit = true;// 是否已经初始化边界Rect

	private OnClickListener mClickListener;// 父控件被touch后交由子控件处理的点击事件

	/**
	 * The anchor in parent pixels once setXYChange() has run; setMarginBorder() may still move it
	 * inward.
	 */
	public float[] mDisplayPoint = new float[2];// 屏幕上的坐标点

	/**
	 * Start at 1 and are replaced by the parent's measured width in adjustLocation().
	 */
	private int screenWidth = 1;
	private int screenHeight = 1;

	private float x;
	private float y;

	/**
	 * View-local touch position at ACTION_DOWN, the reference for drag deltas.
	 */
	private float mTouchX;
	private float mTouchY;

	/**
	 * Raw screen position at ACTION_DOWN, used only to tell a tap from a drag.
	 */
	private float mStartX;
	private float mStartY;
	private boolean isAnim = false;
	private boolean mIsMultiPoint = false;

	public static class RectBorder
	{
		public int mLeftBorder;
		public int mTopBorder;
		public int mRightBorder;
		public int mBottomBorder;
	}

	public TagView(Context context)
	{
		super(context);
		initView();
	}

	public TagView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TagView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		initView();
	}

	/**
	 * With refresh the view is expected to be in the layout already, so it is only redrawn; adding
	 * a view that already has a parent makes addView throw IllegalStateException.
	 */
	private void addToTagLayout(ViewGroup layout, boolean refresh)
	{
		if (refresh)
		{
			invalidate();
		} else
		{
			layout.addView(this);
		}
	}

	/**
	 * When mIsInit is false, sets drag limits from the parent size minus this view's size, keeping
	 * the right limit at least 0, then marks the limits as set.
	 */
	private void init()
	{
		if (!mIsInit)
		{
			final View view = (View) getParent();// 父控件
			mBorderRect.mLeftBorder = 0;// 左边界
			mBorderRect.mTopBorder = 0;// 上边界
			mBorderRect.mRightBorder = mBorderRect.mLeftBorder + view.getWidth() - this.getWidth();// 右边界
			if (mBorderRect.mRightBorder < 0)
			{
				mBorderRect.mRightBorder = 0;
			}
			mBorderRect.mBottomBorder = mBorderRect.mTopBorder + view.getHeight() - this.getHeight();// 下边界
		}
		mIsInit = true;
	}

	private void initView()
	{
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(getContext()).inflate(R.layout.tag_view, this);
		mTagViewHolder = new TagViewHolder();
		mTagViewHolder.attach(this);
	}

	/**
	 * A saved location is kept; otherwise the side follows the anchor's half, so with width 1080
	 * an anchor at x=500 gives left and x=600 gives right.
	 */
	private void setArrawLeftRight()
	{
		if (mPoint.location == null)
		{
			if (mDisplayPoint[0] <= screenWidth / 2)
			{
				mPoint.location = POSITION_TYPE.left.name();
			} else
			{
				mPoint.location = POSITION_TYPE.right.name();
			}
		}
		if (mPoint.location.equals(POSITION_TYPE.left.name()))
		{
			switchLeftRight( true);
		} else
		{
			switchLeftRight( false);
		}
	}

	/**
	 * Measures at natural size and sets margins so the arrow sits on the anchor. On the left side
	 * the left margin is x minus the 22dp arrow: with 66px arrow and x=300 it is 234. On the right
	 * side the right edge ends at x plus the arrow: with width 1080, x=800 and a 400px tag the
	 * left margin is 466. Top is y minus half the arrow height, held inside 0 to screenHeight
	 * minus height. The layout params must be RelativeLayout.LayoutParams, or the cast throws.
	 */
	private void setBorderRect()
	{
		measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		final int arrowWidth = mPoint.isShowTag() ? DisplayUtils.dp2px(22f) : 0;
		// 左右边界
		if (mPoint.location.equals(POSITION_TYPE.left.name()))
		{
			mBorderRect.mLeftBorder = (int) (mDisplayPoint[0] - arrowWidth);
			mBorderRect.mRightBorder = screenWidth - width - mBorderRect.mLeftBorder;
			if (mBorderRect.mRightBorder <= 0)
			{
				mBorderRect.mRightBorder = 0;
			}
		} else
		{
			mBorderRect.mRightBorder = (int) (screenWidth - mDisplayPoint[0] - arrowWidth);
			mBorderRect.mLeftBorder = screenWidth - width - mBorderRect.mRightBorder;
			if (mBorderRect.mLeftBorder <= 0)
			{
				mBorderRect.mLeftBorder = 0;
			}
		}
		final int arrowHeightOffset = DisplayUtils.dp2px(11.5f);//箭头高度的一半
		// 上下边界
		mBorderRect.mTopBorder = (int) (mDisplayPoint[1] - arrowHeightOffset);
		if (mBorderRect.mTopBorder <= 0)
		{
			mBorderRect.mTopBorder = 0;
		}
		if (mBorderRect.mTopBorder + height - screenHeight >= 0)
		{
			mBorderRect.mTopBorder = screenHeight - height;
		}

		mBorderRect.mBottomBorder = screenHeight - height - mBorderRect.mTopBorder;
		if (mBorderRect.mBottomBorder <= 0)
		{
			mBorderRect.mBottomBorder = 0;
		}
		// Moves the tag left so its right edge stays within screenWidth, but never to a negative
		// margin.
		if ((screenWidth - (mBorderRect.mLeftBorder + width)) <= 0)
		{// 右边没位置
			mBorderRect.mLeftBorder = Math.max(0, screenWidth - width);
		}
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getLayoutParams();
		params.leftMargin = mBorderRect.mLeftBorder;
		params.topMargin = mBorderRect.mTopBorder;
		params.rightMargin = 0;
		params.bottomMargin = 0;
		setLayoutParams(params);
	}

	private void setData()
	{
		mTagViewHolder.bind(mPoint, isAnim);
	}

	/**
	 * Keeps the anchor far enough from each edge for the arrow: 22dp at the sides, 11.5dp at the
	 * top and 15.5dp at the bottom, all zero when the tag is not shown.
	 */
	private void setMarginBorder()
	{
		int arrowWidth = mPoint.isShowTag() ? DisplayUtils.dp2px(22f) : 0;
		if (mPoint.location.equals(POSITION_TYPE.left.name()))
		{
			if ((mDisplayPoint[0] - arrowWidth) <= 0)
			{// 左边没有位置
				mDisplayPoint[0] = arrowWidth;
			}
		} else
		{
			if (mDisplayPoint[0] + arrowWidth - screenWidth >= 0)
			{// 右边没有位置
				mDisplayPoint[0] = screenWidth - arrowWidth;
			}
		}

		//判断箭头是否能在屏幕上下可见区域
		int arrowHeight = mPoint.isShowTag() ? DisplayUtils.dp2px(11.5f) : 0;
		int bottomOffset = mPoint.isShowTag() ? DisplayUtils.dp2px(15.5f) : 0;
		if (mDisplayPoint[1] + bottomOffset - screenHeight >= 0)
		{// 下边没有位置
			mDisplayPoint[1] = screenHeight - bottomOffset;
		}

		if (mDisplayPoint[1] - arrowHeight <= 0)
		{// 上边没有位置
			mDisplayPoint[1] = arrowHeight;
		}
	}

	/**
	 * PUBLISH points are screen coordinates, so the parent's screen offset is subtracted; FEED
	 * points are fractions, so 0.5 with width 1080 becomes 540; EDIT points are used as they are.
	 */
	private void setXYChange()
	{
		switch (mTagViewMode)
		{
		case PUBLISH:
			int[] location = new int[2];
			ViewGroup parent = (ViewGroup) getParent();// 父控件
			parent.getLocationOnScreen(location);// 类似于屏幕坐标系的可用高度
			mDisplayPoint[0] -= location[0];
			mDisplayPoint[1] -= location[1];
			break;
		case FEED:
			mDisplayPoint[0] *= screenWidth;
			mDisplayPoint[1] *= screenHeight;
			break;
		default:
			break;
		}
	}

	private void switchLeftRight( boolean isLeft)
	{
		if (isLeft)
		{
			mPositionType = POSITION_TYPE.left;
			mTagViewHolder.bringToFront();
		} else
		{
			mPositionType = POSITION_TYPE.right;
			mTagViewHolder.sendToBack();
		}
	}

	/**
	 * Moves the tag by the finger's offset while keeping it inside the area. The current gaps come
	 * from the margins, with bottom measured against the parent height and right against
	 * screenWidth. A move past the left or right edge snaps to that edge and, if the side changes,
	 * flips the tag, then refits it when its width leaves too little room. With a left margin of
	 * 10 and deltaX of -30 the tag snaps to margin 0.
	 */
	private void updateViewPosition()
	{
		boolean updateLeftRight = false;
		RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) this.getLayoutParams();
		RectBorder rect = new RectBorder();

		rect.mLeftBorder = lParams.leftMargin;
		rect.mTopBorder = lParams.topMargin;
		rect.mBottomBorder = ((View) this.getParent()).getHeight() - rect.mTopBorder - this.getMeasuredHeight();
		rect.mRightBorder = screenWidth - rect.mLeftBorder - this.getMeasuredWidth();

		if (rect.mBottomBorder <= 0)
		{
			rect.mBottomBorder = 0;
		}
		if (rect.mRightBorder <= 0)
		{
			rect.mRightBorder = 0;
		}

		// Both values are view-local, so this is the finger's offset from its down point relative
		// to where the view now sits.
		final int deltaX = (int) (x - mTouchX);// 位移的X轴

		int leftRightDirection = 0;
		if (deltaX <= 0)
		{
			// 向左滑动
			if ((rect.mLeftBorder + deltaX) <= 0)
			{// 左边没位置
				leftRightDirection = -1;
			} else
			{
				rect.mRightBorder = rect.mRightBorder - deltaX;
				rect.mLeftBorder = rect.mLeftBorder + deltaX;
			}
		} else
		{// 向右滑动,
			if ((rect.mRightBorder - deltaX) <= 0)
			{
				leftRightDirection = -2;
			} else
			{
				rect.mLeftBorder += deltaX;
				rect.mRightBorder -= deltaX;
			}
		}
		switch (leftRightDirection)
		{
		case 0:
			updateLeftRight = false;
			break;
		case -1:
			rect.mRightBorder += rect.mLeftBorder;
			rect.mLeftBorder = 0;
			if (mPositionType.name().equals(POSITION_TYPE.right.name()))
			{
				mPositionType = POSITION_TYPE.left;
				switchLeftRight(true);
				updateLeftRight = true;
				if (DisplayUtils.getViewWidth(this) + rect.mRightBorder > screenWidth)
				{
					// 跳到左边后宽度不够
					rect.mRightBorder = screenWidth - DisplayUtils.getViewWidth(this);
					if (rect.mRightBorder <= 0)
					{
						rect.mRightBorder = 0;
					}
					rect.mLeftBorder = 0;
				}
			}
			break;
		case -2:
			rect.mLeftBorder += rect.mRightBorder;
			rect.mRightBorder = 0;
			if (mPositionType.name().equals(POSITION_TYPE.left.name()))
			{
				mPositionType = POSITION_TYPE.right;
				switchLeftRight(false);
				updateLeftRight = true;
				if (DisplayUtils.getViewWidth(this) + rect.mLeftBorder > screenWidth)
				{
					// 跳到右边后居然宽度不够
					rect.mLeftBorder = screenWidth - DisplayUtils.getViewWidth(this);
					if (rect.mLeftBorder <= 0)
					{
						rect.mLeftBorder = 0;
					}
					rect.mRightBorder = 0;
				}
			}
			break;
		}
		final int deltaY = (int) (y - mTouchY);// 位移的Y轴
		if (deltaY <= 0)
		{
			if ((rect.mTopBorder + deltaY) <= 0)
			{
				rect.mBottomBorder += rect.mTopBorder;
				rect.mTopBorder = 0;
			} else
			{
				rect.mBottomBorder -= deltaY;
				rect.mTopBorder += deltaY;
			}
		} else
		{
			if ((rect.mBottomBorder - deltaY) <= 0)
			{
				rect.mTopBorder += rect.mBottomBorder;
				rect.mBottomBorder = 0;
			} else
			{
				rect.mTopBorder += deltaY;
				rect.mBottomBorder -= deltaY;
			}
		}

		// Fresh params drop any old rightMargin; it is set only right after a side flip.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = rect.mLeftBorder;
		params.topMargin = rect.mTopBorder;
		if (updateLeftRight)
		{
			params.rightMargin = rect.mRightBorder;
		}
		setLayoutParams(params);
	}

	/**
	 * Only FEED views are re-measured at their natural size, so later width reads match the bound
	 * content.
	 */
	public void adjustContent()
	{
		if (mTagViewMode == TAG_VIEW_MODE.FEED)
		{
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		}
	}

	/**
	 * Order matters: coordinates are converted before the side is picked, and the side must be
	 * known before clamping and margins. The parent must already be measured. Height is set equal
	 * to width, so the area is treated as square.
	 */
	public void adjustLocation()
	{
		screenWidth = ((View) getParent()).getMeasuredWidth();
		screenHeight = screenWidth;
		mDisplayPoint[0] = mPoint.x_axis;// X轴
		mDisplayPoint[1] = mPoint.y_axis;// Y轴
		setXYChange();
		setArrawLeftRight();
		setMarginBorder();
		setBorderRect();
	}

	public void clearAnima()
	{
		if (mTagViewHolder != null)
		{
			mTagViewHolder.clearAnimation();
		}

	}

	/**
	 * Returns the holder's relative position, a semicolon, then left or right, taken from the side
	 * the tag shows now.
	 */
	public final String getPosition()
	{
		View parent = (View) getParent();
		if (mPositionType.name().equals(POSITION_TYPE.left.name()))
			return mTagViewHolder.getRelativePosition(parent) + ";" + POSITION_TYPE.left.name();
		return mTagViewHolder.getRelativePosition(parent) + ";" + POSITION_TYPE.right.name();
	}

	public final void hide()
	{
		setVisibility(GONE);
	}

	/**
	 * In PUBLISH and EDIT the event is always consumed, so the view keeps getting the whole
	 * gesture.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{

		if (mTagViewMode == TAG_VIEW_MODE.FEED)
			return super.onTouchEvent(event);
		if (getParent() != null)
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_MOVE:
				// Keeps a scrolling parent from taking over the drag; released on up or cancel.
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			default:
				break;
			}
		}
		init();// 初始化边界
		x = event.getX();
		y = event.getY();
		switch (event.getAction() & MotionEvent.ACTION_MASK)
		{
		case MotionEvent.ACTION_DOWN:// 首次点击屏幕

			mTouchX = event.getX();
			mTouchY = event.getY();
			mStartX = event.getRawX();
			mStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() >= 2)
			{// 多点触摸
				mIsMultiPoint = false;
			} else if (event.getPointerCount() == 1 && !mIsMultiPoint)
			{
				// Dragging happens only for single-pointer moves while mIsMultiPoint is false; a
				// pointer going down or up sets it and ACTION_UP clears it.
				updateViewPosition();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_POINTER_DOWN:
			mIsMultiPoint = true;
			break;
		case MotionEvent.ACTION_UP:
			// Movement under 8 raw pixels on both axes counts as a tap and goes to the stored
			// listener.
			if (Math.abs(event.getRawX() - mStartX) < 8 && Math.abs(event.getRawY() - mStartY) < 8)
			{
				if (mClickListener != null)
				{
					mClickListener.onClick(this);
				}
			}
			mIsMultiPoint = false;
			break;
		default:
			break;
		}
		return true;
	}

	public final void remove()
	{
		ViewGroup parent = (ViewGroup) getParent();
		// Needs a parent; on a detached view getParent() is null and this throws.
		parent.removeView(this);
	}

	/**
	 * The mode is read when the listener is set, so a FEED view set up before show() keeps the
	 * listener in mClickListener, which FEED touch handling never calls.
	 */
	@Override
	public final void setOnClickListener(OnClickListener l)
	{
		if (mTagViewMode == TAG_VIEW_MODE.FEED)
		{
			super.setOnClickListener(l);
		} else
		{
			mClickListener = l;
		}
	}

	/**
	 * With a null point only the flags and mode are stored; nothing is bound or added.
	 */
	public final void show(TAG_VIEW_MODE mode, ViewGroup layout, boolean refresh, MYPoint point, boolean isAnim)
	{
		this.isAnim = isAnim;
		mPoint = point;
		mTagViewMode = mode;
		if (mPoint != null)
		{
			switch (mode)
			{
			case EDIT:
				setData();
				break;
			default:
				setData();
				addToTagLayout(layout, refresh);
				break;
			}
		}
	}
}
