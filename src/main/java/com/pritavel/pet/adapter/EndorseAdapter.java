/*
 * List adapter that shows the MYEndorse items in BaseDataAdapter's list through EndorseItemHolder
 * rows, forwarding a play-control listener to each holder.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYEndorse;
import com.pritavel.pet.uiwidget.PlayButton;
import com.pritavel.pet.viewholder.EndorseItemHolder;

public final class EndorseAdapter extends BaseDataAdapter{

	private Context context;
	private PlayButton.ControlPlayListener playListener;
	
	public EndorseAdapter(Context ctx){
		this.context = ctx;
	}

	public final void setPlayListener(PlayButton.ControlPlayListener playListener) {
		this.playListener = playListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A holder gets the play listener only when its row is created, so setPlayListener must
		// run before rows are built. Recycled rows keep the listener they got then.
		if(convertView==null){
			EndorseItemHolder holder = new EndorseItemHolder(context);
			holder.setControlListener(playListener);
			convertView = holder.getView();
			convertView.setTag(holder);
		}
		
		EndorseItemHolder holder = (EndorseItemHolder) convertView.getTag();
		
		holder.bind((MYEndorse)getItem(position));
		
		return convertView;
	}
	
	
}
