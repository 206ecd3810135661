/*
 * Touch interceptor for SubjectTypePopup that dismisses the popup and consumes touches whose y
 * lies above the content's top or below its bottom.
 */
package com.pritavel.pet.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

final class SubjectTypeTouchListener implements View.OnTouchListener
{
	final SubjectTypePopup popup;

	/**
	 * Content view whose top and bottom bound the area where touches pass through.
	 */
	final View anchor;

	SubjectTypeTouchListener(final SubjectTypePopup popup, final View anchor)
	{
		this.popup = popup;

		this.anchor = anchor;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		boolean result = false;

		// Touches above or below the content dismiss the popup
		if ((event.getY() > ViewHelper.getY(this.anchor) + this.anchor.getHeight()) || event.getY() < ViewHelper.getY(this.anchor))
		{
			this.popup.dismiss();

			result = true;
		}

		// Touches within the content's vertical band return false and reach the option views.
		return result;
	}
}
