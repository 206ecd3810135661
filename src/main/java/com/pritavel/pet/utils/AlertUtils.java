/*
 * Shows a one-button message dialog, and adapts list scroll callbacks to an up/down scroll
 * listener. showAlert builds and shows the dialog in one call, while ScrollUpDownAdapter forwards
 * every onScroll to a helper that it creates on the first callback.
 */
package com.pritavel.pet.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.AbsListView;

import com.pritavel.pet.R;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.uiwidget.ListViewOnScrollHelper;
import com.pritavel.pet.uiwidget.ListViewOnScrollHelper.OnScrollUpDownListener;

public final class AlertUtils {

    public static void showAlert(Context context, String message, boolean hasClicked,
                                 DialogInterface.OnClickListener clickListener) {
        MessageDialog builder = new MessageDialog(context, R.string.alert_title);
        builder.setMessage(message);
        // When hasClicked is true, neither back nor a tap outside can dismiss the dialog, so the
        // only way out is the button, which runs clickListener.
        if (hasClicked) {
            builder.setCanceledOnTouchOutside(false);
            builder.setCancelable(false);
        }
        builder.setNegativeButtonResId(R.string.I_get_it, clickListener);
        builder.show();
    }

    public static final class ScrollUpDownAdapter implements AbsListView.OnScrollListener {

        private OnScrollUpDownListener listener;

        private ListViewOnScrollHelper scrollHelper;

        public ScrollUpDownAdapter(OnScrollUpDownListener scrollUpDownListerner) {
            this.listener = scrollUpDownListerner;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // The helper is created lazily on the first scroll, so one helper keeps its state
            // across all later calls from this adapter.
            if (scrollHelper == null) {
                scrollHelper = new ListViewOnScrollHelper(listener);
            }
            scrollHelper.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
