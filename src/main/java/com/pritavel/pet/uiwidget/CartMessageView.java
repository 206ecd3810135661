/*
 * Shows a cart message bar: a coloured title strip that holds one text view. Every constructor
 * runs initView, so the strip and text view exist before any setter is called. Either
 * setCartMessage overload sets the text and makes the strip visible. The other setters change the
 * strip's colour, the text's centring and its leading icon afterwards.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYCartMessage;

public class CartMessageView extends RelativeLayout {
	
	private Context mContext;
	private RelativeLayout mMessageTitleRelativeLayout; //购物车信息布局
	private TextView mMsgTitleTextView; //信息标题
	
	
	public CartMessageView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public CartMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}
	
	
	public CartMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		initView();
	}
	
 	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public CartMessageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		mContext = context;
		initView();
	}

	private void initView() {
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.shoppingcart_message, this);
		
		mMessageTitleRelativeLayout = (RelativeLayout) view.findViewById(R.id.msg_title);
		// This default colour applies until setCartMessageBackColor replaces it.
		mMessageTitleRelativeLayout.setBackgroundResource(R.color.Color_FFF7CA);
		mMsgTitleTextView = (TextView) view.findViewById(R.id.msg_title_textView);
	}

	public void setCartMessage(MYCartMessage msg) {
		
		// A null message leaves the current text and visibility unchanged; the String overload has
		// no such check.
		if (msg != null) {
			mMsgTitleTextView.setText(msg.content);
			mMessageTitleRelativeLayout.setVisibility(View.VISIBLE);
		}
	}

	public void setCartMessage(String msg) {
		mMsgTitleTextView.setText(msg);
		
		mMessageTitleRelativeLayout.setVisibility(View.VISIBLE);
	}
	
	public void setCartMessageBackColor(int resColor) {
		
		mMessageTitleRelativeLayout.setBackgroundResource(resColor);
	}
	/**
	 * 
	 * @param gravity:true center   false:left
	 */
	public void setCartMessageGravity(boolean gravity) {
		
		// Fresh WRAP_CONTENT params replace whatever the inflated layout gave the text view, so
		// its other layout rules and margins are dropped.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Writes the rule slot directly: RelativeLayout.TRUE centres the text, and 0 clears the
		// rule, which leaves the text at the parent's top-left.
		params.getRules()[RelativeLayout.CENTER_IN_PARENT] = gravity ? RelativeLayout.TRUE : 0;
		mMsgTitleTextView.setLayoutParams(params);
	}
	
	public void setMessageIcon(int resId) {
		
		// Puts the drawable at the start of the text at its intrinsic size; a resId of 0 removes
		// the icon.
		mMsgTitleTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}
}
