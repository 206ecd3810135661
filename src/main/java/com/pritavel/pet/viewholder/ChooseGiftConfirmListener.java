/*
 * Sends the gift picked in the selection dialog to the cart's choose-gift endpoint and lets
 * ChooseGiftCallback handle the reply. With no pick it only shows a toast and keeps the dialog
 * open. With a pick the dialog closes whether or not a request was sent.
 */
package com.pritavel.pet.viewholder;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.ShoppCartGifInfo;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;

final class ChooseGiftConfirmListener implements DialogInterface.OnClickListener {
    final PromotionViewHolder owner;
    final PromotionViewHolder.GiftListAdapter adapter;

    ChooseGiftConfirmListener(PromotionViewHolder owner, PromotionViewHolder.GiftListAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (adapter.selectedGift != null) {
            PromotionViewHolder holder = owner;
            ShoppCartGifInfo gift = adapter.selectedGift;
            ApiCallback callback = new ChooseGiftCallback(holder);
            // A gift with an empty sale item id or promotion id sends no request.
            if (gift != null && !TextUtils.isEmpty(gift.saleItemId)
                    && !TextUtils.isEmpty(gift.promotionId)) {

                SignedGsonRequest request = new SignedGsonRequest<BaseDTO>(
                        "https://api.store.example/cart/chooseGift/", BaseDTO.class, callback.getListener(),
                        callback.getErrorListener());

                // The body always carries sale_item_id, promotion_id and is_spu. The sku is added
                // only when is_spu is 0, so a gift with is_spu 1 is sent without a sku.
                HashMap<String,Object> params = new HashMap<String,Object>();
                params.put("sale_item_id", gift.saleItemId);
                params.put("promotion_id", gift.promotionId);
                params.put("is_spu", gift.is_spu);
                if (gift.is_spu == 0) {
                    params.put("sku", gift.sku);
                }
                // The params go out as a JSON string rather than as form fields.
                request.setParams(GsonUtils.toJson(params));

                CartApi.enqueue(request);
            }
            dialog.dismiss();
        } else {
            CommonUtils.showToast(R.string.choose_gift);
        }
    }
}
