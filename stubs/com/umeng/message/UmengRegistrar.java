// Stand-in for the Umeng push SDK's UmengRegistrar: the device never registers for push, so its id is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
