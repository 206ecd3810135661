/*
 * Takes the choice made in the sku dialog and copies it into the product page's cart state:
 * saleItemId, isSpu, skuId and quantity. The add-to-cart button is enabled only when the item's
 * status is "1". Unless selectOnly is set, it then adds to the cart with those values.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.dialog.SkuSelectDialog;
import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYSaleItemInfo;

final class ProductSkuSelectListener implements SkuSelectDialog.OnBuyListener
{
  final PetProductDetailActivity activity;
  
  ProductSkuSelectListener(PetProductDetailActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onBuy(MYSaleItemInfo saleItem, MYItemSkuInfo skuItem, int amount, boolean selectOnly)
  {
    activity.saleItemId = saleItem.sale_item_id;
    activity.isSpu = "" + saleItem.is_spu;
    // With no sku chosen, the previous skuId is kept.
    if (skuItem != null) {
      activity.skuId = "" + skuItem.sku_id;
    }
    if ("1".equals(saleItem.status)) {
      activity.addToCartButton.setEnabled(true);
    } else {
      activity.addToCartButton.setEnabled(false);
    }
    activity.quantity = amount;
    if (!selectOnly) {
      activity.addToCart(activity.saleItemId, activity.isSpu, activity.skuId, activity.quantity);
    }
  }
}
