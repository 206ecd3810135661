/*
 * Settings screen that hands its content to a UserCenterViewHolder built on the settingContent
 * view. Activity results are forwarded to the holder, and the user icon is refreshed on creation
 * and on each resume, so changes made on other screens show when the user returns.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;
import com.pritavel.pet.viewholder.UserCenterViewHolder;

public class SettingActivity extends BaseActivity {

    private UserCenterViewHolder userCenterViewHolder;
    private CommonHeader settingHeader;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != userCenterViewHolder)
            userCenterViewHolder.onActivityResult(requestCode, resultCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        settingHeader = (CommonHeader) findViewById(R.id.commonHeader);
        settingHeader.getTitleTextView().setText(R.string.setting);
        userCenterViewHolder = new UserCenterViewHolder(this, findViewById(R.id.settingContent));
        userCenterViewHolder.setListeners();
        userCenterViewHolder.refreshUserIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userCenterViewHolder.refreshUserIcon();
    }
}
