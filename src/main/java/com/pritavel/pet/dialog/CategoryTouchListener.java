/*
 * Touch interceptor for CategoryPopup. It dismisses the popup and consumes the event when a touch
 * lands below the category grid's bottom edge.
 */
package com.pritavel.pet.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

final class CategoryTouchListener implements View.OnTouchListener
{
	final CategoryPopup popup;

	CategoryTouchListener(final CategoryPopup popup)
	{
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event)
	{
		boolean result = false;

		// Touches below the grid dismiss the popup
		if (event.getY() > ViewHelper.getY(this.popup.menuHolder.getGridView()) + this.popup.menuHolder.getGridView().getHeight())
		{
			this.popup.dismiss();

			result = true;
		}

		// Returning false lets touches on or above the grid's bottom edge reach the grid as usual.
		return result;
	}
}
