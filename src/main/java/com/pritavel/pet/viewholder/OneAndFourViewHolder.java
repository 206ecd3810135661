/*
 * Shows five images, each taken from a context item in a list, and opens the item's URL when its
 * image is tapped. bind keeps the list in a field that onClick later reads at fixed positions 0 to
 * 4, so taps use the list from the most recent non-empty bind. A null or empty list hides the
 * block with GONE.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYContext;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public final class OneAndFourViewHolder implements View.OnClickListener {

    private View rootView;
    private SimpleDraweeView pic1, pic2, pic3, pic4, pic5;
    /**
     * Set only by a bind with a non-empty list, and read by openItem.
     */
    private ArrayList<? extends MYData> items;

    public OneAndFourViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_one_and_four, null);

        pic1 = (SimpleDraweeView) rootView.findViewById(R.id.layout_one_and_four_pic1);
        pic2 = (SimpleDraweeView) rootView.findViewById(R.id.layout_one_and_four_pic2);
        pic3 = (SimpleDraweeView) rootView.findViewById(R.id.layout_one_and_four_pic3);
        pic4 = (SimpleDraweeView) rootView.findViewById(R.id.layout_one_and_four_pic4);
        pic5 = (SimpleDraweeView) rootView.findViewById(R.id.layout_one_and_four_pic5);

        pic1.setOnClickListener(this);
        pic2.setOnClickListener(this);
        pic3.setOnClickListener(this);
        pic4.setOnClickListener(this);
        pic5.setOnClickListener(this);
    }

    public final View getView() {
        return rootView;
    }

    /**
     * A non-empty list must hold at least five items, and each of the first five must be a context
     * item with a picture, because indices 0 to 4 are read and cast without checks.
     */
    public final void bind(ArrayList<? extends MYData> items) {
        if(items == null){
            rootView.setVisibility(View.GONE);
        }else if(items.isEmpty()){
            rootView.setVisibility(View.GONE);
        }else{
            rootView.setVisibility(View.VISIBLE);
            this.items = items;
            MYContext context = (MYContext) this.items.get(0);
            // The first image uses its own aspect ratio and pics 2 to 5 share another; both are
            // width-to-height ratios as the drawee view defines them.
            pic1.setAspectRatio(0.7777778f);
            ImageLoader.load(context.pic.getUrl(),pic1);

            MYContext context2 = (MYContext) this.items.get(1);
            pic2.setAspectRatio(0.77272725f);
            ImageLoader.load(context2.pic.getUrl(),pic2);

            MYContext context3 = (MYContext) this.items.get(2);
            pic3.setAspectRatio(0.77272725f);
            ImageLoader.load(context3.pic.getUrl(),pic3);

            MYContext context4 = (MYContext) this.items.get(3);
            pic4.setAspectRatio(0.77272725f);
            ImageLoader.load(context4.pic.getUrl(),pic4);

            MYContext context5 = (MYContext) this.items.get(4);
            pic5.setAspectRatio(0.77272725f);
            ImageLoader.load(context5.pic.getUrl(),pic5);
        }
    }

    private void openItem(int position){
        // A null entry at the position is skipped; otherwise the item's URL is opened only when it
        // is non-empty.
        if (this.items.get(position) != null) {
            MYContext my = (MYContext) this.items.get(position);
            if (!TextUtils.isEmpty(my.url)) {
                PageNavigator.openUrl(rootView.getContext(), my.url);
            }
        }
    }
    @Override
    public void onClick(View v) {
         // Each image id maps to the list position it was bound from, so pic1 opens item 0 and
         // pic5 opens item 4.
         switch (v.getId()){
             case R.id.layout_one_and_four_pic1:
                 openItem(0);
                 break;
             case R.id.layout_one_and_four_pic2:
                 openItem(1);
                 break;
             case R.id.layout_one_and_four_pic3:
                 openItem(2);
                 break;
             case R.id.layout_one_and_four_pic4:
                 openItem(3);
                 break;
             case R.id.layout_one_and_four_pic5:
                 openItem(4);
                 break;
             default:
                 break;
         }
    }
}
