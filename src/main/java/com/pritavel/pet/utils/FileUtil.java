/*
 * Helpers for files on external storage: a new .jpg path in an app-named folder, and recursive
 * deletion of a file or directory tree.
 */
package com.pritavel.pet.utils;

import android.os.Environment;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileUtil {
	public static File createImageFile() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		// Shows a toast, and the method then returns null.
		if (!sdCardExist) {
			CommonUtils.showToast("SD卡不可用");
			sdCardExist = false;
		}
		File dir = null;
		if (sdCardExist) {
			String name = ResourceUtils.getString(R.string.app_name);
			dir = new File(Environment.getExternalStorageDirectory(), name);
			if (!dir.exists()) {
				dir.mkdirs();// 创建sd卡上文件
			}
		}
		File newFile = null;
		if (dir != null) {
			// The name uses the time to the millisecond; the File is returned without creating the
			// file on disk.
			String fileName = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()).toString() + ".jpg";
			newFile = new File(dir, fileName);
		}
		return newFile;
	}

	public static void deleteRecursively(File file) {
		if (file == null) {
			return;
		}
		if (file.isFile() && file.exists()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
			} else {
				// Children are deleted first, because a directory must be empty before it can be
				// deleted.
				for (File child : files) {
					deleteRecursively(child);
				}
				file.delete();
			}
		}
	}
}
