/*
 * Minimal RecyclerView.ViewHolder that only passes the item view to the superclass, as a common
 * base for holders.
 */
package com.pritavel.pet.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder 基类
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
