/*
 * Saves each tab's tag in order as it is added, and the fragment manager passed to setup, so
 * getFragment can find a tab's fragment by index. setCurrentTab also tells a listener when the tab
 * asked for is already the current one, then passes the call on as usual.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost that also reports a tap on the tab already shown and hands out each tab's
 * fragment.
 */
public class MYTabHost extends FragmentTabHost {
    public interface OnTabUnchangeListener {
        void onTabUnchange(int oldTabIndex);
    }

    /**
     * Tags in the order the tabs were added, so index i in getFragment means the i-th tab.
     */
    private final List<String> tags = new ArrayList<String>();
    private FragmentManager fragmentManager;
    private OnTabUnchangeListener onTabUnchangeListener;

    public MYTabHost(Context context) {
        super(context);
    }

    public MYTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setup(Context context, FragmentManager manager, int containerId) {
        super.setup(context, manager, containerId);
        // getFragment returns null until setup has run.
        this.fragmentManager = manager;
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    @Override
    public void setCurrentTab(int index) {
        // A tap on the current tab is reported, and then the superclass call still runs.
        if (index == getCurrentTab() && onTabUnchangeListener != null) {
            onTabUnchangeListener.onTabUnchange(index);
        }
        super.setCurrentTab(index);
    }

    public void setOnTabUnchangeListener(OnTabUnchangeListener listener) {
        this.onTabUnchangeListener = listener;
    }

    public Fragment getFragment(int index) {
        // An index outside the added tabs gives null, and so does a tab whose fragment the manager
        // has not yet added.
        if (fragmentManager == null || index < 0 || index >= tags.size()) {
            return null;
        }
        return fragmentManager.findFragmentByTag(tags.get(index));
    }
}
