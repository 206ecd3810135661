/*
 * Sends a signed request that deletes a saved address by its id, with the id wrapped in a JSON
 * object and the reply parsed as BaseDTO and passed to the caller's ApiCallback.
 */
package com.pritavel.pet.api;

import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

public final class AddressApi extends ApiBase{


    public static void deleteAddress(MYAddress mAddress, ApiCallback<BaseDTO> listener) {
        // A null address returns before anything is built, so the listener never gets a callback.
        if (mAddress == null) {
            return;
        }

        SignedGsonRequest request = new SignedGsonRequest<BaseDTO>("http://api.shop.example/address/delete/", BaseDTO.class, listener.getListener(), listener.getErrorListener());
        Map<String, String> value = new HashMap<String, String>();
        value.put("id", mAddress.id);
        request.setParams(GsonUtils.toJson(value));
        enqueue(request);

    }
}
