/*
 * Bottom dialog for picking a product's style, size and buy amount. open() records the activity,
 * shows its loading indicator and requests SKU info, and SkuRequestListener fills the fields and
 * shows the dialog on the first response. Tapping a style or size value edits the selected SKU.
 * syncSelectedSku then matches the edit to a real SKU and requests fresh info, whose response
 * rebuilds both rows. Confirm reports the choice to the buy listener, and to the SKU change
 * listener if the SKU differs from the first loaded one.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.ProductStyleDTO;
import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYValueInfo;
import com.pritavel.pet.uiwidget.BuyAmountView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SkuSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Value chip padding in pixels: 10 dp horizontally and half that vertically.
     */
    private int padding = DisplayUtils.dp2px(10);
    TextView priceText;
    TextView inventoryText;
    TextView selectSizeText;
    TextView styleTitleText;
    TextView confirmButton;
    private OnSkuChangeListener skuChangeListener;
    BaseActivity activity;

    SimpleDraweeView productPic;
    /**
     * SKU id from the first load, stored as a string.
     */
    String originalSkuId;
    BuyAmountView amountView;
    TextView sizeTitleText;
    /**
     * True while a request is in flight. requestSkuInfo sets it and
     * SkuRequestListener.onRequestFinish clears it.
     */
    boolean loading;
    /**
     * Set by open() so the first successful response shows the dialog, and cleared after each
     * successful response.
     */
    boolean showOnLoad;
    ProductStyleDTO.ProductStyle productStyle;
    ArrayList<MYValueInfo> availableSizes = new ArrayList<MYValueInfo>();// 缓存可选的尺寸
    ArrayList<MYValueInfo> availableStyles = new ArrayList<MYValueInfo>();// 缓存可选的款式

    public SkuSelectDialog(Context context) {
        super(context, R.style.ShareDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        super.setContentView(R.layout.dialog_shop);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = DisplayUtils.getDisplayWidth();

        productPic = (SimpleDraweeView) findViewById(R.id.product_pic);
        priceText = (TextView) findViewById(R.id.product_price);
        inventoryText = (TextView) findViewById(R.id.product_inventory);
        selectSizeText = (TextView) findViewById(R.id.product_select_size);
        styleTitleText = (TextView) findViewById(R.id.select_style_title);
        styleContainer = (FlowLayout) findViewById(R.id.product_species_select);
        sizeTitleText = (TextView) findViewById(R.id.select_size_title);
        sizeContainer = (FlowLayout) findViewById(R.id.product_size_select);
        confirmButton = (TextView) findViewById(R.id.product_confirm);
        amountView = (BuyAmountView) findViewById(R.id.product_buy_amount);

        ((ImageView) findViewById(R.id.dialog_shop_dimiss)).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Builds one value chip. The value matching the selected SKU is checked first, so a selected
     * value looks selected even when it is also disabled. Otherwise, disabled values get the solid
     * grey style and the rest get a grey border. The click listener is attached whether or not the
     * value is disabled.
     */
    @NonNull
    private TextView createValueView(MYValueInfo property, boolean disable, boolean isStyle) {
        TextView view = new TextView(getContext());
        view.setText(property.value_name);
        if (isStyle) {
            if (property.value_id == productStyle.selected_sku_info.style_value_id) {
                view.setBackgroundResource(R.drawable.orange_border);
                view.setTextColor(getContext().getResources().getColor(R.color.app_color));
            } else if (disable) {
                view.setBackgroundResource(R.drawable.btn_gray_solid);
                view.setTextColor(getContext().getResources().getColor(R.color.color_9));
            } else {
                view.setBackgroundResource(R.drawable.gray_border);
                view.setTextColor(getContext().getResources().getColor(R.color.color_3));
            }
        } else {
            if (property.value_id == productStyle.selected_sku_info.size_value_id) {
                view.setBackgroundResource(R.drawable.orange_border);
                view.setTextColor(getContext().getResources().getColor(R.color.app_color));
            } else if (disable) {
                view.setBackgroundResource(R.drawable.btn_gray_solid);
                view.setTextColor(getContext().getResources().getColor(R.color.color_9));
            } else {
                view.setBackgroundResource(R.drawable.gray_border);
                view.setTextColor(getContext().getResources().getColor(R.color.color_3));
            }
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Styles become those found in some SKU with the selected size, and sizes those found in some
     * SKU with the selected style. For example, with SKUs (S, red), (S, blue) and (M, red) and the
     * selection (S, red), the styles are red and blue and the sizes are S and M.
     */
    void updateAvailableValues() {
        ArrayList<MYItemSkuInfo> skuInfos = new ArrayList<MYItemSkuInfo>();
        availableStyles.clear();
        for (MYItemSkuInfo skuInfo : productStyle.item_sku_list) {
            if (productStyle.selected_sku_info.size_value_id == skuInfo.size_value_id) {
                skuInfos.add(skuInfo);
            }
        }

        for (MYItemSkuInfo skuInfo : skuInfos) {
            for (MYValueInfo info : productStyle.item_style.value_info) {
                if (skuInfo.style_value_id == info.value_id) {
                    availableStyles.add(info);
                }
            }
        }

        skuInfos = new ArrayList<MYItemSkuInfo>();
        availableSizes.clear();
        for (MYItemSkuInfo skuInfo : productStyle.item_sku_list) {
            if (productStyle.selected_sku_info.style_value_id == skuInfo.style_value_id) {
                skuInfos.add(skuInfo);
            }
        }

        for (MYItemSkuInfo skuInfo : skuInfos) {
            for (MYValueInfo info : productStyle.item_size.value_info) {
                if (skuInfo.size_value_id == info.value_id) {
                    availableSizes.add(info);
                }
            }
        }
    }

    /**
     * Sets loading before enqueueing. Both ids go into a JSON body, and SkuRequestListener handles
     * the response.
     */
    private void requestSkuInfo(String sale_item_id, String sku_id) {
        loading = true;
        ApiCallback listener = new SkuRequestListener(this);
        SignedGsonRequest<ProductStyleDTO> request =
                new SignedGsonRequest<ProductStyleDTO>("http://api.shop.example/sale_item/styleSizeInfo/",
                        ProductStyleDTO.class, listener.getListener(), listener.getErrorListener());
        Map<Object, Object> params = new HashMap<Object, Object>();
        params.put("sale_item_id", sale_item_id);
        params.put("sku_id", sku_id);
        request.setParams(GsonUtils.toJson(params));
        ProductApi.enqueue(request);
    }

    private FlowLayout styleContainer;
    private FlowLayout sizeContainer;

    /**
     * Rebuilds the row from scratch, with one chip per value in value_info order; onClick relies
     * on that order. A show value of 1 displays the row, and any other value hides it along with
     * its title.
     */
    void updateStyleOptions() {
        styleContainer.removeAllViews();
        if (productStyle.item_style.show == 1) {
            styleTitleText.setVisibility(View.VISIBLE);
            styleContainer.setVisibility(View.VISIBLE);
            for (MYValueInfo item_style : productStyle.item_style.value_info) {
                View view;
                if (availableStyles.contains(item_style)) {
                    view = createValueView(item_style, false, true);
                } else {
                    view = createValueView(item_style, true, true);
                }
                styleContainer.addView(view);
            }
        } else {
            styleTitleText.setVisibility(View.GONE);
            styleContainer.setVisibility(View.GONE);
        }
    }

    void updateSizeOptions() {
        sizeContainer.removeAllViews();
        if (productStyle.item_size.show == 1) {
            sizeTitleText.setVisibility(View.VISIBLE);
            sizeContainer.setVisibility(View.VISIBLE);
            for (MYValueInfo size : productStyle.item_size.value_info) {
                View view;
                if (availableSizes.contains(size)) {
                    view = createValueView(size, false, false);
                } else {
                    view = createValueView(size, true, false);
                }
                sizeContainer.addView(view);
            }
        } else {
            sizeTitleText.setVisibility(View.GONE);
            sizeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Records which value the user changed last: true for size, false for style. syncSelectedSku
     * keeps that value when it has to jump to another SKU.
     */
    private boolean lastSelectedSize;

    /**
     * Reconciles the edited selection with the SKU list. If the edited pair is not in the list (by
     * MYItemSkuInfo equality), it switches to the first SKU sharing the value just picked. For
     * example, picking size M while blue is selected, when only (M, red) exists, selects (M, red).
     * If no SKU shares that value, the edited selection stays as it is. If the pair is in the
     * list, the matching entry's sale item and SKU ids are copied in. Either way, new info is
     * requested unless a request is already loading.
     */
    void syncSelectedSku() {
        if (!productStyle.item_sku_list.contains(productStyle.selected_sku_info)) {
            if (lastSelectedSize) {
                for (MYItemSkuInfo MYItemSkuInfo : productStyle.item_sku_list) {
                    if (productStyle.selected_sku_info.size_value_id == MYItemSkuInfo.size_value_id) {
                        productStyle.selected_sku_info = MYItemSkuInfo;
                        break;
                    }
                }
            } else {
                for (MYItemSkuInfo MYItemSkuInfo : productStyle.item_sku_list) {
                    if (productStyle.selected_sku_info.style_value_id == MYItemSkuInfo.style_value_id) {
                        productStyle.selected_sku_info = MYItemSkuInfo;
                        break;
                    }
                }
            }
        } else {
            MYItemSkuInfo MYItemSkuInfo = productStyle.item_sku_list.get(productStyle.item_sku_list
                    .indexOf(productStyle.selected_sku_info));
            productStyle.selected_sku_info.sale_item_id = MYItemSkuInfo.sale_item_id;
            productStyle.selected_sku_info.sku_id = MYItemSkuInfo.sku_id;
        }
        if (!loading) {
            requestSkuInfo(productStyle.selected_sku_info.sale_item_id + "",
                    productStyle.selected_sku_info.sku_id + "");
        }
    }

    public final void setOnSkuChangeListener(OnSkuChangeListener listener) {
        skuChangeListener = listener;
    }

    public final void setOnBuyListener(OnBuyListener listener) {
        buyListener = listener;
    }

    /**
     * The dialog is not shown here but by the first successful response, which is why showOnLoad
     * is set. The amount resets to 1 on each open. The activity may be null, in which case no
     * loading indicator is shown.
     */
    public final void open(String sale_item_id, String sku_id, BaseActivity activity) {
        showOnLoad = true;
        amountView.setAmount(1);
        this.activity = activity;
        if (activity != null) {
            activity.showDefaultLoading();
        }
        requestSkuInfo(sale_item_id, sku_id);
    }

    private OnBuyListener buyListener;

    @Override
    public final void onClick(View view) {
        // Value chips are told apart from the buttons by their parent row. A chip's index in its
        // row equals its index in value_info because the rows are built in that order.
        if (view.getParent() == sizeContainer) {
            int idx = sizeContainer.indexOfChild(view);
            MYValueInfo info = productStyle.item_size.value_info.get(idx);
            productStyle.selected_sku_info.size_value_id = info.value_id;
            lastSelectedSize = true;
            syncSelectedSku();
        } else if (view.getParent() == styleContainer) {
            int idx = styleContainer.indexOfChild(view);
            MYValueInfo info = productStyle.item_style.value_info.get(idx);
            productStyle.selected_sku_info.style_value_id = info.value_id;
            lastSelectedSize = false;
            syncSelectedSku();
        } else {
            switch (view.getId()) {
                case R.id.dialog_shop_dimiss:
                    this.dismiss();
                    break;
                // Confirm first reports the purchase with selectOnly false. It then reports an SKU
                // change only if the current SKU id differs from originalSkuId, and finally
                // closes.
                case R.id.product_confirm:
                    if (buyListener != null) {
                        buyListener.onBuy(productStyle.sale_item, productStyle.selected_sku_info,
                                amountView.getAmount(), false);
                    }
                    if (skuChangeListener != null && !originalSkuId.equals(productStyle.selected_sku_info.sku_id + "")) {
                        skuChangeListener.onSkuChange(productStyle.selected_sku_info.sale_item_id + "",
                                productStyle.selected_sku_info.sku_id + "");
                    }
                    this.dismiss();
                    break;
            }
        }
    }

    public static interface OnSkuChangeListener {
        public void onSkuChange(String sale_item_id, String sku_id);
    }

    public static interface OnBuyListener {
        public void onBuy(MYSaleItemInfo sale_item, MYItemSkuInfo sku_item, int amount, boolean selectOnly);
    }

}
