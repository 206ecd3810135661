/*
 * Shows one product line of an order: photo, gift icon, name, price, an optional style/size line
 * and the quantity. Taps on the photo open the product detail page, and taps on the rest of the
 * row open the order detail page. bind must run before any tap, because onClick reads
 * orderProduct.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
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

@SuppressLint("InflateParams")
public final class OrderProductViewHolder
        implements View.OnClickListener {

    private View itemView;

    private MYOrderProductInfo orderProduct;

    private SimpleDraweeView photo;
    private ImageView giftIcon;
    private TextView nameText;
    private TextView priceText;
    private TextView sizeText;
    private TextView amountText;


    public OrderProductViewHolder(View itemView) {

        this.itemView = itemView;

        allLayout = this.itemView.findViewById(R.id.all_layout);
        // Sets a 13dp left inset and zero on the other three sides, replacing any padding the
        // layout gave all_layout.
        allLayout.setPadding(DisplayUtils.dp2px(13.0F), 0, 0, 0);
        photo = (SimpleDraweeView) this.itemView
                .findViewById(R.id.cart_list_item_product_photo);
        giftIcon = (ImageView) this.itemView
                .findViewById(R.id.cart_list_item_product_gifticon);
        nameText = (TextView) this.itemView
                .findViewById(R.id.cart_list_item_product_name);
        priceText = (TextView) this.itemView
                .findViewById(R.id.cart_list_item_product_price);
        sizeText = (TextView) this.itemView
                .findViewById(R.id.cart_list_item_product_size);
        amountText = (TextView) this.itemView
                .findViewById(R.id.cart_list_item_product_amount);
        // Both click targets share this listener; onClick tells them apart by view id.
        allLayout.setOnClickListener(this);
        photo.setOnClickListener(this);
    }

    public void bind(MYOrderProductInfo mYOrderProductInfo) {
        orderProduct = mYOrderProductInfo;
        ImageLoader.load(orderProduct.getPic(), this.photo);
        giftIcon.setVisibility(orderProduct.isGift() ? View.VISIBLE : View.GONE);
        // The style/size line appears only when isSpu is false and hasSize is true; in every other
        // case it is hidden.
        if (!orderProduct.isSpu() && orderProduct.hasSize()) {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(ResourceUtils.getString(R.string.product_size,
                    orderProduct.getStyleTitle(), orderProduct.getSizeTitle()));
        } else {
            sizeText.setVisibility(View.GONE);
        }
        nameText.setText(orderProduct.name);
        // Caps the product name at two lines.
        nameText.setMaxLines(2);
        // A gift passes an empty string instead of a formatted sale_price, so its price line shows
        // only the format's fixed text.
        final String rmbFormat = ResourceUtils.getString(R.string.order_list_rmbformat,
                "", orderProduct.isGift() ? "" : NumberFormatUtils.formatDecimal(orderProduct.sale_price));
        priceText.setText(rmbFormat);

        // quantity is turned into a string by concatenation before it is formatted; for example, 3
        // becomes "3".
        final String amoutFormat = ResourceUtils.getString(R.string.order_list_product_amout_format,
                orderProduct.quantity + "");
        amountText.setText(amoutFormat);

    }

    /**
     * Assigned in the constructor; it covers the whole row and serves as the order-detail click
     * target.
     */
    private View allLayout;


    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.cart_list_item_product_photo:
                PageNavigator.openProductDetail(itemView.getContext(), orderProduct.item_id);
                break;
            case R.id.all_layout:
                // A null if_split is sent as 0; otherwise its int value is passed on.
                PageNavigator.openOrderDetail(itemView.getContext(), orderProduct.order_code, orderProduct.if_split == null ? 0 : orderProduct.if_split.intValue());
                break;
        }
    }
}
