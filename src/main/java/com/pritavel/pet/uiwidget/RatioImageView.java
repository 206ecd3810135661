package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Drawee view whose height follows its width by a set ratio (height = width * h / w).
 */
public class RatioImageView extends SimpleDraweeView {
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float w, float h) {
        if (w > 0 && h > 0) {
            setAspectRatio(w / h);
        }
    }
}
