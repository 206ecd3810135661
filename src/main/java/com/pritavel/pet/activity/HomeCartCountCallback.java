/*
 * Updates the home screen's cart badge with the count from a ShoppingCartCount response, after the
 * base success handling runs. Error display is turned off for this request.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ShoppingCartCount;

final class HomeCartCountCallback extends ApiCallback<ShoppingCartCount> {
    final HomeActivity activity;

    HomeCartCountCallback(HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected final boolean needShowError() {
        return false;
    }

    @Override
    public final void onRequestSuccess(BaseDTO data) {
        super.onRequestSuccess(data);
        this.activity.updateCartBadge(((ShoppingCartCount) data).content);
    }
}
