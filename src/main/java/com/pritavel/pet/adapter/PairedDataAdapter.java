/*
 * List adapter that shows data two items per row through a SubjectPairHolder; when the count is
 * odd, the last row holds a single item.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.viewholder.SubjectPairHolder;

import java.util.ArrayList;

public final class PairedDataAdapter extends BaseAdapter {
	private ArrayList<MYData> data;

	public PairedDataAdapter(final ArrayList<MYData> data) {
		this.data = data;
	}

	@Override
	public final int getCount() {
		// ceil(size / 2); for example, 5 items give 2 + 1 = 3 rows.
		return data.size() / 2 + (data.size() % 2 != 0 ? 1 : 0);
	}

	@Override
	public final Object getItem(final int position) {
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		SubjectPairHolder holder;
		if (convertView == null) {
			holder = new SubjectPairHolder(parent.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (SubjectPairHolder) convertView.getTag();
		}
		final ArrayList<MYData> newData = new ArrayList<>();
		// Row 2 of 5 items takes the slice [4, min(6, 5)), which is just the last item; the copy
		// hands the holder a list of its own.
		newData.addAll(data.subList(position * 2, Math.min((position + 1) * 2, data.size())));
		holder.bindSubjects(newData);
		return convertView;
	}
}
