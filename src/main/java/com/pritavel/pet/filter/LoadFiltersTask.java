/*
 * Runs in the background and posts one what=1 message per filter item, each carrying the item
 * under the key "label", so ResultHandler adds the labels in list order on the handler's thread.
 */
package com.pritavel.pet.filter;

import android.os.Bundle;
import android.os.Message;

final class LoadFiltersTask implements Runnable {
    final FilterPanel panel;

    LoadFiltersTask(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        try {
            int i = 0;
            // The loop count comes from chineseNames, while items was built from englishNames.
            int j = this.panel.chineseNames.length;
            while (i < j) {
                FilterPanel.FilterItem item = this.panel.items.get(i);
                Message message = this.panel.handler.obtainMessage();
                message.what = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("label", item);
                message.setData(bundle);
                this.panel.handler.sendMessage(message);
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
