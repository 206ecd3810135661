/*
 * Renders MYLabel entries as TextViews inflated from a layout the caller supplies, showing each
 * label's title. The selected state comes from the label's own isSelected flag. Taps go through
 * LabelClickListener to the listener set by setOnItemSelectListener.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritavel.pet.model.MYLabel;

import java.util.HashSet;

public final class LabelAdapter extends BaseListAdapter<MYLabel> {
    OnLabelSelectListener listener;
    private int           layoutRes        = 0;
    private HashSet<Integer>     selectedPositions = new HashSet<Integer>();
    private SparseArray<MYLabel> selectedItems     = new SparseArray<MYLabel>();
    
    public LabelAdapter(Context context, ViewGroup viewGroup, int layoutRes) {
        super(context, viewGroup);
        this.layoutRes = layoutRes;
    }
    
    public interface OnLabelSelectListener {
        public void onItemSelected(boolean selected, View v, int position);
    }
    
    public final void setOnItemSelectListener(OnLabelSelectListener listener) {
        this.listener = listener;
    }
    
    @Override
    public final View getView(int position, View v, ViewGroup viewGroup) {
        if (v == null) {
            // The layout's root must be a TextView, because the view is cast below.
            v = LayoutInflater.from(mContext).inflate(layoutRes, null);
        }
        TextView tv = (TextView) v;
        tv.setText(mData.get(position).title);
        // A new click listener is attached on every bind, so the position it reports matches the
        // row the recycled view now shows.
        tv.setOnClickListener(new LabelClickListener(this, position));
        tv.setSelected(mData.get(position).isSelected);
        return v;
    }
}
