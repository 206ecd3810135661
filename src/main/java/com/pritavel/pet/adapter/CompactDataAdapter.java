/*
 * Grid adapter that shows each MYData through a GridImageViewHolder kept in the view's tag for
 * reuse. The second constructor ignores its byte argument; using it only sets compact, and compact
 * turns on the holder's bordered style.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.viewholder.GridImageViewHolder;

import java.util.ArrayList;

public final class CompactDataAdapter extends BaseAdapter {
	private ArrayList<? extends MYData> data;
	private boolean compact;

	public CompactDataAdapter(final ArrayList<? extends MYData> data) {
		this.data = data;
	}

	public CompactDataAdapter(final ArrayList<? extends MYData> data, final byte none) {
		this.data = data;
		this.compact = true;
	}

	@Override
	public final int getCount() {
		return data.size();
	}

	@Override
	public final Object getItem(final int position) {
		return data.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		GridImageViewHolder holder;
		if (convertView == null) {
			holder = new GridImageViewHolder(parent.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (GridImageViewHolder) convertView.getTag();
		}
		// Applied on every bind so that new and recycled holders both get the adapter's fixed
		// compact setting.
		holder.setBordered(compact);
		holder.bind(data.get(position));
		return convertView;
	}
}
