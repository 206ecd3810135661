/*
 * RecyclerView adapter showing MYSubject entries in MYSubjectItem views, each wrapped in a
 * ViewAwareHolder. Every item view reports deletions back to this adapter, which drops the subject
 * from items and then notifies its own deleteListener. The editable flag is passed to each item at
 * bind time.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYSubjectItem;
import com.pritavel.pet.viewholder.ViewAwareHolder;

import java.util.ArrayList;

public final class SubjectAdapter extends RecyclerView.Adapter implements MYSubjectItem.SubjectDeleteListener {
    private ArrayList<MYData> items     = new ArrayList<MYData>();
    private boolean                   editable  = false;
    public MYSubjectItem.SubjectDeleteListener deleteListener;
    private Context                   context;
    
    public SubjectAdapter(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * Returns the live backing list, not a copy.
     */
    public final ArrayList<MYData> getItems() {
        return items;
    }
    
    public final void addItems(ArrayList<MYSubject> items) {
        // Appends without notifying the RecyclerView, so callers must trigger a refresh;
        // setEditable likewise only affects later binds.
        this.items.addAll(items);
    }
    
    public final void setEditable(boolean editable) {
        this.editable = editable;
    }
    
    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewAwareHolder<MYSubjectItem> vh = (ViewAwareHolder<MYSubjectItem>) holder;
        MYSubjectItem item = vh.getView();
        item.setData((MYSubject) items.get(position), editable);
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        MYSubjectItem item = new MYSubjectItem(context);
        item.setDeleteListener(this);
        return new ViewAwareHolder<MYSubjectItem>(item);
    }
    
    @Override
    public final void onDelete(MYSubject subject) {
        // Removal goes by equals on the list; the outer listener is then called with null rather
        // than with the subject.
        items.remove(subject);
        if (deleteListener != null) {
            deleteListener.onDelete(null);
        }
    }
}
