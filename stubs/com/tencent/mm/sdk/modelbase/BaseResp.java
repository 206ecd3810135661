// Stand-in for the old WeChat SDK's BaseResp: the answer WeChat hands back to the app's wxapi activities.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
