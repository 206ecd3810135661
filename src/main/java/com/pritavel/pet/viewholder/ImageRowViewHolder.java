/*
 * Single row of up to three images. bindImages shows the first three items of a list in the
 * layout's first three children, each loaded from the item's picture URL and opening the item's
 * link when tapped. Slots with no item are hidden, and a null list hides the whole row.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYContext;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

/**
 * 一行最多三张图片展示
 */
public final class ImageRowViewHolder {
    private LinearLayout row;

    public ImageRowViewHolder(Context context) {
        this.row = (LinearLayout) LayoutInflater.from(context).inflate
                (R.layout.layout_show_one_raw, null);
    }

    public final View getView() {
        return this.row;
    }

    public final void bindImages(ArrayList<? extends MYData> contents) {
        if (contents == null) {
            this.row.setVisibility(View.GONE);
        } else {
            int childCount;
            this.row.setVisibility(View.VISIBLE);
            // Items past the third are ignored; for example five items fill three slots, and two
            // items fill two slots and hide the third.
            int size = contents.size();
            if (size > 3) {
                childCount = 3;
            } else {
                childCount = size;
            }
            float ratio = 1.0f;
            for (int i = 0; i < childCount; i++) {
                // The casts require each shown item to be an MYContext and the layout's first
                // three children to be SimpleDraweeViews.
                MYContext content = (MYContext) contents.get(i);
                SimpleDraweeView imageView = (SimpleDraweeView) this.row.getChildAt(i);
                imageView.setVisibility(View.VISIBLE);
                // Every shown slot takes the first item's aspect ratio; for example a first
                // picture with ratio 1.5 makes all filled slots 1.5, whatever their own pictures'
                // ratios are.
                if (i == 0) {
                    ratio = content.pic.getAspectRatio();
                }
                imageView.setAspectRatio(ratio);
                ImageLoader.load(content.pic.getUrl(), imageView);
                imageView.setOnClickListener(new ImageClickListener(content));
            }
            // Remaining slots up to the third are hidden; with an empty list the row stays visible
            // but all three slots are gone.
            while (childCount < 3) {
                this.row.getChildAt(childCount).setVisibility(View.GONE);
                childCount++;
            }
        }
    }

    private final class ImageClickListener implements View.OnClickListener {
        private MYContext item;

        public ImageClickListener(MYContext item) {
            this.item = item;
        }

        @Override
        public final void onClick(View view) {
            // Taps on items without a URL do nothing.
            if (this.item != null && !TextUtils.isEmpty(this.item.url)) {
                PageNavigator.openUrl(ImageRowViewHolder.this.row.getContext(), this.item.url);
            }
        }
    }
}
