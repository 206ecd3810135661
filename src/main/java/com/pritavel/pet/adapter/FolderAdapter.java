/*
 * Lists image folders for a picker, with an extra first row that stands for all images together.
 * Position 0 maps to no folder and position i maps to folders[i-1], so getCount is one more than
 * the folder count. The first row shows the summed image count and the first folder's cover. The
 * other rows are bound by FolderViewHolder from their own folder.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.Folder;
import com.pritavel.pet.uiwidget.RatioFrescoImageView;

import java.util.ArrayList;
import java.util.List;

public final class FolderAdapter extends BaseAdapter {
    private List<Folder> folders = new ArrayList<>();
    Context context;
    int selectedIndex = 0;
	private boolean showCover=true;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int i) {
        // Skipping an unchanged index avoids a needless refresh.
        if (selectedIndex == i) {
            return;
        }
        selectedIndex = i;
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to a non-empty list rather than copying it. A null or empty argument
     * clears the currently held list in place.
     */
    public final void setFolders(List<Folder> folders) {
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // The extra row is the all-images entry, so an adapter with no folders still has one row.
        return folders.size() + 1;
    }

    @Override
    public final Object getItem(int i) {
        return getFolderAt(i);
    }

    // position 0 is the "all images" entry, folders follow it
    private Folder getFolderAt(int i) {
        if (i == 0) {
            return null;
        }
        
        return folders.get(i-1);
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
    	FolderViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.multi_image_list_item_folder, null);
            holder = new FolderViewHolder(view);
        }else{
        	// The holder was stored as the tag in FolderViewHolder's constructor.
        	holder = (FolderViewHolder) view.getTag();
        }
        if (holder != null) {
        	if(i==0){
        		holder.nameText.setText("所有图片"+"("+countAllImages()+")");
        		// With no folders, the first row shows its label with a count of zero and no cover
        		// is loaded.
        		if(folders.size()>0){
        			Folder item = folders.get(0);
        			if(showCover){
        				// Uses the first folder's cover, preferring its thumbnail path and falling
        				// back to the full image path when the thumbnail is empty.
        				if(TextUtils.isEmpty(item.cover.mThumb)){
        					ImageLoader.loadThumbnail("file://"+item.cover.path, holder.coverView);
        				}else{
        					ImageLoader.loadThumbnail("file://"+item.cover.mThumb, holder.coverView);
        				}
        			}else{
        				ImageLoader.load("", holder.coverView);
        			}
        		}
        		
        	}else{
        		holder.bind(getFolderAt(i),showCover);
        	}
            // The indicator is hidden on every row.
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
        return view;
    }
    
    /**
     * Sums the images across all folders; for example, folders of 3 and 5 images give 8.
     */
    private int countAllImages() {
    	int sizeImages=0;
    	if(folders!=null && folders.size()>0){
    		for (Folder folder : folders) {
				sizeImages+=folder.images.size();
			}
    	}
    	return sizeImages;
	}

	public static final class FolderViewHolder {
        private TextView nameText;
        private ImageView indicatorView;
        private RatioFrescoImageView coverView;

        public FolderViewHolder(View view) {
        	coverView = (RatioFrescoImageView) view.findViewById(R.id.cover);
            nameText = (TextView) view.findViewById(R.id.name);
            indicatorView = (ImageView) view.findViewById(R.id.indicator);
            // Stores itself as the view's tag so getView can find it when the view is reused.
            view.setTag(this);
        }

        public final void bind(Folder folder,boolean showCover) {
            nameText.setText(folder.name+"("+folder.getSize()+")");
    		if(showCover){
    			ImageLoader.load("file://"+folder.cover.path, coverView);
    		}else{
    			ImageLoader.load("", coverView);
    		}
        }
        
    }


}
