/*
 * Shows MYPasteType names as TextViews, with a single selection kept by the adapter rather than by
 * the model. selectPosition replaces the selection and refreshes the list. getView marks a view
 * selected when its position is in the set. Taps report through PasteTypeClickListener to the
 * registered listener.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYPasteType;

import java.util.HashSet;

public final class PasteTypeAdapter extends BaseListAdapter<MYPasteType> {
    OnPasteTypeSelectListener listener;
    private int               layoutRes        = 0;
    private HashSet<Integer>         selectedPositions = new HashSet<Integer>();
    private SparseArray<MYPasteType> selectedItems     = new SparseArray<MYPasteType>();
    
    public PasteTypeAdapter(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
        this.layoutRes = R.layout.layout_paste_type_textview_select;
    }
    
    public final void selectPosition(int position) {
        // Clearing first keeps at most one position selected; position must be a valid index of
        // mData, or get throws.
        selectedPositions.clear();
        selectedItems.clear();
        selectedPositions.add(position);
        selectedItems.append(position, mData.get(position));
        notifyDataSetChangedOptimalStrategy();
    }
    
    public interface OnPasteTypeSelectListener {
        public void onSelected(boolean boo, int position);
    }
    
    public final void setOnSelectListener(OnPasteTypeSelectListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final View getView(int position, View v, ViewGroup viewGroup) {
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(layoutRes, null);
        }
        TextView tv = (TextView) v;
        tv.setText(mData.get(position).name);
        tv.setOnClickListener(new PasteTypeClickListener(this, position));
        // The selection comes from selectedPositions, not from the MYPasteType itself.
        tv.setSelected(selectedPositions.contains(position));
        return v;
    }
}
