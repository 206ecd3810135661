/*
 * Tab pager adapter with one page per menu category, each titled by the category's show name.
 */
package com.pritavel.pet.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.fragment.BaseFragment;
import com.pritavel.pet.fragment.PetProductFragment;
import com.pritavel.pet.fragment.PetTemplateFragment;
import com.pritavel.pet.model.MYMenuCategoryInfo;

import java.util.ArrayList;

public final class PetProductAdapter extends TabPagerAdapter {
	private ArrayList<MYMenuCategoryInfo> menuCategories;
	public PetProductAdapter(ViewPager pager, FragmentManager fm,ArrayList<MYMenuCategoryInfo> categories) {
		super(pager,fm);
		menuCategories = categories;
	}

	@Override
	public BaseFragment createFragment(int i) {
		// A category whose type is "home" gets a PetTemplateFragment built from its id and show
		// name; any other type gets a PetProductFragment given the whole category. The type must
		// not be null, since equals is called on it.
		BaseFragment baseFragment = menuCategories.get(i).type.equals("home") ? 
				PetTemplateFragment.getInstance(menuCategories.get(i).getId(), menuCategories.get(i).show_name)
				:PetProductFragment.getInstance(menuCategories.get(i));
		return baseFragment;
	}

	@Override
	public final int getCount() {
		return menuCategories.size();
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return menuCategories.get(position).getMenuCategoryShowName();
	}
}
