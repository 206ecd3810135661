/*
 * Tab pager adapter over a fixed list of fragments. The page count and titles come from the titles
 * array, so fragments needs at least as many entries as titles.
 */
package com.pritavel.pet.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.fragment.BaseFragment;

import java.util.List;

public final class FragmentListAdapter extends TabPagerAdapter {
	private final String[] titles;
	private List<BaseFragment> fragments;
	
	public FragmentListAdapter(ViewPager pager, FragmentManager fm,List<BaseFragment> fragments,String[] titles) {
		super(pager,fm);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the ViewPager treat every page as changed on notifyDataSetChanged,
		// so the pages are recreated.
		return POSITION_NONE;
	}

	@Override
	public BaseFragment createFragment(int position) {
		return fragments.get(position);
	}

	@Override
    public final int getCount() {
		return titles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
