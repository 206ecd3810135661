/*
 * List adapter in which each row is one inner list, and the class of that list's first element
 * chooses the row layout. MYSaleItemInfo gives a sale row, MYSubject a subject pair, and
 * MYSpecialSystems a special block; any other element, or a null one, gives a title row. Title and
 * special rows bind only the first element, while subject and sale rows bind the whole inner list.
 * Each type keeps its own holder in the view's tag.
 */
package com.pritavel.pet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSpecialSystems;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.viewholder.FindModuleTitleHolder;
import com.pritavel.pet.viewholder.SpecialSystemsHolder;
import com.pritavel.pet.viewholder.SubjectPairHolder;
import com.pritavel.pet.viewholder.SaleRowViewHolder;

import java.util.ArrayList;

public final class MultiTypeAdapter extends BaseAdapter {
	private ArrayList<ArrayList<MYData>> sections;

	public MultiTypeAdapter(final ArrayList<ArrayList<MYData>> sections) {
		this.sections = sections;
	}

	@Override
	public final int getCount() {
		return sections.size();
	}

	@Override
	public final Object getItem(final int position) {
		return sections.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final int getItemViewType(final int position) {
		// Checks run in order: a null first element gives 0, then MYSaleItemInfo gives 2,
		// MYSubject 1, MYSpecialSystems 3, and anything else 0. Every inner list must hold at
		// least one element.
		return sections.get(position).get(0) != null ? sections.get(position).get(0) instanceof MYSaleItemInfo ? 2
				: (sections.get(position).get(0) instanceof MYSubject) ? 1
				: sections.get(position).get(0) instanceof MYSpecialSystems ? 3 : 0 : 0;
	}

	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0:
				FindModuleTitleHolder titleHolder;
				if (convertView == null) {
					titleHolder = new FindModuleTitleHolder(parent.getContext());
					convertView = titleHolder.getView();
					convertView.setTag(titleHolder);
				} else {
					titleHolder = (FindModuleTitleHolder) convertView.getTag();
				}
				// Title rows use only the first element of their section.
				titleHolder.bindData(sections.get(position).get(0));
				break;
			case 1:
				SubjectPairHolder subjectHolder;
				if (convertView == null) {
					subjectHolder = new SubjectPairHolder(parent.getContext());
					convertView = subjectHolder.getView();
					convertView.setTag(subjectHolder);
				} else {
					subjectHolder = (SubjectPairHolder) convertView.getTag();
				}
				// Subject rows bind the whole inner list at once.
				subjectHolder.bindSubjects(sections.get(position));
				break;
			case 2:
				SaleRowViewHolder saleHolder;
				if (convertView == null) {
					saleHolder = new SaleRowViewHolder(parent.getContext());
					convertView = saleHolder.getView();
					convertView.setTag(saleHolder);
				} else {
					saleHolder = (SaleRowViewHolder) convertView.getTag();
				}
				saleHolder.bindData(sections.get(position));
				break;
			case 3:
				SpecialSystemsHolder specialHolder;
				if (convertView == null) {
					specialHolder = new SpecialSystemsHolder(parent.getContext());
					convertView = specialHolder.getView();
					convertView.setTag(specialHolder);
				} else {
					specialHolder = (SpecialSystemsHolder) convertView.getTag();
				}
				specialHolder.bindData(sections.get(position).get(0));
				break;
		}
		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// Four types, 0 to 3, as returned by getItemViewType; ListView keeps a separate recycle
		// pool for each.
		return 4;
	}
}
