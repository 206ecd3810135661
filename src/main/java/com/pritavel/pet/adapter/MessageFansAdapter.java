/*
 * List adapter that shows the MYUser items in BaseDataAdapter's list in MessgeFansFollowView rows.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.MessgeFansFollowView;

public final class MessageFansAdapter extends BaseDataAdapter {
	
	private Context context;
	
	public MessageFansAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessgeFansFollowView view;
		// A recycled row view is reused and refilled; otherwise a new one is created.
		if(convertView == null){
			view = new MessgeFansFollowView(context);
		}else{
			view = (MessgeFansFollowView) convertView;
		}
		MYUser follow = (MYUser) getItem(position);
		view.setData(follow);
		return view;
	}

}
