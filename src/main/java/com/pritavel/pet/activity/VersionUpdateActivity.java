/*
 * An about screen that shows the app's version and sets click listeners on the header's left
 * button, the update button and the icon. The version line is the version_code string formatted
 * with the version name, followed by the version code in full-width parentheses.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DeviceInfo;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.pet.R;

public class VersionUpdateActivity extends BaseActivity {
    private CommonHeader commonHeader;
    private TextView versionText;
    TextView updateButton;
    private final int maxRetries = 3;
    long checkedAt = 0;
    int attempts = 0;

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);
        commonHeader = (CommonHeader) findViewById(R.id.commonHeader);
        versionText = (TextView) findViewById(R.id.version);
        updateButton = (TextView) findViewById(R.id.version_update_btn);
        commonHeader.getTitleTextView().setText(R.string.about);
        commonHeader.getRightButton().setVisibility(View.GONE);
        commonHeader.getLeftButton().setOnClickListener(new VersionUpdateCloseClickListener(this));
        String name = getString(R.string.version_code, DeviceInfo.getVersionName());
        String code = DeviceInfo.getVersionCode();
        // For example, the formatted name followed by "（" + code + "）" gives text ending in （123）
        // when the code is "123".
        versionText.setText(name + "（" +code + "）");
        updateButton.setOnClickListener(new VersionUpdateClickListener(this));
        TextView icon = (TextView) findViewById(R.id.icon);
        icon.setOnClickListener(new VersionEasterEggClickListener(this));
    }
}
