/*
 * List adapter that shows the MYBannerInfo items in BaseDataAdapter's list in reused
 * MsgPromotionItem rows.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.uiwidget.MsgPromotionItem;

public final class PromotionAdapter extends BaseDataAdapter {
	
	private Context context;
	
	public PromotionAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgPromotionItem view;
		if (convertView == null) {
			view = new MsgPromotionItem(context);
		} else {
			view = (MsgPromotionItem) convertView;
		}
		MYBannerInfo promotion = (MYBannerInfo) getItem(position);
		// The second argument tells the row whether it is the first one.
		view.setData(promotion, position == 0);
		return view;
	}

}
