/*
 * Shows or hides the address screen's message banner from a server tip. When the response's
 * content map holds a non-empty "address_tips" entry, the banner gets that text on a white
 * background with no icon. Otherwise the banner is hidden, including for a null response or a
 * missing map. Error display is turned off for this request.
 */
package com.pritavel.pet.activity;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UseIdCardDescDto;

final class AddressTipsCallback extends ApiCallback {
    final AddressActivity activity;

    AddressTipsCallback(AddressActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO dto) {
        UseIdCardDescDto descDto = (UseIdCardDescDto) dto;
        String tips = null;
        if (descDto != null && descDto.content != null) {
            tips = descDto.content.get("address_tips");
        }
        if (!TextUtils.isEmpty(tips)) {
            this.activity.messageView.setCartMessage(tips);
            this.activity.messageView.setCartMessageBackColor(R.color.white);
            this.activity.messageView.setMessageIcon(0);
            this.activity.messageView.setVisibility(View.VISIBLE);
            return;
        }
        this.activity.messageView.setVisibility(View.GONE);
    }

    /**
     * The empty body means nothing is done here on a session failure.
     */
    @Override
    public final void onSessionFailure() {
    }
}
