/*
 * RecyclerView holder for one product tile. The constructor finds the picture, name and price
 * views and makes the whole item clickable; bind copies one sale item into them; a click opens the
 * product detail page for the id saved by the most recent bind. Name, sale price and market price
 * are each hidden when null, and the market price is shown with a delete line.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.widget.DeleteLineTextView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;

/**
 * 商品 Item 小视图
 */
public final class SaleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private SimpleDraweeView picture;
    private TextView nameView;
    private TextView discountPrice;
    private DeleteLineTextView originalPrice;
    private View rootView;
    /**
     * Set by bind; null until then, so a click before any bind passes null to the detail page.
     */
    private String saleItemId;
    private Context context;

    public SaleItemViewHolder(View itemView) {
        super(itemView);
        this.picture = (SimpleDraweeView) itemView.findViewById(R.id.like_promote_pic);
        this.nameView = (TextView) itemView.findViewById(R.id.like_promote_name);
        this.discountPrice = (TextView) itemView.findViewById(R.id.discount_price);
        this.originalPrice = (DeleteLineTextView) itemView.findViewById(R.id.original_price);
        this.context = itemView.getContext();

        this.rootView = itemView;
        // The holder itself is the listener, so it reads saleItemId at click time and follows
        // rebinding without needing a new listener.
        this.rootView.setOnClickListener(this);
    }

    public final void bind(MYSaleItemInfo china) {
        this.saleItemId = china.sale_item_id;
        // Only the first show image is loaded; the list must hold at least one MYImage, or get(0)
        // throws.
        ImageLoader.load(((MYImage) china.getShowImage().get(0)).getUrl(), this.picture);
        if (china.name != null) {
            this.nameView.setVisibility(View.VISIBLE);
            this.nameView.setText(china.name);
        } else {
            this.nameView.setVisibility(View.GONE);
        }

        // Visibility is set in both branches because a recycled holder keeps the state left by its
        // previous item.
        if (china.sale_price != null) {
            this.discountPrice.setVisibility(View.VISIBLE);
            // The price is formatted as a decimal first, then inserted into the price_symbol
            // string resource.
            this.discountPrice.setText(this.context.getString(R.string.price_symbol, NumberFormatUtils.formatDecimal(china.sale_price)));
            this.discountPrice.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            this.discountPrice.setVisibility(View.GONE);
        }

        if (china.market_price != null) {
            this.originalPrice.setVisibility(View.VISIBLE);
            this.originalPrice.setText(this.context.getString(R.string.price_symbol, NumberFormatUtils.formatDecimal(china.market_price)));
            this.originalPrice.setDeleteLineEnable(true);
            this.originalPrice.setStartPosition(0);
        } else {
            this.originalPrice.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onClick(View view) {
        PageNavigator.openProductDetail(this.context, this.saleItemId);
    }
}
