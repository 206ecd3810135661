/*
 * Binds one grid cell either as the camera header or as a picture, and passes the cell's click to
 * the listener. The image field decides which callback runs: it is null after bindHeader and set
 * after bind. bind loads the thumbnail, or the full path when no thumbnail is stored, and sets the
 * selection mark.
 */
package com.pritavel.pet.viewholder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.Image;

import java.util.List;

/**
 * One cell of the picture grid: the header cell (R.id.camera) opens the camera, an image cell
 * (R.id.image, with the R.id.checkBox mark in select mode) picks that image.
 */
public final class ImageItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public interface ImageItemListener {
        void onImageSelected(Image image);

        void onReady();
    }

    /**
     * Public so that the adapter can set it directly; clicks are dropped while it is null.
     */
    public ImageItemListener listener;
    private SimpleDraweeView imageView;
    private View cameraView;
    private View checkView;
    private Image image;

    public ImageItemHolder(View itemView) {
        super(itemView);
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        cameraView = itemView.findViewById(R.id.camera);
        checkView = itemView.findViewById(R.id.checkBox);
        itemView.setOnClickListener(this);
    }

    public final void bindHeader() {
        // Cleared so that a recycled picture cell reused as the header reports onReady rather than
        // its old image.
        image = null;
        cameraView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        checkView.setVisibility(View.GONE);
    }

    /** In select mode the mark shows whether the path is selected (showCount: its order number). */
    public final void bind(Image image, boolean selectable, List<String> selectedPaths, boolean showCount) {
        this.image = image;
        cameraView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        String path = TextUtils.isEmpty(image.mThumb) ? image.path : image.mThumb;
        ImageLoader.loadThumbnail("file://" + path, imageView);
        checkView.setVisibility(selectable ? View.VISIBLE : View.GONE);
        // Selection is matched on the full path, not the thumbnail. For example, with
        // selectedPaths [a, b] the image at b gets index 1, is marked selected, and shows "2" when
        // showCount is set.
        int index = selectedPaths == null ? -1 : selectedPaths.indexOf(image.path);
        checkView.setSelected(index >= 0);
        // The text is written only when the mark view is a TextView; an unselected image gets an
        // empty string.
        if (showCount && checkView instanceof android.widget.TextView) {
            ((android.widget.TextView) checkView).setText(index >= 0 ? String.valueOf(index + 1) : "");
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (image == null) {
            listener.onReady();
        } else {
            listener.onImageSelected(image);
        }
    }
}
