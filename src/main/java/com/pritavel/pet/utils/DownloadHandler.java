/*
 * Applies download messages to the UpdateDownloader dialog, on the looper thread that was current
 * when that downloader was built. Message 0 sets the bar range to 100, 1 shows owner.progress on
 * the bar and the label, and 2 resets progress.
 */
package com.pritavel.pet.utils;

import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
		UpdateDownloader owner;
		/*package*/ DownloadHandler(UpdateDownloader owner){
		    this.owner = owner;
		}
        @Override
	    public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:// 开始下载
            	owner.progressBar.setMax(100);
                break;
            case 1:// 下载中
            	owner.progressBar.setProgress(owner.progress);
                if (owner.progress >= 100) {
                	owner.progress = 100;
                }
                owner.progressText.setText(owner.progress + "%");
                break;
            case 2:// 完成
            	owner.progress = 0;
                break;
            default:
                break;
            }
        }
}
