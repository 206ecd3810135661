/*
 * Small app-wide helpers: recursive directory size, toasts through the application context,
 * visibility toggling and a position bound check.
 */
package com.pritavel.pet.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.pritavel.pet.MyApplication;

import java.io.File;

public final class CommonUtils {

    /**
     * 递归求取目录大小
     */

    public static long getFolderSize(File f) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path; the resulting
            // exception is caught and the size summed so far is returned.
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFolderSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static void showToast(int resid) {
        showToast(MyApplication.getInstance().getString(resid));
    }

    public static void setVisible(View view, boolean visibile) {
        view.setVisibility(visibile ? View.VISIBLE : View.GONE);
    }

    public static void showToast(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(MyApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
    
    public static boolean isWithinLimit(int position, int size){
    	// Allows positions up to twenty times size; for example, size 3 accepts positions up to
    	// 60.
    	return position <= 20 * size;
    }
}
