/*
 * RecyclerView adapter with a single view type that inflates item_like_promote for each row, wraps
 * it in a SaleItemViewHolder and binds the MYSaleItemInfo at that position.
 */
package com.pritavel.pet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.viewholder.SaleItemViewHolder;

import java.util.ArrayList;

public final class SaleItemAdapter extends RecyclerView.Adapter {
	private ArrayList<MYSaleItemInfo> items;

	public SaleItemAdapter(final ArrayList<MYSaleItemInfo> items) {
		this.items = items;
	}

	@Override
	public final int getItemCount() {
		return items.size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		((SaleItemViewHolder) holder).bind(items.get(position));
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with a null parent, so the layout params on the XML root are not applied to the
		// row.
		final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_promote, null);
		return new SaleItemViewHolder(convertView);
	}
}
