/*
 * Shows a product detail screen for the sale item id taken from the "id" extra. The product info
 * comes from a ProductShowFragment placed in a container, which calls back onGetProductDetailDone
 * so the share button can be revealed with the loaded product. Tapping add-to-cart sends a cart
 * request built from the saleItemId, isSpu, skuId and quantity fields as they stand at that
 * moment. The cart badge is refreshed from HomeActivity.getCartCount on every resume, and an
 * analytics event with the sale item id is tracked on create.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.SkuSelectDialog;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.fragment.ProductShowFragment;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.uiwidget.MYShareTV;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;

/**
 * 商品详情
 */
public class PetProductDetailActivity extends BaseActivity implements View.OnClickListener,
        ProductShowFragment.OnGetProductDetailDoneListener {

    private TextView titleText;
    String saleItemId;
    TextView addToCartButton;
    private TextView showCartButton;
    private TextView cartCountText;
    /**
     * Built in onCreate as a ProductSkuSelectListener holding this activity, and public so other
     * classes can reach it through the activity.
     */
    public SkuSelectDialog.OnBuyListener buyListener;
    int quantity;
    String skuId;
    String isSpu;
    private MYShareTV shareView;

    /**
     * Returns without sending anything when the sale item id or isSpu is empty or quantity is 0.
     * Otherwise it posts all four values as JSON params, and the same four values go to
     * AddToCartCallback.
     */
    final void addToCart(String saleItemId, String isSpu, String skuId, int quantity) {
        if (TextUtils.isEmpty(saleItemId) || TextUtils.isEmpty(isSpu) || quantity == 0) {
            return;
        }

        Class<BaseDTO> clazz = BaseDTO.class;
        ApiCallback<BaseDTO> apiCallback = new AddToCartCallback(this, saleItemId, isSpu, skuId, quantity);

        SignedGsonRequest<BaseDTO> request = new SignedGsonRequest<BaseDTO>("http://api.shop.example/cart/add/", clazz,
                apiCallback.getListener(), apiCallback.getErrorListener());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sale_item_id", saleItemId);
        params.put("is_spu", isSpu);
        params.put("sku", skuId);
        params.put("quantity", String.valueOf(quantity));
        request.setParams(GsonUtils.toJson(params));
        ProductApi.enqueue(request);
    }

    public final void updateCartCount(int count) {
        // For example, 5 shows "5" and 100 shows "99+". The badge is hidden for 0 or any negative
        // count.
        String countStr = count > 99 ? "99+" : String.valueOf(count);
        cartCountText.setText(countStr);
        boolean v = count > 0;
        cartCountText.setVisibility(v ? View.VISIBLE : View.GONE);
    }

    public final void setTitleText(int resid) {
        titleText.setText(resid);
    }

    @Override
    protected final boolean allowsRapidTouch() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            finish();
            break;
        case R.id.share:
            shareView.shareSubject();
            break;
        case R.id.show_shopping_cart:
            PageNavigator.openCart((Context) this);
            break;
        case R.id.customer:
            // Opens the customer message screen with the same "id" extra that was stored as
            // saleItemId.
            PageNavigator.openXiaonengMsg(PetProductDetailActivity.this, getIntent().getStringExtra("id"));
            break;
        case R.id.add_to_shopping_cart:
            // Makes the button unclickable before sending, so further taps produce no clicks and
            // no duplicate requests while this one is pending.
            showDefaultLoading();
            addToCartButton.setClickable(false);
            addToCart(saleItemId, isSpu, skuId, quantity);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.product_detail);
        findViewById(R.id.back).setOnClickListener(this);
        shareView = (MYShareTV) findViewById(R.id.share);
        shareView.setVisibility(View.INVISIBLE);
        shareView.setOnClickListener(this);
        TextView customer = (TextView) findViewById(R.id.customer);
        customer.setOnClickListener(this);
        addToCartButton = (TextView) findViewById(R.id.add_to_shopping_cart);
        // Starts disabled. onClick later uses setClickable, which is a separate flag from this
        // enabled state.
        addToCartButton.setEnabled(false);

        showCartButton = (TextView) findViewById(R.id.show_shopping_cart);
        cartCountText = (TextView) findViewById(R.id.tab_item_count);
        addToCartButton.setOnClickListener(this);
        showCartButton.setOnClickListener(this);
        saleItemId = getIntent().getStringExtra("id");
        ProductShowFragment fragment = ProductShowFragment.getInstance(saleItemId);
        fragment.setOnGetProductDetailDoneListener(this);
        // Replaces the container content with the fragment. The commit is scheduled rather than
        // run at once, so the fragment starts after onCreate continues.
        getSupportFragmentManager().beginTransaction().replace(R.id.product_info_container, fragment).commit();
        buyListener = new ProductSkuSelectListener(this);
        HashMap<String, String> attributes = new HashMap<String, String>();
        attributes.put("SaleItemId", saleItemId);
        AnalyticsTracker.trackEvent("ProductDetailEvent", attributes);
    }

    @Override
    public void onGetProductDetailDone(ProductDetailDTO.ProductDetail product) {
        // A null product leaves the share button invisible. Otherwise the button is shown and
        // given the product to share.
        if (null != product) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setSaleItem(product);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge picks up cart changes made on other screens.
        updateCartCount(HomeActivity.getCartCount());
    }
}
