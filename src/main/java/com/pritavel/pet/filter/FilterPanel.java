/*
 * Builds a row of filter labels and runs filters on a source image. The constructor pairs display
 * names and English names by index from two string arrays. loadItems then sends each item through
 * the handler, so addItemView inflates its label on the handler's thread. A click moves
 * selectedView and calls onFilterChanged, which does nothing here and is overridden by
 * ImageFilterPanel, while requestFilteredBitmap runs ApplyFilterTask on currentFilter and reports
 * the result through the listener.
 */
package com.pritavel.pet.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.utils.BackgroundExecutor;
import com.pritavel.pet.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterPanel {
    public static interface OnFilteredListener {
        void onFiltered(final Bitmap bitmap);
    }

    /**
     * The loop runs to englishNames.length, so chineseNames needs at least as many entries as
     * englishNames.
     */
    public FilterPanel(String imagePath, ImageView imageView, Context context) {
        this.imageView = imageView;
        this.context = context;
        this.imagePath = imagePath;
        chineseNames = context.getResources().getStringArray(R.array.filterChineseName);
        englishNames = context.getResources().getStringArray(R.array.filterEnglishName);
        for (int i = 0; i < englishNames.length; i++) {
            FilterItem item = new FilterItem();
            item.displayName = chineseNames[i];
            item.englishName = englishNames[i];
            item.enabled = 1;
            items.add(item);
        }
    }

    public Context context;
    /**
     * Set this before loadItems, because addItemView adds each label to it.
     */
    public ViewGroup container;
    public ImageView imageView = null;
    public String imagePath = null;
    /**
     * Set this before requestFilteredBitmap, because ApplyFilterTask copies it.
     */
    public Bitmap originalBitmap = null;
    public ArrayList<FilterItem> items = new ArrayList<FilterPanel.FilterItem>();
    public String[] chineseNames;
    public String[] englishNames;
    /**
     * Holds the key of the filter in effect; "original" means no filter is applied.
     */
    public String currentFilter = "original";

    OnFilteredListener listener;
    @SuppressLint("HandlerLeak")
    Handler handler = new ResultHandler(this);
    /**
     * Holds the one highlighted label; addItemView starts it at the "original" item.
     */
    TextView selectedView;

    public void onFilterChanged(String key) {
    }

    public final void loadItems() {
        BackgroundExecutor.execute(new LoadFiltersTask(this));
    }

    public final void addItemView(FilterItem aitem) {
        final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.layout_filter_textview_select,
                null);
        container.addView(view);
        view.setText(aitem.displayName);
        if (aitem.englishName.equals("original")) {
            view.setSelected(true);
            selectedView = view;
        } else {
            view.setSelected(false);
        }
        view.setTag(aitem.englishName);
        view.setOnClickListener(new FilterClickListener(this, view));
    }

    public final class FilterItem implements Serializable {
        int enabled = 1;
        String englishName;
        String displayName;
    }

    /**
     * Only the latest listener is kept, and ApplyFilterTask reads currentFilter when it runs, not
     * when it is queued.
     */
    public final void requestFilteredBitmap(OnFilteredListener listener) {
        this.listener = listener;
        BackgroundExecutor.execute(new ApplyFilterTask(this));
    }
}
