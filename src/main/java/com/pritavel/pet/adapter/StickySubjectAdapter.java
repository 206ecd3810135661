/*
 * Sticky-header list adapter for MYSubject entries in which every subject has its own header.
 * Header views come from SubjectHeadViewHolder, which is given the list view and the showHeaders
 * flag, and row bodies come from PawTrackViewHolder. The SectionIndexer methods treat each subject
 * as one section, so section and position indexes map to each other directly.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.viewholder.PawTrackViewHolder;
import com.pritavel.pet.viewholder.SubjectHeadViewHolder;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class StickySubjectAdapter extends BaseAdapter implements SectionIndexer, StickyListHeadersAdapter {
	private ArrayList<MYSubject> subjects;
	/**
	 * False unless the three-argument constructor sets it; passed to every header bind.
	 */
	private boolean showHeaders;
	private StickyListHeadersListView listView;

	public StickySubjectAdapter(ArrayList<MYSubject> subjects, final StickyListHeadersListView listView) {
		this.subjects = subjects;
		this.listView = listView;
	}

	public StickySubjectAdapter(ArrayList<MYSubject> subjects, final StickyListHeadersListView listView,
								boolean showHeaders) {
		this.subjects = subjects;
		this.listView = listView;
		this.showHeaders = showHeaders;
	}

	@Override
	public final int getCount() {
		return subjects.size();
	}

	@Override
	public final long getHeaderId(final int position) {
		// Each position gets its own id, so no two rows share a header.
		return position;
	}

	@Override
	public final View getHeaderView(final int position, View convertView, final ViewGroup parent) {
		SubjectHeadViewHolder holder;
		if (convertView == null) {
			holder = new SubjectHeadViewHolder(parent.getContext());
			convertView = holder.getView();
			// The list view is handed over only when a header view is first created; recycled
			// headers keep it.
			holder.setListView(listView);
			convertView.setTag(holder);
		} else {
			holder = (SubjectHeadViewHolder) convertView.getTag();
		}
		holder.bindWithDateToggle(subjects.get(position), showHeaders);
		return convertView;
	}

	@Override
	public final Object getItem(final int position) {
		return subjects.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final int getPositionForSection(final int section) {
		// An empty list maps to 0, any section below the count maps to itself, and anything else
		// maps to the last index. Example: with 5 subjects, section 3 gives 3 and section 7 gives 4.
		return subjects.size() == 0 ? 0 : section < subjects.size() ? section : subjects.size() - 1;
	}

	@Override
	public final int getSectionForPosition(final int position) {
		// Returns the index of the first subject with the same id. Example: with ids a,
		// b, c, position 1 gives 1 and position 0 gives 0. A null id throws.
		int result;
		for (int i = 0; i < subjects.size(); i++) {
			if (subjects.get(position).getId().equals(subjects.get(i).getId())) {
				return i;
			}
		}
		// Reached only when no subject, not even the one at position itself, has an equal id.
		result = subjects.size() - 1;
		return result;
	}

	@Override
	public final Object[] getSections() {
		// The subjects themselves serve as the section objects, one per row.
		return subjects.toArray();
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		PawTrackViewHolder holder;
		if (convertView == null) {
			holder = new PawTrackViewHolder(parent.getContext());
			convertView = holder.getView();
			convertView.setTag(holder);
		} else {
			holder = (PawTrackViewHolder) convertView.getTag();
		}
		holder.bind(subjects.get(position));
		return convertView;
	}
}
