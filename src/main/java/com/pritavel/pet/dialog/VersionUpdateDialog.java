/*
 * Centered dialog announcing a new app version, with an update button and a cancel button.
 * bindVersion must be called before show to fill the texts and wire both buttons. Update goes
 * through UpdateClickListener to VersionUpdateCallback.onUpdate, and cancel goes through
 * ForceUpdateClickListener. The callback field is package-private so those listeners can reach it.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYVersion;

public final class VersionUpdateDialog extends Dialog {

    private Context context;
    private Button cancelButton;
    private Button updateButton;
    private TextView titleText;
    private TextView messageText;
    VersionUpdateCallback listener;

    public interface VersionUpdateCallback {

        public void onExit();

        public void onUpdate();
    }

    public VersionUpdateDialog(Context context, VersionUpdateCallback listener) {
        super(context, R.style.xg_dialog);
        this.context = context;
        this.listener = listener;
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.dialog_version_update);
        cancelButton = (Button) findViewById(R.id.btn_out);
        updateButton = (Button) findViewById(R.id.btn_update);
        titleText = (TextView) findViewById(R.id.update_title);
        messageText = (TextView) findViewById(R.id.update_msg);
    }

    public final void bindVersion(MYVersion version) {
        if (version == null)
            return;
        String notice_title;
        // Empty or null notice texts fall back to the version_update_titles and version_update_msg
        // strings.
        if (!TextUtils.isEmpty(version.notice_title)) {
            notice_title = version.notice_title;
        } else {
            notice_title = context.getString(R.string.version_update_titles);
        }
        titleText.setText(notice_title);
        String content;
        if (!TextUtils.isEmpty(version.notice_content)) {
            content = version.notice_content;
        } else {
            content = context.getString(R.string.version_update_msg);
        }
        messageText.setText(content);
        // A forced update blocks dismissal by back, outside touch or the search key, leaving
        // cancel (labelled to leave the app) and update as the only exits. An optional update
        // allows outside-touch dismissal.
        if (version.isForceUpdate()) {
            cancelButton.setText(R.string.version_out_app);
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            setOnKeyListener(new SearchKeyListener(this));
        } else {
            cancelButton.setText(R.string.version_next);
            setCanceledOnTouchOutside(true);
        }
        cancelButton.setOnClickListener(new ForceUpdateClickListener(this, version));
        updateButton.setOnClickListener(new UpdateClickListener(this));
    }

}
