/*
 * Fills a profile header from a MYUser: avatar, nickname, follow and fans counts, pet class, pet
 * name and pet age, plus a follow button hidden on the user's own profile. The constructor looks
 * up the views once. bindUser can be called again to rebind, and isEmpty reports whether the last
 * bind received null.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.MYFocusTV;

public final class PersonalInfoHolder implements View.OnClickListener{
	private SimpleDraweeView avatar;
	private TextView nameText;
	private TextView sexAddress;
	private TextView petClass;
	private TextView petAge;
	private TextView petName;
	private MYFocusTV focusButton;
	private Context context;
	private TextView focusFansCount;
	private MYUser user;
	public PersonalInfoHolder(View view) {
		context = view.getContext();
		avatar = (SimpleDraweeView) view.findViewById(R.id.personal_avatar);
		nameText = (TextView) view.findViewById(R.id.personal_name);
		focusFansCount = (TextView) view.findViewById(R.id.focus_fans_count);
		focusButton = (MYFocusTV) view.findViewById(R.id.personal_focus);
		sexAddress = (TextView) view.findViewById(R.id.sex_adress);
		petClass = (TextView) view.findViewById(R.id.personal_pet);
		petName = (TextView) view.findViewById(R.id.personal_pet_name);
		petAge = (TextView) view.findViewById(R.id.personal_pet_age);
	}

	/**
	 * A null user is stored, so isEmpty becomes true, but the views keep whatever the previous
	 * bind showed.
	 */
	public final void bindUser(MYUser user){
		this.user = user;
		if(user != null){
			ImageLoader.load(user.getIcon(), avatar);
			nameText.setText(user.nickname);
			sexAddress.setVisibility(View.GONE);
			// getFollow and getFans must hold decimal integer strings, since Integer.parseInt
			// throws NumberFormatException otherwise: "12" parses but "1.2k" throws.
			focusFansCount.setText(context.getResources().getString(R.string.personal_other_info, Integer.parseInt(user.getFollow()), Integer.parseInt(user.getFans())));
			if (user.isMe()) {
				focusButton.setVisibility(View.GONE);
			}else{
				focusButton.setVisibility(View.VISIBLE);
			}
			focusButton.setMYUser(user);
			focusButton.setOnClickListener(this);
			petClass.setText(context.getResources().getString(R.string.pet,user.getPetClass()));
			petName.setText(context.getResources().getString(R.string.pet_name,user.getPetNickName()));
			petAge.setText(context.getResources().getString(R.string.pet_age,user.getPetAge()));
		}
	}

	public final boolean isEmpty(){
		return user == null;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
			// The follow button is the only view registered with this listener, so its id is the
			// only case; doFocus acts on the user passed to setMYUser.
			case R.id.personal_focus: focusButton.doFocus();
			break;
		}
	}
}
