/*
 * RecyclerView adapter that shows each MYPaste as a CameraFilterView. All rows share one
 * clickListener, and each view's tag holds its current MYPaste, so a listener can read the item
 * from the clicked view.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYPaste;
import com.pritavel.pet.uiwidget.CameraFilterView;
import com.pritavel.pet.viewholder.ViewAwareHolder;

import java.util.ArrayList;

public final class CameraFilterAdapter extends RecyclerView.Adapter {
	public ArrayList<MYPaste> items = new ArrayList<>();
	public Context context;
	public View.OnClickListener clickListener;

	public CameraFilterAdapter(final Context context) {
		this.context = context;
	}

	/**
	 * Redraws only the first row whose item equals data; null data or no match changes nothing.
	 */
	public final void updateItem(MYPaste data) {
		if (data != null) {
			try {
				for (int i = 0; i < items.size(); i++) {
					if (data.equals(items.get(i))) {
						notifyItemChanged(i);
						break;
					}
				}
			} catch (Exception ignored) {
			}
		}
	}

	/**
	 * Replaces the items but sends no change notification, so the caller must notify the
	 * RecyclerView afterwards; a null list leaves the items unchanged.
	 */
	public final void setItems(final ArrayList<MYPaste> paste) {
		if (paste != null) {
			items.clear();
			items.addAll(paste);
		}
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final CameraFilterView filter = (CameraFilterView) ((ViewAwareHolder) holder).getView();
		filter.onRefresData(items.get(position));
		filter.setTag(items.get(position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
		final CameraFilterView v = new CameraFilterView(context);
		// clickListener is read only when a view is created, so assigning it later does not reach
		// views that already exist.
		v.setOnClickListener(clickListener);
		return new ViewAwareHolder<>(v);
	}
}
