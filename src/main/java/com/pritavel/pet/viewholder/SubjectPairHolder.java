/*
 * Lays out two InvitationViewHolder views side by side with equal weight and a 10dp spacer between
 * them, then binds the first two subjects of a list to them.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSubject;

import java.util.ArrayList;

public final class SubjectPairHolder{
	private LinearLayout root;
	private InvitationViewHolder leftSubject,rightSubject;

	public SubjectPairHolder(Context context) {
		root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_find_group_subject, null);
		// Width 0 with weight 1 splits the row evenly; the same params object is set on both
		// halves.
		LinearLayout.LayoutParams paramters = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		paramters.weight = 1;
		int margin = DisplayUtils.dp2px(10);
		// Children from the inflated layout are removed so the row holds only the left view, the
		// spacer and the right view.
		root.removeAllViews();
		leftSubject = new InvitationViewHolder(context);
		leftSubject.getView().setLayoutParams(paramters);
		root.addView(leftSubject.getView());
		View view = new View(context);
		root.addView(view, margin, LinearLayout.LayoutParams.WRAP_CONTENT);
		rightSubject = new InvitationViewHolder(context);
		rightSubject.getView().setLayoutParams(paramters);
		root.addView(rightSubject.getView());
	}

	public final View getView(){
		return root;
	}

	public final void bindSubjects(ArrayList<MYData> subjects){
		if (subjects == null) {
			root.setVisibility(View.GONE);
			return;
		}else{
			// Both halves start INVISIBLE, keeping their space. One subject binds only the left
			// half, and items past the second are not shown. Each bound item must be a MYSubject
			// or the cast throws ClassCastException.
			leftSubject.getView().setVisibility(View.INVISIBLE);
			rightSubject.getView().setVisibility(View.INVISIBLE);
			if (subjects.size() > 0) {
				leftSubject.bind((MYSubject) (subjects.get(0)));
			}
			if(subjects.size() > 1){
				rightSubject.bind((MYSubject) subjects.get(1));
			}
		}
	}
}
