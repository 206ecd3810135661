// Stand-in for the old WeChat SDK's WXAPIFactory. WeChat is not installed, so the API it gives sends
// nothing; only a test's own call (setWeChat) makes it present and says what its user does. Then a
// request is answered as WeChat answers: it starts the app's <package>.wxapi.WXEntryActivity (sign-in,
// share) or .wxapi.WXPayEntryActivity (pay) with the answer, which handleIntent hands back. A pay that
// its user makes (ERR_OK) is told to the merchant (setPayNotice) by its prepay id, as WeChat Pay's notice would.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.function.Consumer;

public class WXAPIFactory {
    private static boolean installed;
    private static int userAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static String signInCode;
    private static Consumer<String> payNotice;

    /**
     * For tests only: WeChat is installed or not; its user answers every request with errCode
     * (BaseResp.ErrCode), and a sign-in with that code when it is ERR_OK.
     */
    public static void setWeChat(boolean present, int errCode, String code) {
        installed = present;
        userAnswer = errCode;
        signInCode = code;
        payNotice = null;
    }

    /** For tests only, after setWeChat: who hears of a pay that the user made (its prepay id). */
    public static void setPayNotice(Consumer<String> notice) {
        payNotice = notice;
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            public boolean registerApp(String id) {
                return installed;
            }

            public boolean isWXAppInstalled() {
                return installed;
            }

            public boolean isWXAppSupportAPI() {
                return installed;
            }

            public boolean sendReq(BaseReq req) {
                if (!installed) {
                    return false;
                }
                int command = req instanceof SendAuth.Req ? ConstantsAPI.COMMAND_SENDAUTH
                        : req instanceof PayReq ? ConstantsAPI.COMMAND_PAY_BY_WX : ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX;
                String activity = command == ConstantsAPI.COMMAND_PAY_BY_WX ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
                Intent answer = new Intent().setClassName(context.getPackageName(), context.getPackageName() + activity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("wx_command", command)
                        .putExtra("wx_errcode", userAnswer)
                        .putExtra("wx_transaction", req.transaction)
                        .putExtra("wx_code", userAnswer == BaseResp.ErrCode.ERR_OK ? signInCode : null);
                if (req instanceof PayReq && userAnswer == BaseResp.ErrCode.ERR_OK && payNotice != null) {
                    payNotice.accept(((PayReq) req).prepayId);
                }
                context.startActivity(answer);
                return true;
            }

            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra("wx_command")) {
                    return false;
                }
                int command = intent.getIntExtra("wx_command", 0);
                BaseResp resp;
                if (command == ConstantsAPI.COMMAND_SENDAUTH) {
                    SendAuth.Resp auth = new SendAuth.Resp();
                    auth.code = intent.getStringExtra("wx_code");
                    resp = auth;
                } else if (command == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    resp = new PayResp();
                } else {
                    resp = new SendMessageToWX.Resp();
                }
                resp.errCode = intent.getIntExtra("wx_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
                resp.transaction = intent.getStringExtra("wx_transaction");
                handler.onResp(resp);
                return true;
            }
        };
    }
}
