/*
 * Base FragmentPagerAdapter whose subclasses supply pages through createFragment. getItem marks
 * every new fragment for lazy loading, except the one for the pager's current page. findFragment
 * looks up an already added page by the tag FragmentPagerAdapter assigns.
 */
package com.pritavel.pet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pritavel.pet.fragment.BaseFragment;

public abstract class TabPagerAdapter extends FragmentPagerAdapter {

    private ViewPager ViewPager;

    private FragmentManager fragmentManager;

    public TabPagerAdapter(ViewPager mViewPager, FragmentManager fm) {
        super(fm);
        this.ViewPager = mViewPager;
        this.fragmentManager = fm;
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment mFragment = createFragment(i);

        if (null != mFragment) {

            int currentPageIndex = ViewPager.getCurrentItem();
            mFragment.setLazyLoad(i != currentPageIndex);
        }

        return mFragment;
    }

    public abstract BaseFragment createFragment(int i);

    public BaseFragment findFragment(int position) {
        // Matches the android:switcher:<pager id>:<item id> tag that FragmentPagerAdapter uses,
        // assuming item ids equal positions; it returns null if that page was never added.
        String viewPagerFragmenteArr = "android:switcher:" + ViewPager.getId()
                + ":" + position;
        BaseFragment mBaseFragment = (BaseFragment) fragmentManager
                .findFragmentByTag(viewPagerFragmenteArr);

        return mBaseFragment;
    }

}
