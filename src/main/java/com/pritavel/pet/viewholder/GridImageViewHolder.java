/*
 * Inflates a single image cell and loads a picture into it. A subject item loads its thumbnail
 * URL, and any other item is treated as a sale item whose first show image is loaded.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.RatioImageView;

public final class GridImageViewHolder {

    private View rootView;
    private RatioImageView image;
    public GridImageViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_grid_imgv, null);
        image = (RatioImageView) rootView.findViewById(R.id.grid_image);
    }

    public final View getView(){
        return rootView;
    }

    public final void bind(MYData item){
        if(item!=null){
            if(item instanceof MYSubject){
                MYSubject s = (MYSubject) item;
                ImageLoader.loadThumbnail(s.getImageUrl(),image);
            }else{
                // Any item that is not a subject is cast to a sale item, which must have at least
                // one show image because index 0 is read without a size check.
                MYSaleItemInfo s = (MYSaleItemInfo)item;
                ImageLoader.load(((MYImage) s.getShowImage().get(0)).getUrl(),image);
            }
        }
    }
    public final void setBordered(boolean flag) {
        if (flag) {
            // Half a dp of padding over a grey background leaves a thin frame visible around the
            // image; passing false does not undo an earlier true.
            int borderWidth = DisplayUtils.dp2px(0.5f);
            image.setBackgroundResource(R.color.color_e5e5e5);
            image.setPadding(borderWidth, borderWidth, borderWidth, borderWidth);
        }
    }
}
