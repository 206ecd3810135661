/*
 * Handles the server's reply to an add-to-cart request from the product detail page. When the
 * request finishes, it hides the loading indicator and makes the add button clickable again. On
 * code 200 it shows one toast, logs an analytics event, raises the shared cart count in
 * HomeActivity by the ordered quantity, and passes the new count to the page. Any other code shows
 * a different toast.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.utils.CommonUtils;

import java.util.HashMap;

final class AddToCartCallback extends ApiCallback<BaseDTO>
{
  final String saleItemId;
  final String isSpu;
  final String skuId;
  final int quantity;
  final PetProductDetailActivity activity;
  
  AddToCartCallback(PetProductDetailActivity activity, String saleItemId, String isSpu, String skuId, int quantity)
  {
    this.activity = activity;
    this.saleItemId = saleItemId;
    this.isSpu = isSpu;
    this.skuId = skuId;
    this.quantity = quantity;
  }
  
  @Override
  public final void onRequestFinish()
  {
    activity.dismissLoading();
    activity.addToCartButton.setClickable(true);
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    if (dto.code == 200)
    {
      CommonUtils.showToast("\u52a0\u8f66\u6210\u529f");
      // When isSpu is "1", the event records SkuId "0" instead of skuId.
      String trackedSkuId = "1".equals(isSpu) ? "0" : skuId;
      HashMap<String, String> attributes = new HashMap<>();
      attributes.put("SaleItemId", saleItemId);
      attributes.put("SkuId", trackedSkuId);
      AnalyticsTracker.trackEvent("ProductDetailAddToShoppingCartEvent", attributes);
      HomeActivity.setCartCount(HomeActivity.getCartCount() + quantity);
      activity.updateCartCount(HomeActivity.getCartCount());
      return;
    }
    CommonUtils.showToast("\u52a0\u8f66\u5931\u8d25");
  }
}
