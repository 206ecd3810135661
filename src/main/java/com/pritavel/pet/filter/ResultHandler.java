/*
 * Dispatches the panel's messages: what=1 adds a filter label from the bundled item, and what=2
 * passes msg.obj to panel.listener as the filtered bitmap.
 */
package com.pritavel.pet.filter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ResultHandler extends Handler {
    final FilterPanel panel;

    ResultHandler(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            if (msg.what == 1) {
                Bundle data = msg.getData();
                FilterPanel.FilterItem item = (FilterPanel.FilterItem) data.getSerializable("label");
                if (item != null) {
                    panel.addItemView(item);
                }
            }
            try {
                if (msg.what == 2) {
                    // If the listener throws, or none was set, it is called once more with null; a
                    // second failure reaches the outer catch and is only logged.
                    panel.listener.onFiltered((Bitmap) msg.obj);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                panel.listener.onFiltered(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
