/*
 * Grid adapter for an image picker that can put a header cell before the images. With showHeader
 * set, position 0 is the header (view type 0) and image i sits at position i+1. The selectable
 * flag, the selected paths and showCount are handed to each ImageItemHolder on bind.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.Image;
import com.pritavel.pet.viewholder.ImageItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class ImageGridAdapter extends RecyclerView.Adapter {
	private boolean showHeader=true;
    private boolean selectable = false;
    private List<Image> images = new ArrayList<Image>();
    private List<String> selectedPaths = new ArrayList<>();
    private Context context;
    private int itemSize=12;
	private boolean showCount=true;
	/**
	 * Copied into each holder when it is created, so set it before the grid creates its cells.
	 */
	public ImageItemHolder.ImageItemListener itemListener;

	public ImageGridAdapter(Context context) {
        this.context = context;
        showHeader=true;

        // three square cells per row
        int dimenPixelSize = DisplayUtils.getDimenPixelSize(R.dimen.camera_picture_divheight);
        // Screen width less two divider widths, split three ways. A 1080 px screen with a 12 px
        // divider gives (1080 - 24) / 3 = 352 px.
        itemSize = (DisplayUtils.getScreenWidth()-(dimenPixelSize+dimenPixelSize))/3;
    }

    public final void setImages(List<Image> images) {
        // Copies the given items into the adapter's own list, so later changes to the caller's
        // list are not seen.
        this.images.clear();
        if (images != null && images.size() > 0) {
            this.images.addAll(images);
        }

        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
    	return showHeader ? images.size()+1:images.size();
    }

    @Override
    public final int getItemViewType(int position) {
    	return showHeader && position==0 ? 0:1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
    	ImageItemHolder holder=(ImageItemHolder)viewHolder;
    	if(showHeader && i==0){
    		holder.bindHeader();
    	}else{
    		Image image = showHeader ? i==0?null:images.get(i-1) : images.get(i);
    		holder.bind(image, selectable, selectedPaths,showCount);
    	}
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Header and image cells use the same layout and the same fixed square size.
        View itemView = LayoutInflater.from(context).inflate(R.layout.multi_image_list_item_image, viewGroup, false);
        itemView.setLayoutParams(new RecyclerView.LayoutParams(itemSize,itemSize));
        ImageItemHolder holder=new ImageItemHolder(itemView);
        holder.listener = itemListener;
        return holder;
    }

}
