/*
 * A two-button toggle that keeps exactly one side selected and reports each change. Tapping a side
 * selects it, deselects the other and calls the listener for that side. Selection lives in each
 * button's own selected state. The only constructor selects the left side before any listener can
 * be set, so that first selection is never reported.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class SegmentView extends FrameLayout implements View.OnClickListener
{
	private TextView mLeftButton;
	private TextView mRightButton;
	
	private SegmentActionListener mListener;
	
	
	public SegmentView(Context context)
	{
		super(context);
		initView(context);
		swichToLeft();
	}
	
	private void initView(Context context)
	{
		inflate(getContext(), R.layout.segment_view, this);
		mLeftButton = (TextView) findViewById(R.id.segment_left);
		mRightButton = (TextView) findViewById(R.id.segment_right);
		mLeftButton.setOnClickListener(this);
		mRightButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		// Only the two buttons have this listener, so no other id arrives here.
		switch (v.getId())
		{
			case R.id.segment_left:
				swichToLeft();
				break;
			case R.id.segment_right:
				swichToRight();
				break;
		}
	}
	
	public void setActionListener(SegmentActionListener listener)
	{
		mListener = listener;
	}
	
	public void setLeftText(int resid)
	{
		mLeftButton.setText(resid);
	}
	
	public void setLeftText(String text)
	{
		mLeftButton.setText(text);
	}
	
	public void setRightText(int resid)
	{
		mRightButton.setText(resid);
	}
	
	public void setRightText(String text)
	{
		mRightButton.setText(text);
	}
	
	public void swichToLeft()
	{
		// Tapping the already selected side returns early, so the listener hears only real
		// changes; swichToRight does the same.
		if (mLeftButton.isSelected())
		{
			return;
		}
		mLeftButton.setSelected(true);
		mRightButton.setSelected(false);
		// The selection changes even with no listener set.
		if (mListener != null)
			mListener.onLeftClick();
	}
	
	public void swichToRight()
	{
		if (mRightButton.isSelected())
		{
			return;
		}
		mLeftButton.setSelected(false);
		mRightButton.setSelected(true);
		if (mListener != null)
			mListener.onRightClick();
	}
	
	public interface SegmentActionListener
	{
		void onLeftClick();
		
		void onRightClick();
	}
}
