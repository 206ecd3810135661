/*
 * Handles clicks on one filter label. It moves the selected state to the clicked view and passes
 * the view's tag, the English filter name set in addItemView, to onFilterChanged.
 */
package com.pritavel.pet.filter;

import android.view.View;
import android.widget.TextView;

final class FilterClickListener implements View.OnClickListener {
    final FilterPanel panel;
    final TextView view;

    FilterClickListener(FilterPanel panel, TextView view) {
        this.panel = panel;
        this.view = view;
    }

    @Override
    public final void onClick(View arg0) {
        // A click on the label that is already selected does nothing, so the same filter is not
        // applied again.
        if (!view.isSelected()) {
            if (panel.selectedView != null) {
                panel.selectedView.setSelected(false);
            }
            panel.selectedView = view;
            panel.selectedView.setSelected(true);
            panel.onFilterChanged((String) arg0.getTag());
        }
    }
}
