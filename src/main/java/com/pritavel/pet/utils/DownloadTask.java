/*
 * Downloads the update APK on a background thread and reports progress through the owner's
 * handler. Back on the main thread it closes the progress dialog and, if the file came down,
 * starts the system installer. Before installing, it compares the first signing certificate of
 * this app's installed copy with that of the downloaded archive. It refuses the install, with a
 * toast, when they differ or when the archive's signature can't be read. All state (file, URL,
 * dialog and progress) lives on the UpdateDownloader owner.
 */
package com.pritavel.pet.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;

import com.pritavel.commons.utils.SignatureUtils;
import com.pritavel.pet.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

 final class DownloadTask extends AsyncTask {
	 UpdateDownloader owner;
        /*package*/ DownloadTask(UpdateDownloader owner){
	    this.owner = owner;
	}
    @Override
	protected Object doInBackground(Object... arg0) {
		// Runs off the main thread; the Boolean result is handed to onPostExecute.
		return downloadApk();
	}

	@Override
	protected void onPostExecute(Object result) {
        // downloadApk returns a literal true or false on every path, so this unboxing gets a
        // value.
        Boolean success = (Boolean)result;
		// The dialog is closed whether or not the download succeeded.
		if(owner.progressDialog != null){
			owner.progressDialog.cancel();
		}

		if (success) {



			//安装程序的逻辑
			boolean isInstall = true;
			// 判断期望安装路径上的apk和本地已经安装了的apk的签名是否匹配，不匹配，则不安装,提示用户

            Context context = owner.context;
            String savePath = owner.apkFile.toString();

            int sdkVersion = Build.VERSION.SDK_INT;
            String installedSignature = "";

            PackageManager pm = context.getPackageManager();
            // Scans the installed packages for this app's own package name to read the signature
            // it was installed with.
            List<PackageInfo> apps = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
            // 取得本地已经安装的软件签名，判断软件是否已经有存在的操作
            if(apps != null){
                Iterator<PackageInfo> iter = apps.iterator();
                while(iter != null && iter.hasNext()){
                    PackageInfo packageinfo = iter.next();
                    if(packageinfo != null){
                        String packageName = packageinfo.packageName;
                        if (context.getPackageName().equals(packageName)) {
                            if (packageinfo.signatures != null && packageinfo.signatures.length > 0) {
                                System.out.println("----------------------"
                                        + packageinfo.signatures[0]
                                        .toCharsString());
                                installedSignature = packageinfo.signatures[0]
                                        .toCharsString();
                                // Only the first certificate is kept for the comparison.
                                break;
                            }
                        }
                    }
                }
            }

            //判断本地有没有安装该应用
            if (TextUtils.isEmpty(installedSignature)) {
                // When no installed signature is found, nothing is compared and the install goes
                // ahead.
                isInstall = true;
            }
            //判断签名
            String apkSignature = "";
            if (!TextUtils.isEmpty(installedSignature)) {
                // Below API 14 the archive signature comes from SignatureUtils; otherwise it comes
                // from PackageManager.getPackageArchiveInfo.
                if (sdkVersion < 14) {
                    apkSignature = SignatureUtils.getApkSignature(savePath);
                } else if (sdkVersion >= 14) {
                    if (!TextUtils.isEmpty(savePath)) {
                        PackageManager pmManager = context.getPackageManager();
                        PackageInfo packageInfo = pmManager.getPackageArchiveInfo(savePath, PackageManager.GET_SIGNATURES);
                        if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                            apkSignature = packageInfo.signatures[0].toCharsString();
                        }
                    }
                }

                // An unreadable archive signature blocks the install, just as a mismatch does.
                if (TextUtils.isEmpty(apkSignature)) {
                    //获取签名失败,无法校验签名,不安装
                    isInstall = false;
                    CommonUtils.showToast(R.string.sign_different);
                } else {
                    if (!TextUtils.isEmpty(installedSignature) && !TextUtils.isEmpty(apkSignature)) {
                        if (installedSignature.equals(apkSignature)) {
                            //两个签名相等，继续处理下面的安装逻辑
                            isInstall = true;
                        } else {
                            //两者签名不一致
                            isInstall = false;
                            CommonUtils.showToast(R.string.sign_different);
                        }
                    }
                }
            }
            //执行安装[提示窗口]
            if (isInstall) {
                try {
                    // ACTION_VIEW with the package-archive MIME type hands the file to the system
                    // installer; a failure to start it is ignored.
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.fromFile(owner.apkFile),
                            "application/vnd.android.package-archive");
                    owner.context.startActivity(i);
                } catch (Exception e) {
                }
            }
		}
	}

	/**
	 * Streams the file at owner.version.url into owner.apkFile. It returns true on completion and
	 * false on any exception, and the finally block closes the streams and the connection on both
	 * paths.
	 */
	Boolean downloadApk() {
		HttpURLConnection conn = null;
		BufferedInputStream inStream = null;
		BufferedOutputStream outStream = null;
		try {
            Message msg = new Message();
			// Removes any earlier download so the new file starts empty.
			owner.apkFile.delete();
			URL url = new URL(owner.version.url);
			conn = (HttpURLConnection) url.openConnection();
			// Only connecting is limited, to 10 s; reads have no timeout set here.
			conn.setConnectTimeout(10000);
			conn.connect();
			/* 取得文件大小 */
			long length = conn.getContentLength();

			msg.what = 0;
			owner.handler.sendMessage(msg);

			inStream = new BufferedInputStream(conn.getInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(owner.apkFile));
			byte[] buffer = new byte[1024 * 100];
			int len;
			long total = 0;

			while ((len = inStream.read(buffer)) > 0) {
				/* 将Buffer中的数据写到outputStream对象中 */
				outStream.write(buffer, 0, len);
				total += len;
				/* 将进度显示到页面 */
				if (length > 0) {
					// Gives the percent of bytes received so far; for example, 500,000 of
					// 2,000,000 gives 25. With an unknown length (-1), progress stays unchanged.
					owner.progress = (int) ((total * 100) / length);
				}

				msg = new Message();
				msg.what = 1;
				// Each chunk posts a delayed update message; the handler reads owner.progress when
				// the message runs, not the value at the time of posting.
				owner.handler.sendMessageDelayed(msg, 500);
			}

			// 下载完毕
			msg = new Message();
			msg.what = 2;
			owner.handler.sendMessage(msg);

			inStream.close();
			outStream.close();
			conn.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (inStream != null) inStream.close();
			} catch (Exception ignored) {
			}
			try {
				if (outStream != null) outStream.close();
			} catch (Exception ignored) {
			}
			if (conn != null) conn.disconnect();
		}

		return true;
	}

}
