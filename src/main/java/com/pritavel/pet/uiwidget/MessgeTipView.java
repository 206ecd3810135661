/*
 * A home-screen entry showing a key label with a small left icon, plus a count badge that starts
 * hidden. setData sets the icon and the label, and setMessgeVisible toggles the badge
 * independently.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

public class MessgeTipView extends RelativeLayout {

	private TextView mKey;
	private TextView mDian;
	
	public MessgeTipView(Context context) {
        super(context);
        initView();
    }

    public MessgeTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessgeTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessgeTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.widget_msg_home_item, this);
		setClickable(true);
		mKey = (TextView) findViewById(R.id.key);
		mDian = (TextView) findViewById(R.id.nums);
		// The badge stays hidden until setMessgeVisible(true) is called.
		mDian.setVisibility(View.GONE);
	}
	
	/**
	 * iconRes is a drawable resource id and vailue is a string resource id, because setText(int)
	 * resolves it. setCompoundDrawables uses the drawable's own bounds, so the bounds are fixed
	 * first to a 16dp square.
	 */
	public void setData(int iconRes,int vailue){
		Drawable drawable = getResources().getDrawable(iconRes);
		drawable.setBounds(0,0, DisplayUtils.dp2px(16.0F), DisplayUtils.dp2px(16.0F));
		mKey.setCompoundDrawables(drawable, null, null, null);
		mKey.setText(vailue);
	}
	
	public void setMessgeVisible(boolean vaild){
		// Uses GONE rather than INVISIBLE, so the hidden badge takes up no space.
		mDian.setVisibility(vaild?View.VISIBLE:View.GONE);
	}
}
