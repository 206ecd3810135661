/*
 * Adds a way to set a fixed pixel height on a ratio image view through its current layout params.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class RatioFrescoImageView extends RatioImageView {
    public RatioFrescoImageView(Context context) {
        super(context);
    }

    public RatioFrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeight(int px) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // If no layout params are set yet, nothing changes. Calling setLayoutParams again makes
        // the new height take effect in layout.
        if (params != null) {
            params.height = px;
            setLayoutParams(params);
        }
    }
}
