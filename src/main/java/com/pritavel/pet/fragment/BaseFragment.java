package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template for the app's fragments: inflate getContentLayout, then findViews, setListeners and
 * process. A lazy fragment (a pager page not yet shown) runs process on its first manualProcess.
 */
public abstract class BaseFragment extends Fragment {

    private boolean lazyLoad;
    private boolean loaded;

    public abstract int getContentLayout();

    public abstract void findViews(View view);

    public abstract void setListeners();

    public abstract void process();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        findViews(view);
        setListeners();
        loaded = false;
        if (!lazyLoad) {
            loaded = true;
            process();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onResumeEx();
        }
    }

    /** Runs each time a loaded fragment is resumed or its page is shown again. */
    public void onResumeEx() {
    }

    /** First load of a lazy page when it is shown; later calls count as a resume. */
    public void manualProcess() {
        lazyLoad = false;
        if (getView() == null) {
            return;
        }
        if (!loaded) {
            loaded = true;
            process();
        } else {
            onResumeEx();
        }
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    /** True once the fragment has loaded, so a resume may refresh it. */
    public boolean isOnResumedLoad() {
        return loaded;
    }

    public String getStringArgument(String key) {
        Bundle args = getArguments();
        return args == null ? null : args.getString(key);
    }

    public void scrollToTop() {
    }

    public void manuRefresh() {
    }
}
