/*
 * Centered dialog that shows coupon usage text and closes when tapped outside; callers construct
 * it, set the text through setDescription, then call show.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

public final class CouponDescriptionDialog extends Dialog
{
	private TextView descView;

	public CouponDescriptionDialog(Context context) {
		super(context, R.style.xg_dialog);
		getWindow().setGravity(Gravity.CENTER);
		setContentView(R.layout.dialog_use_coupon_description);
		setCanceledOnTouchOutside(true);
		int width = DisplayUtils.getScreenWidth();
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Width is the screen width minus 40dp, a 20dp margin on each side once centered; e.g. on
		// a 1080px screen where dp2px(40) returns 120, the dialog is 960px wide.
		params.width = width - DisplayUtils.dp2px(40.0F);
		getWindow().setAttributes(params);
		// setContentView has already run, so the desc view can be found here.
		descView = (TextView) findViewById(R.id.desc);
	}

	public void setDescription(String str) {
		descView.setText(str);
	}

}
