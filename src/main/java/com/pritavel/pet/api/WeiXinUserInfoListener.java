/*
 * Last step of the Weixin login: checks the profile reply, then passes both the earlier token and
 * the profile to the OauthLoginListener.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.WeiXinToken;
import com.pritavel.pet.model.WeiXinUserInfo;

final class WeiXinUserInfoListener extends ApiCallback<WeiXinUserInfo> {
    final WeiXinToken token;
    final OauthLoginListener listener;

    WeiXinUserInfoListener(WeiXinToken weiXinToken, OauthLoginListener oauthLoginListener) {
        this.token = weiXinToken;
        this.listener = oauthLoginListener;
    }

    @Override
    public final void onRequestError(BaseDTO baseDTO) {
        this.listener.OauthLoginFail();
    }

    @Override
    public final void onRequestSuccess(BaseDTO baseDTO) {
        WeiXinUserInfo weiXinUserInfo = (WeiXinUserInfo) baseDTO;
        if (weiXinUserInfo != null && weiXinUserInfo.unionid != null && weiXinUserInfo.openid != null) {
            // The token and the profile get the same authtype value before the listener sees them.
            // A profile lacking unionid or openid triggers neither success nor failure.
            weiXinUserInfo.authtype = 4;
            this.token.authtype = 4;
            this.listener.OauthLoginSuccess(this.token, weiXinUserInfo);
        }
    }
}
