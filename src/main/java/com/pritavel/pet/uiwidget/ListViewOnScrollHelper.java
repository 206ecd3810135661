/*
 * Meant to be called from a list's scroll callback: each onScroll compares the first visible
 * position and that row's top edge with the values saved by the previous call, then reports the
 * direction to the listener.
 */
package com.pritavel.pet.uiwidget;

import android.view.View;
import android.widget.AbsListView;

/**
 * Tells the direction of list scrolling from the first visible row and its top: down moves
 * towards the first row, up towards the last.
 */
public class ListViewOnScrollHelper {
    public interface OnScrollUpDownListener {
        void onScrollDown(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

        void onScrollUp(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    private final OnScrollUpDownListener listener;
    private boolean started;
    private int lastFirst;
    private int lastTop;

    public ListViewOnScrollHelper(OnScrollUpDownListener listener) {
        this.listener = listener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View child = view.getChildAt(0);
        // An empty list has no child 0, so its top counts as 0.
        int top = child == null ? 0 : child.getTop();
        // The first call only saves a baseline, and a call with the same position and top reports
        // nothing.
        if (started && listener != null && (firstVisibleItem != lastFirst || top != lastTop)) {
            // Example: row 5 at top -40 moving to row 5 at top -10 gives onScrollDown; row 5
            // moving to row 6 gives onScrollUp.
            if (firstVisibleItem < lastFirst || (firstVisibleItem == lastFirst && top > lastTop)) {
                listener.onScrollDown(view, firstVisibleItem, visibleItemCount, totalItemCount);
            } else {
                listener.onScrollUp(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
        started = true;
        lastFirst = firstVisibleItem;
        lastTop = top;
    }
}
