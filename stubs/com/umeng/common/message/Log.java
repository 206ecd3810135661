// Stand-in for the Umeng push SDK's log switch com.umeng.common.message.Log.
package com.umeng.common.message;

public class Log {
    public static boolean LOG = false;
}
