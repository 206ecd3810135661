package com.pritavel.pet.nativelib;

import android.content.Context;

import com.pritavel.pet.utils.CodecUtil;

public final class NativeBridge {
    /**
     * Signs the joined request parameters: the lower-case hex MD5 of the data followed by the
     * app's package name.
     */
    public static String getSignature(Context context, String data) {
        return CodecUtil.md5(data + context.getPackageName());
    }
}
