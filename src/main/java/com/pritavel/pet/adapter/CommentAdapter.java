/*
 * Lists sale item comments in a ListView, binding each MYSaleItemCommentInfo to an
 * EvaluationItemHolder view. The constructor keeps the given list reference, so the count and the
 * items follow that list's current contents.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYSaleItemCommentInfo;
import com.pritavel.pet.viewholder.EvaluationItemHolder;

import java.util.ArrayList;

public final class CommentAdapter extends BaseAdapter {
    private ArrayList<MYSaleItemCommentInfo> comments;
    
    public CommentAdapter(ArrayList<MYSaleItemCommentInfo> comments) {
        this.comments = comments;
    }
    
    @Override
    public int getCount() {
        return comments.size();
    }
    
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        // A fresh view stores its holder as the tag, and a recycled view reuses that holder, so
        // only the binding runs again.
        EvaluationItemHolder holder = null;
        if (v == null) {
            holder = new EvaluationItemHolder(viewGroup.getContext());
            v = holder.getView();
            v.setTag(holder);
        } else {
            holder = (EvaluationItemHolder) v.getTag();
        }
        
        holder.bind(comments.get(position));
        return v;
    }
    
}
