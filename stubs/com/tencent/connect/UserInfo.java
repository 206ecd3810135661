// Stand-in for the Tencent QQ SDK's UserInfo: QQ is not installed, so the request is cancelled; when a
// test made it present (Tencent.setQQ), it answers with the nickname and pictures of the signed-in user.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {
    public UserInfo(Context context, Object token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.answerUserInfo(listener);
    }
}
