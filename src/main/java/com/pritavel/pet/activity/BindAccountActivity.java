/*
 * Offers a user who signed in through a third party the choice to bind a new account or an
 * existing one. onCreate reads ThreeLoginParameters from the intent and shows its nickname. Each
 * button opens its bind page with those parameters. onResume finishes the screen once a session
 * exists, so returning here after a successful bind closes it.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.model.ThreeLoginParameters;
import com.pritavel.pet.utils.PageNavigator;

public class BindAccountActivity extends BaseActivity implements View.OnClickListener {
	private ThreeLoginParameters loginParams;
	private TextView nicknameView;
	private Button bindNewButton;
	private Button bindOldButton;
	private TextView skipView;
	private Intent launchIntent;

	@Override
	public final void initHeader() {
		super.initHeader();
		header.getTitleTextView().setText(R.string.account_bind);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_bindNewaccount:
			PageNavigator.openBindNewAccount(this, loginParams);

			break;
		case R.id.btn_bindOldaccount:
			// The existing-account page gets the same parameters, with null as its third argument.
			PageNavigator.openBindOldAccount(this, this.loginParams, null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindaccount);
		initHeader();

		launchIntent = getIntent();
		loginParams = (ThreeLoginParameters) getIntent().getSerializableExtra("ThreeLoginParameters");
		nicknameView = (TextView) findViewById(R.id.mNickname);
		// The intent must carry "ThreeLoginParameters"; otherwise this line throws
		// NullPointerException.
		nicknameView.setText(loginParams.nickName);

		// 绑定新账号
		bindNewButton = (Button) findViewById(R.id.btn_bindNewaccount);
		bindNewButton.setOnClickListener(this);

		// 绑定老账号
		bindOldButton = (Button) findViewById(R.id.btn_bindOldaccount);
		bindOldButton.setOnClickListener(this);

		skipView = (TextView) findViewById(R.id.Skip);
		// setFlags replaces all paint flags with underline only. The skip link is then hidden, and
		// its id falls to the default branch of onClick.
		skipView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		skipView.setOnClickListener(this);

		skipView.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, including the first one after onCreate.
		if (UserSessionApi.isLoggedIn()) {
			finish();
		}
	}

}
