/*
 * Drives an app update. showUpdateDialog offers the version, and the dialog calls back onUpdate to
 * download and install it, or onExit to quit through HomeActivity. The package-private fields are
 * state shared with DownloadTask, which fills apkFile and progress, and with DownloadHandler,
 * which draws progress onto the dialog.
 */
package com.pritavel.pet.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dialog.VersionUpdateDialog;
import com.pritavel.pet.model.MYVersion;

import java.io.File;

public final class UpdateDownloader implements VersionUpdateDialog.VersionUpdateCallback {
    Context context;
    File apkFile;
    MessageDialog progressDialog;
    MYVersion version;
    SeekBar progressBar;
    TextView progressText;
    int progress;

    // 下载进度管理Handler
    @SuppressLint("HandlerLeak")
	Handler handler = new DownloadHandler(this);

    public UpdateDownloader(Context context, MYVersion version) {
        this.context = context;
        this.version = version;
        String fileName = ResourceUtils.getString(R.string.download_save_filename);
        // The APK goes to the public Downloads directory, under a name taken from a string
        // resource.
        this.apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName);
    }

    @Override
    public void onUpdate() {
        progressDialog = new MessageDialog(context, null);
        progressDialog.showSeekBar();
        progressText = progressDialog.getSeekBarText();
        progressDialog.setBlueLineColor(R.color.transparent);
        progressBar = progressDialog.getSeekBar();
        progressBar.setEnabled(false); // 禁止拖动进度条
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getString(R.string.downloading));
        progressDialog.show();
        // The dialog and its bar must exist before the task starts, because both the task and the
        // handler use them.
        new DownloadTask(this).execute();
    }

    @Override
    public void onExit() {
        Intent homeIntent = new Intent(context, HomeActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // CLEAR_TOP removes the activities above HomeActivity, and exit=true is passed along to
        // it.
        homeIntent.putExtra("exit", true);
        context.startActivity(homeIntent);
    }

	public void showUpdateDialog() {
		VersionUpdateDialog update = new VersionUpdateDialog(context, this);
		update.bindVersion(version);
		update.show();
	}

}
