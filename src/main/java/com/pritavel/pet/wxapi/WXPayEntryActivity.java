package com.pritavel.pet.wxapi;

import com.pritavel.pet.utils.EventDispatcher;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelbase.ConstantsAPI;

/**
 * WeChat starts this screen with its answer to a pay request; the answer goes to the pay screen
 * that waits for it (EventDispatcher's pay subscriber), and this screen closes as WXEntryActivity does.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventDispatcher.postPayEvent(resp.errCode == BaseResp.ErrCode.ERR_OK);
        }
    }
}
