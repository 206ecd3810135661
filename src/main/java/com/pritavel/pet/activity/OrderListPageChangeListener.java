/*
 * Page change listener that lets the newly selected order list page run its manualProcess.
 */
package com.pritavel.pet.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.pet.fragment.BaseFragment;

final class OrderListPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	final OrderListActivity activity;

	OrderListPageChangeListener(OrderListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		BaseFragment fragment = activity.fragments.get(position);
		// A null entry at the selected position is skipped, so that page does nothing on
		// selection.
		if (fragment != null) {
			fragment.manualProcess();
		}
	}
}
