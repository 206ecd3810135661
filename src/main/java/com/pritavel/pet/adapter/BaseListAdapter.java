package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that fills a plain ViewGroup (not an AdapterView): one child per item, made by getView.
 */
public abstract class BaseListAdapter<T> {

    protected Context mContext;
    protected ArrayList<T> mData = new ArrayList<T>();
    private ViewGroup container;

    public BaseListAdapter(Context context, ViewGroup container) {
        this.mContext = context;
        this.container = container;
    }

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public Context getContext() {
        return mContext;
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** Live list; call notifyDataSetChangedOptimalStrategy after changing it. */
    public ArrayList<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public void addData(T item) {
        mData.add(item);
    }

    /** Replaces the data with the list; null leaves it unchanged. */
    public void addHomeData(List<T> list) {
        if (list == null) {
            return;
        }
        mData.clear();
        mData.addAll(list);
    }

    /** Rebinds the container's children to the data, reusing the existing child views. */
    public void notifyDataSetChangedOptimalStrategy() {
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            View old = i < container.getChildCount() ? container.getChildAt(i) : null;
            View view = getView(i, old, container);
            if (view != old) {
                if (old != null) {
                    container.removeViewAt(i);
                }
                container.addView(view, i);
            }
        }
        if (container.getChildCount() > count) {
            container.removeViews(count, container.getChildCount() - count);
        }
    }
}
