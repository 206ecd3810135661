package com.pritavel.pet.activity;

import com.pritavel.pet.dialog.SkuSelectDialog;
import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYSaleItemInfo;

/**
 * Stores the choice made in the SKU dialog on the activity.
 */
final class ProductSkuSelectListener implements SkuSelectDialog.OnBuyListener
{
  final PetProductDetailActivity activity;
  
  ProductSkuSelectListener(PetProductDetailActivity paramPetProductDetailActivity)
  {
    this.activity = paramPetProductDetailActivity;
  }
  
  @Override
  public final void onBuy(MYSaleItemInfo paramMYSaleItemInfo, MYItemSkuInfo paramMYItemSkuInfo, int paramInt, boolean paramBoolean)
  {
    activity.saleItemId = paramMYSaleItemInfo.sale_item_id;
    activity.isSpu = "" + paramMYSaleItemInfo.is_spu;
    // Without a SKU, the previous skuId is kept.
    if (paramMYItemSkuInfo != null) {
      activity.skuId = "" + paramMYItemSkuInfo.sku_id;
    }
    // Only status "1" enables the add-to-cart button.
    if ("1".equals(paramMYSaleItemInfo.status)) {
      activity.addToCartButton.setEnabled(true);
    } else {
      activity.addToCartButton.setEnabled(false);
    }
    activity.quantity = paramInt;
    // When the flag is false, the item is added to the cart at once. When it is true, only the
    // selection is stored.
    if (!paramBoolean) {
      activity.addToCart(activity.saleItemId, activity.isSpu, activity.skuId, activity.quantity);
    }
  }
}
