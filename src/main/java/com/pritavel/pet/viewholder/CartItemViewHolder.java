/*
 * Binds the product part of one cart row: photo, name, an optional style and size line, a
 * struck-through market price, the sale price and the selection checkbox. The constructor looks up
 * the widgets once. bind or bindUnselectable then fills them from a MYCartRow, which both click
 * listeners read through the package-visible cartRow field, so they act on whichever row was bound
 * last. bind enables and syncs the checkbox and hides the sold-out mark, while bindUnselectable
 * disables the checkbox and shows the mark.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CartAdapter.CartActionListener;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYCartRow;
import com.pritavel.pet.utils.NumberFormatUtils;

public final class CartItemViewHolder {
    Context context;
    private View rootView;
    CheckBox selectBox;

    private TextView invalidTagText;

    private View productLayout;

    private View iconLayout;
    private SimpleDraweeView productPhoto;
    private View selloutView;
    private TextView nameText;
    private TextView sizeText;
    private TextView priceText;
    private TextView marketPriceText;
    
    /**
     * Set by bind or bindUnselectable and null until then; both click listeners read it.
     */
    MYCartRow cartRow;
    /**
     * Receives checkbox taps; it is set through setSelectListener and may stay null, in which case
     * taps are not reported.
     */
    CartActionListener selectListener;

    public CartItemViewHolder(View rowView, Context context) {
        rootView = rowView;
        this.context = context;

        productLayout = rowView.findViewById(R.id.product_relativeLayout);
        selectBox = (CheckBox) rootView.findViewById(R.id.select_checkBox);

        invalidTagText = (TextView) rowView.findViewById(R.id.invalidTag_textView);

        iconLayout = rootView.findViewById(R.id.cart_list_item_ly_ico);
        productPhoto = (SimpleDraweeView) rowView.findViewById(R.id.cart_list_item_product_photo);
        selloutView = rootView.findViewById(R.id.cart_list_item_product_sellout);
        nameText = (TextView) rootView.findViewById(R.id.cart_list_item_product_name);
        sizeText = (TextView) rootView.findViewById(R.id.cart_list_item_product_size);
        priceText = (TextView) rootView.findViewById(R.id.cart_list_item_product_price);
        marketPriceText = (TextView) rootView.findViewById(R.id.product_market_price_in_name);

        iconLayout.setOnClickListener(new CartItemDeleteClickListener(this));
        selectBox.setOnClickListener(new CartItemSelectClickListener(this));
    }

    private void loadPhoto() {
        ImageLoader.load(cartRow.item_pic, productPhoto);
    }

    private void bindTexts() {
        nameText.setText(cartRow.item_name);
        // The size line is hidden for isSpu rows and rows without a size; otherwise it is filled
        // from the product_size format with the style and size titles.
        if (cartRow.isSpu() || !cartRow.hasSize()) {
            sizeText.setVisibility(View.GONE);
        } else {
            sizeText.setVisibility(View.VISIBLE);
            sizeText.setText(context.getString(R.string.product_size, cartRow.getStyleTitle(),
                    cartRow.getSizeTitle()));
        }
        
        // Both prices use the formatDecimal output with a ¥ prefix. The market price is drawn
        // struck through, while the sale price passes the number without the ¥ as the builder's
        // second argument for default sizing.
        String marketPriceStr ="¥"+ NumberFormatUtils.formatDecimal(cartRow.item_market_price);
        
        marketPriceText.setText(new SpanUtils.Builder(marketPriceStr,marketPriceStr).setStrikethrough().build());

        String priceStr = NumberFormatUtils.formatDecimal(cartRow.item_sale_price);
        priceText.setText(new SpanUtils.Builder("¥"+priceStr,priceStr).setDefaultSize().build());
    }

    public final void show() {
        productLayout.setVisibility(View.VISIBLE);
    }

    public final void setSelectListener(CartActionListener selectListener) {
        this.selectListener = selectListener;
    }

    public final void bind(MYCartRow product) {
        cartRow = product;
        loadPhoto();
        bindTexts();
        selectBox.setEnabled(true);
        // The checkbox is set from isSelected on every bind, because the same widgets are reused
        // for other rows.
        if(cartRow.isSelected()){
            selectBox.setChecked(true);
        }else{
            selectBox.setChecked(false);
        }
        selloutView.setVisibility(View.GONE);
    }

    public final void bindUnselectable(MYCartRow product) {
        cartRow = product;
        loadPhoto();
        bindTexts();
        // Only the enabled state changes here; the checked state is not touched.
        selectBox.setEnabled(false);
        selloutView.setVisibility(View.VISIBLE);
    }
}
