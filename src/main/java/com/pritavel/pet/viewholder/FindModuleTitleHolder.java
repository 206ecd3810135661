/*
 * Inflates a module title view and, on bind, shows it with the text of data.getId(), hiding the
 * whole view when data is null or that id is empty.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYData;

public final class FindModuleTitleHolder {
    private View view;
    
    public FindModuleTitleHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_find_module_title, null);
    }
    
    public final View getView() {
        return view;
    }
    
    public final void bindData(MYData data) {
        // A null data or an empty id collapses the view with GONE, so it takes no space in its
        // parent.
        if (data != null && !TextUtils.isEmpty(data.getId())) {
            view.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.find_moudle_title)).setText(data.getId());
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
