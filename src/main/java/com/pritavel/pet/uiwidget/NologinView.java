/*
 * Fills a white, centered, vertical layout with a not-logged-in prompt made of a message text and
 * two buttons. setMessage replaces the text. Each button click goes through PageNavigator: login
 * uses openLoginFresh and register uses openLogin.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.utils.PageNavigator;

public class NologinView extends LinearLayout implements View.OnClickListener {
	private Button mLoginButton;
	private Button mRegisterButton;
	private TextView mMessage;

	public NologinView(Context context) {
		super(context);
		initView();
	}

	public NologinView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

    @TargetApi(11)
    public NologinView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

	@TargetApi(21)
	public NologinView(Context context, AttributeSet attrs,
                       int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
        initView();
	}

	/**
	 * Orientation, background and gravity are set on this view itself, so the inflated children
	 * are stacked vertically and centered on white.
	 */
	private void initView() {
		setOrientation(LinearLayout.VERTICAL);
		setBackgroundResource(R.color.white);
		setGravity(Gravity.CENTER);
		LayoutInflater.from(getContext()).inflate(R.layout.layout_user_no_login, this);
		
		mLoginButton = (Button) findViewById(R.id.mLogin);
		mRegisterButton = (Button) findViewById(R.id.mResgister);
		mMessage = (TextView) findViewById(R.id.hello);
		
		mLoginButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);

	}

	@Override
	public void onClick(final View view) {
		if (view.getId() == R.id.mLogin) {
            PageNavigator.openLoginFresh(getContext());
		}

		if (view.getId() == R.id.mResgister) {
            // openLogin needs a BaseActivity, so this view must sit in a BaseActivity context or
            // the cast throws ClassCastException.
            PageNavigator.openLogin((BaseActivity) getContext());
		}
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}
	
	

}
