/*
 * List adapter that shows the special items first, one per row, followed by the data items packed
 * two per row. Positions below specialItems.size() use view type 0 and bind a
 * SpecialSystemsHolder; later positions use type 1 and bind a SaleRowViewHolder with a pair sliced
 * from data.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSpecialSystems;
import com.pritavel.pet.viewholder.SpecialSystemsHolder;
import com.pritavel.pet.viewholder.SaleRowViewHolder;

import java.util.ArrayList;

public final class MixedDataAdapter extends BaseAdapter {
	private ArrayList<MYData> data;
	private ArrayList<MYSpecialSystems> specialItems;

	public MixedDataAdapter(final ArrayList<MYData> data) {
		this.data = data;
		this.specialItems = new ArrayList<>();
	}

	public MixedDataAdapter(final ArrayList<MYData> data, ArrayList<MYSpecialSystems> specialItems) {
		this.data = data;
		this.specialItems = specialItems;
	}

	@Override
	public final int getCount() {
		// The row count is ceil(data/2) plus the number of special items; for example, 5 data
		// items and 2 special items give 2 + 1 + 2 = 5 rows.
		return data.size() / 2 + (data.size() % 2 != 0 ? 1 : 0) + specialItems.size();
	}

	@Override
	public final Object getItem(final int position) {
		// Returns null for every position because rows are built straight from the two lists.
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
    public final int getItemViewType(final int position) {
        return position < specialItems.size() ? 0 : 1;
    }

    @Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0: {
				final SpecialSystemsHolder holder;
				if (convertView == null) {
					holder = new SpecialSystemsHolder(parent.getContext());
					convertView = holder.getView();
					convertView.setTag(holder);
				} else {
					holder = (SpecialSystemsHolder) convertView.getTag();
				}
				holder.bindData(specialItems.get(position));
				break;
			}
			case 1: {
				final SaleRowViewHolder holder;
				if (convertView == null) {
					holder = new SaleRowViewHolder(parent.getContext());
					convertView = holder.getView();
					convertView.setTag(holder);
				} else {
					holder = (SaleRowViewHolder) convertView.getTag();
				}
				// pos is the pair index; with 2 special items and 5 data items, position 4 gives
				// pos 2 and the slice [4, min(6, 5)), which is only the fifth item.
				int pos = position - specialItems.size();
				final ArrayList<MYData> newData = new ArrayList<>();
				newData.addAll(data.subList(2 * pos, Math.min((pos + 1) * 2, data.size())));
				holder.bindDataWithPadding(newData, pos);
				break;
			}
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// Matches the two types from getItemViewType so that ListView recycles a view only into
		// rows of the same type.
		return 2;
	}
}
