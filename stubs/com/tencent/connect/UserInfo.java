// Stand-in for the Tencent QQ SDK's UserInfo: QQ is not installed, so the request is cancelled.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;

public class UserInfo {
    public UserInfo(Context context, Object token) {
    }

    public void getUserInfo(IUiListener listener) {
        listener.onCancel();
    }
}
