/*
 * Inflates one row of the gift choice list and shows a gift's name. The checkbox is public so the
 * owning list can read and set the selection directly.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.ShoppCartGifInfo;

public final class GiftItemHolder {

	private Context context;

	private View rootView;
	private TextView titleText;

	public CheckBox checkBox;

	public GiftItemHolder(Context context) {
		this.context = context;
		rootView = LayoutInflater.from(this.context).inflate(R.layout.choose_gift_list_item, null);
		titleText = (TextView) rootView.findViewById(R.id.giftTitle);
		checkBox = (CheckBox) rootView.findViewById(R.id.gift_checkBox);
	}

	public View getView() {
		return rootView;
	}

	public void bind(ShoppCartGifInfo info) {
		// A null info leaves the previous title in place.
		if(info != null) {
			titleText.setText(info.name);
		}
	}
}
