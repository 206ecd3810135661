/*
 * Enumerates the five home-screen tabs, each pairing a text resource id, an icon resource id and
 * the fragment class shown for that tab.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.R;
import com.pritavel.pet.fragment.PetFindFragement;
import com.pritavel.pet.fragment.PetGoFragement;
import com.pritavel.pet.fragment.PetHomeFragement;
import com.pritavel.pet.fragment.PetMeFragement;
import com.pritavel.pet.fragment.PetMsgFragement;

public enum HomeTab {

	/**
	 * Constant order fixes each tab's ordinal and its place in values(), so reordering changes any
	 * code that depends on tab position.
	 */
	Home(R.string.tab_home, R.drawable.icon_tab_bar_home, PetHomeFragement.class), 
	Group(R.string.tab_group, R.drawable.icon_tab_bar_group, PetFindFragement.class), 
	Cart(R.string.tab_cart, R.drawable.icon_tab_bar_cart, PetGoFragement.class), 
	Msg(R.string.tab_message, R.drawable.icon_tab_bar_message, PetMsgFragement.class), 
	Me(R.string.tab_me, R.drawable.icon_tab_bar_me, PetMeFragement.class);

	public int text;
	public int icon;
	/**
	 * Holds a Class object, not an instance, so the caller decides when to create the fragment.
	 */
	public Class<?> fragment;
	HomeTab(int textRes, int iconRes, Class<?> f) {
		this.text = textRes;
		this.icon = iconRes;
		this.fragment = f;
		
	}

}
