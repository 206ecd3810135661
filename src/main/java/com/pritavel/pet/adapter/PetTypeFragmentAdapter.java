/*
 * Tab pager adapter with one PetTypeFragment per menu category, built from the category's id and
 * show name and titled by its show name.
 */
package com.pritavel.pet.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.fragment.BaseFragment;
import com.pritavel.pet.fragment.PetTypeFragment;
import com.pritavel.pet.model.MYMenuCategoryInfo;

import java.util.ArrayList;

public final class PetTypeFragmentAdapter extends TabPagerAdapter {
	private ArrayList<MYMenuCategoryInfo> menuCategories;
	public PetTypeFragmentAdapter(ViewPager pager, FragmentManager fm,ArrayList<MYMenuCategoryInfo> categories) {
		super(pager,fm);
		menuCategories = categories;
	}

	@Override
	public final BaseFragment createFragment(int i) {
		return PetTypeFragment.getInstance(menuCategories.get(i).getId(), menuCategories.get(i).show_name);
	}

	@Override
	public final int getCount() {
		// The page count follows the list passed in, which is held by reference.
		return menuCategories.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return menuCategories.get(position).getMenuCategoryShowName();
	}

	@Override
	public void notifyDataSetChanged() {
		// Only delegates to the parent.
		super.notifyDataSetChanged();
	}

	
	
}
