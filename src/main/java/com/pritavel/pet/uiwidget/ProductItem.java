/*
 * Draws one product line of an order list: image, name, style and size, price, quantity, a gift
 * badge, an optional top divider and a comment button. Each constructor inflates the row layout,
 * binds the child views and registers this view as the click listener for the image and the
 * comment button. setData stores the MYOrderProductInfo and fills every field from it. A later
 * click uses that same stored object: the image opens the product detail page and the button opens
 * the comment page. So setData must be called before the row can handle a click.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;

public class ProductItem extends FrameLayout implements View.OnClickListener {
    private View mProductItemLayout;
    private SimpleDraweeView mProductImageView;
    private TextView mProductNameTextView;
    private TextView mProductAmountTextView;
    private TextView mProductSizeTextView;
    private TextView mSalePriceTextView;
    private ImageView mGiftImageView;
    private View mTopLine;
    private TextView mCommentProduct;

    private MYOrderProductInfo mOrderProductInfo;

    public ProductItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ProductItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    @TargetApi(21)
    public ProductItem(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView();
    }

    private void initProductItemView() {
        mProductItemLayout = findViewById(R.id.all_layout);
        // Only left padding is added, indenting the row content by 13dp.
        mProductItemLayout.setPadding(DisplayUtils.dp2px(13.0F), 0, 0, 0);
        mProductImageView = (SimpleDraweeView) (findViewById(R.id.cart_list_item_product_photo));
        mGiftImageView = (ImageView) findViewById(R.id.cart_list_item_product_gifticon);
        mProductNameTextView = (TextView) findViewById(R.id.cart_list_item_product_name);
        mSalePriceTextView = (TextView) findViewById(R.id.cart_list_item_product_price);
        mProductSizeTextView = (TextView) findViewById(R.id.cart_list_item_product_size);
        mProductAmountTextView = (TextView) findViewById(R.id.cart_list_item_product_amount);
        mTopLine = findViewById(R.id.topLine);
        mCommentProduct = (TextView) findViewById(R.id.commentproduct);
    }

    public ProductItem(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.orderlist_item_product, this);
        initProductItemView();
        mProductImageView.setOnClickListener(this);
        mCommentProduct.setOnClickListener(this);
    }

    private void onClickCommnet() {
        PageNavigator.openProductComment(getContext(), mOrderProductInfo);
    }

    /**
     * Passes both item_id and item_sku_id, so the detail page opens on the exact SKU that was
     * ordered.
     */
    private void onClickProductOrderDetail() {
        PageNavigator.openProductDetailWithSku(getContext(),
                mOrderProductInfo.item_id, mOrderProductInfo.item_sku_id);
    }

    private void showProductItem() {
        ImageLoader.load(mOrderProductInfo.getPic(), mProductImageView);
        mGiftImageView.setVisibility(mOrderProductInfo.isGift() ? View.VISIBLE : View.GONE);
        // The style and size line is hidden for SPU items and for items without a size; otherwise
        // product_size formats the style title followed by the size title.
        if (mOrderProductInfo.isSpu() || !mOrderProductInfo.hasSize()) {
            mProductSizeTextView.setVisibility(GONE);
        } else {
            mProductSizeTextView.setVisibility(View.VISIBLE);
            mProductSizeTextView.setText(ResourceUtils.getString(R.string.product_size,
                    mOrderProductInfo.getStyleTitle(),
                    mOrderProductInfo.getSizeTitle()));
        }
        mProductNameTextView.setText(mOrderProductInfo.name);
        // Long product names wrap to at most two lines.
        mProductNameTextView.setMaxLines(2);

        // Gift items show an empty amount, and others show sale_price through formatDecimal; the
        // first format argument is always an empty string.
        final String rmbFormat = ResourceUtils.getString(R.string.order_list_rmbformat, "",
                mOrderProductInfo.isGift() ? "" : NumberFormatUtils.formatDecimal(mOrderProductInfo.sale_price));
        mSalePriceTextView.setText(rmbFormat);

        // String concatenation turns the integer quantity into the text argument of the format.
        final String priceFormat = ResourceUtils.getString(R.string.order_list_product_amout_format, mOrderProductInfo.quantity + "");
        mProductAmountTextView.setText(priceFormat);

        // is_comment is a nullable Boolean; the null check stops a null from being unboxed, and
        // null counts as false, so the button is hidden.
        if (mOrderProductInfo.is_comment != null && mOrderProductInfo.is_comment) {
            mCommentProduct.setVisibility(View.VISIBLE);
        } else {
            mCommentProduct.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the two registered views reach here, and any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.cart_list_item_product_photo:
                onClickProductOrderDetail();
                break;
            case R.id.commentproduct:
                onClickCommnet();
                break;
        }
    }

    public void setData(MYOrderProductInfo productInfo) {
        this.mOrderProductInfo = productInfo;
        showProductItem();
    }

    /**
     * true shows the divider above the row, and false removes it from the layout entirely (GONE),
     * not just hides it.
     */
    public void setTopLine(boolean istop) {
        mTopLine.setVisibility(istop ? View.VISIBLE : View.GONE);
    }
}
