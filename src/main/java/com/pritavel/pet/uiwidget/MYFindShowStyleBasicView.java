/*
 * Abstract frame-layout base for views that show a list of MYContext items. setShowData keeps the
 * list and passes it to the subclass's initShowLayout, and subclasses can open a URL through
 * PageNavigator with this view's context.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pritavel.pet.model.MYContext;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public abstract class MYFindShowStyleBasicView extends FrameLayout {
	private ArrayList <MYContext> mShowDatas;

	public MYFindShowStyleBasicView(Context context) {
		super(context);
	}
	public MYFindShowStyleBasicView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MYFindShowStyleBasicView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void initShowLayout(ArrayList<MYContext> showDatas);
	public void setShowData(ArrayList<MYContext> showDatas)
	{
		// Each call runs initShowLayout again with the new list, which is stored by reference.
		mShowDatas = showDatas;
		initShowLayout(mShowDatas);
	}

	protected void startActivityWithUrl(String url)
	{
		PageNavigator.openUrl(getContext(), url);
	}

	protected void startActivityWithParams()
	{
		
	}
}
