/*
 * Runs in the background, applies panel.currentFilter to a copy of panel.originalBitmap and posts
 * the result to the panel's handler as a what=2 message. ResultHandler then passes that bitmap, or
 * null, to the listener stored by requestFilteredBitmap. Each branch, the exception path included,
 * sends one what=2 message, so every run ends in a reply to the handler.
 */
package com.pritavel.pet.filter;

import android.graphics.Bitmap;
import android.os.Message;

import cn.garrilix.lib.filters.FilterBase2;
import cn.garrilix.lib.filters.FilterFactory;

final class ApplyFilterTask implements Runnable {
    final FilterPanel panel;

    ApplyFilterTask(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            // The key "original" skips FilterFactory and replies with an unfiltered copy.
            boolean isOriginal = panel.currentFilter.equals("original");
            if (!isOriginal) {
                FilterBase2 nowfilter = FilterFactory.createFilter(panel.currentFilter);
                // A null from createFilter is passed on as a null bitmap.
                if (nowfilter == null) {
                    Message msg = panel.handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = null;
                    panel.handler.sendMessage(msg);
                } else {
                    // Works on a copy, so originalBitmap itself is never handed to nowfilter.process or
                    // to the listener.
                    Bitmap filterBmp = panel.originalBitmap.copy(panel.originalBitmap.getConfig(), true);
                    filterBmp = nowfilter.process(panel.context, filterBmp);
                    Message msg = panel.handler.obtainMessage();
                    msg.what = 2;
                    msg.obj = filterBmp;
                    panel.handler.sendMessage(msg);
                }
            } else {
                Message msg = panel.handler.obtainMessage();
                msg.what = 2;
                Bitmap originalBmp = panel.originalBitmap.copy(panel.originalBitmap.getConfig(), true);
                msg.obj = originalBmp;
                panel.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = panel.handler.obtainMessage();
            msg.what = 2;
            msg.obj = null;
            panel.handler.sendMessage(msg);
        }
    }
}
