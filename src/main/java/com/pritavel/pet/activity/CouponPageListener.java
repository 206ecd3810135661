/*
 * When the coupon pager settles on a page, asks the adapter for the fragment at that position and
 * calls its manualProcess. Positions for which findFragment returns null are skipped.
 */
package com.pritavel.pet.activity;

import android.support.v4.view.ViewPager;

import com.pritavel.pet.adapter.FragmentListAdapter;
import com.pritavel.pet.fragment.BaseFragment;

final class CouponPageListener extends ViewPager.SimpleOnPageChangeListener {
    final FragmentListAdapter adapter;
    final CouponListActivity activity;

    CouponPageListener(CouponListActivity activity, FragmentListAdapter adapter) {
        super();
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onPageSelected(int position) {
        BaseFragment baseFragment = this.adapter.findFragment(position);
        if (baseFragment != null) {
            baseFragment.manualProcess();
        }
    }
}
