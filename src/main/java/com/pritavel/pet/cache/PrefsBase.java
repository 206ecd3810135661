/*
 * Lets each subclass reach its own SharedPreferences file without passing a name. Every access
 * walks the call stack to find the first class calling into PrefsBase and opens the file named by
 * that class's @PrefName. Each call does a fresh lookup and returns a fresh editor, so writes must
 * chain on one editor before commit or apply.
 */
package com.pritavel.pet.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pritavel.commons.ContextHolder;

public abstract class PrefsBase {

    /**
     * The calling frame must belong to the annotated class itself. A missing annotation or an
     * unknown class ends in a RuntimeException that wraps the cause.
     */
    private static String getPrefName() {
        StackTraceElement[] ste = Thread.currentThread().getStackTrace();
        String prefsName = null;

        final String cls = PrefsBase.class.getName();
        int i = 0;
        for (; i < ste.length; i++) {
            String clsName = ste[i].getClassName();
            if (cls.equals(clsName)) {
                break;
            }
        }
        // When no PrefsBase frame is found, the scan for a caller begins at the second frame.
        if (i >= ste.length) {
            i = 0;
        }
        // skip current class
        i++;

        for (; i < ste.length; i++) {
            String clsName = ste[i].getClassName();
            if (!cls.equals(clsName)) {
                prefsName = clsName;
                break;
            }
        }

        if (prefsName == null) {
            throw new NullPointerException("caller class name is null");
        }
        try {
            Class<?> clazz = Class.forName(prefsName);
            PrefName annotation = clazz.getAnnotation(PrefName.class);
            if (null != annotation) {
                return annotation.name();
            } else {
                throw new RuntimeException("Not found annotation @PrefName on class:" + prefsName);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected static SharedPreferences getPrefs() {
        String name = getPrefName();
        if (TextUtils.isEmpty(name)) {
            throw new NullPointerException("Shared preferences name is null or empty");
        }
        return ContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    protected static void clearPrefs() {
        // Clears only the calling class's file, since the name is resolved from the caller.
        getEditor().clear().commit();
    }

}
