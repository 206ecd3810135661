/*
 * Shows a module's title row and hides the whole row with GONE when the module is null or its id
 * is empty. The id string itself is what appears as the title text.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYModule;

public final class ModuleTitleViewHolder {

    private View rootView;

    public ModuleTitleViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_special_moudle_title, null);
    }

    public final View getView() {
        return rootView;
    }

    public final void bind(MYModule mod) {
        if (mod != null) {
            if (!TextUtils.isEmpty(mod.getId())) {
                rootView.setVisibility(View.VISIBLE);
                // The title view is looked up on each bind rather than cached in a field.
                TextView titleTv = (TextView) rootView.findViewById(R.id.special_moudle_title);
                titleTv.setText(mod.getId());
            } else {
                rootView.setVisibility(View.GONE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
