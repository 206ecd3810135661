/*
 * Handles the SKU info response for SkuSelectDialog, writing results straight into the dialog's
 * package-private fields and views. onRequestFinish clears the loading flag so later selections
 * can send a new request. On success, the dialog is shown only on the first load, the price,
 * stock, titles and amount limit are filled in, and both option rows are rebuilt.
 */
package com.pritavel.pet.dialog;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ProductStyleDTO;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.R;

final class SkuRequestListener extends ApiCallback {

    final SkuSelectDialog owner;

    SkuRequestListener(final SkuSelectDialog d) {
        super();
        owner = d;
    }

    @Override
    public final void onRequestFinish() {
        // syncSelectedSku skips requests while loading is true, so clearing the flag here lets the
        // next request through.
        owner.loading = false;
        if (owner.activity != null) {
            owner.activity.dismissLoading();
        }
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO obj) {
        ProductStyleDTO result = (ProductStyleDTO) obj;
        // Returns with every field unchanged, including showOnLoad, so a first load without
        // content does not show the dialog.
        if (result == null || result.content == null) {
            return;
        }
        owner.productStyle = result.content;
        // 处理商品信息
        if (owner.showOnLoad) {
            // originalSkuId is taken only on the first load. On confirm, onClick compares against
            // it to decide whether to report an SKU change.
            if (result.content.selected_sku_info != null) {
                owner.originalSkuId = "" + result.content.selected_sku_info.sku_id;
            }
            owner.show();
        }
        owner.showOnLoad = false;
        owner.availableSizes.clear();
        owner.availableSizes.addAll(owner.productStyle.item_size.value_info);
        owner.availableStyles.clear();
        owner.availableStyles.addAll(owner.productStyle.item_style.value_info);
        ImageLoader.load(owner.productStyle.sale_item.getProductImage(), owner.productPic);
        String price = "\u00a5"
                + NumberFormatUtils.formatDecimal(owner.productStyle.sale_item.sale_price);
        owner.priceText.setText(price);
        // Stock above 99 is shown as "99+": for example, 150 becomes "99+" while 7 stays "7". The
        // exact stock still caps the buy amount below.
        String count =
                owner.productStyle.sale_item.stock > 99 ? "99+" : owner.productStyle.sale_item.stock + "";
        String inventory = owner.getContext().getResources().getString(R.string.product_inventory, count);
        owner.inventoryText.setText(inventory);
        owner.selectSizeText.setText(owner.productStyle.style_size_title);
        owner.sizeTitleText.setText(owner.productStyle.item_size.key_name);
        owner.styleTitleText.setText(owner.productStyle.item_style.key_name);
        owner.amountView.setMaxAmount(owner.productStyle.sale_item.stock);
        // 没有库存时禁用确认按钮
        if (owner.productStyle.sale_item.stock > 0) {
            owner.confirmButton.setEnabled(true);
        } else {
            owner.confirmButton.setEnabled(false);
        }
        // The available lists must be recomputed before the rows are rebuilt, because the rebuild
        // greys out values missing from them.
        owner.updateAvailableValues();
        owner.updateStyleOptions();
        owner.updateSizeOptions();
    }

}
