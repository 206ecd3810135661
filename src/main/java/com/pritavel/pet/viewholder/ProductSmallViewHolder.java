/*
 * Binds one sale item into a small product card: the first show image, two rows of small icon
 * images, the name, the extra name text, the sale price, and either the market price or a score
 * description in its place. The item is stored as the root view's tag, and a tap on the card reads
 * it back to open that item's product detail page. A null item hides the card but keeps its layout
 * space.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.widget.DeleteLineTextView;
import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.PageNavigator;

public final class ProductSmallViewHolder implements View.OnClickListener {

    private View rootView;
    private SimpleDraweeView pic;
    private DeleteLineTextView marketPrice;
    private FlowLayout activeLabelLayout, actionLabelLayout;
    private TextView scoreDesc, saleName, nameAdded, salePrice;

    public ProductSmallViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.item_product_small, null);

        pic = (SimpleDraweeView) rootView.findViewById(R.id.product_sale_pic);
        activeLabelLayout = (FlowLayout) rootView.findViewById(R.id.product_active_lable_layout);
        actionLabelLayout = (FlowLayout) rootView.findViewById(R.id.product_action_lable_layout);

        saleName = (TextView) rootView.findViewById(R.id.product_sale_name);
        nameAdded = (TextView) rootView.findViewById(R.id.product_name_added);
        salePrice = (TextView) rootView.findViewById(R.id.product_sale_price);

        marketPrice = (DeleteLineTextView) rootView.findViewById(R.id.product_market_price);
        scoreDesc = (TextView) rootView.findViewById(R.id.product_score_desc);

        // Only the root view listens, and onClick relies on the tag that bind places on it.
        rootView.setOnClickListener(this);
    }

    public final View getView() {
        return rootView;
    }

    public final void bind(MYSaleItemInfo info) {

        if (info == null) {
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            // onClick casts this tag back to a sale item, so the tag must stay a MYSaleItemInfo.
            rootView.setTag(info);

            // The item must have at least one show image, because index 0 is read without a size
            // check.
            ImageLoader.load(info.getShowImage().get(0).getUrl(),pic);

            LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

            if (info.activity_icons != null) {
                // Each icon is added as a square 23 dp on a side.
                int param = DisplayUtils.dp2px(23.0F);

                activeLabelLayout.setVisibility(View.VISIBLE);
                // Clearing first matters because bind can run many times on this view; without it,
                // each bind would add its icons after those of the previous item.
                activeLabelLayout.removeAllViews();
                for (MYImage img : info.activity_icons) {
                    // Each icon reuses the grid image layout, whose root is cast to a drawee view.
                    // It is inflated without a parent, so addView supplies its size.
                    SimpleDraweeView item = (SimpleDraweeView) inflater.inflate(R.layout.item_grid_imgv, null);
                    ImageLoader.load(img.url,item);
                    activeLabelLayout.addView(item, param, param);
                }

            } else {
                activeLabelLayout.setVisibility(View.GONE);
            }

            if (info.icons != null) {
                int param = DisplayUtils.dp2px(23.0F);
                actionLabelLayout.setVisibility(View.VISIBLE);
                actionLabelLayout.removeAllViews();
                for (MYImage img : info.icons) {
                    SimpleDraweeView item = (SimpleDraweeView) inflater.inflate(R.layout.item_grid_imgv, null);
                    ImageLoader.load(img.url,item);
                    actionLabelLayout.addView(item, param, param);
                }
            } else {
                actionLabelLayout.setVisibility(View.GONE);
            }

            saleName.setText(info.getName());
            nameAdded.setText(info.getNameAdded());

            if (!TextUtils.isEmpty(info.sale_price)) {
                // The yuan sign is prefixed to the formatted price; an empty or null price hides
                // the text with INVISIBLE instead.
                String pricestr = "¥" + NumberFormatUtils.formatDecimal(info.sale_price);
                salePrice.setText(pricestr);
                salePrice.setVisibility(View.VISIBLE);
            } else {
                salePrice.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(info.market_price)) {
                String mPrice = "¥" + NumberFormatUtils.formatDecimal(info.market_price);
                marketPrice.setText(mPrice);
                marketPrice.setStartPosition(0);
                marketPrice.setVisibility(View.VISIBLE);
            } else {
                marketPrice.setVisibility(View.INVISIBLE);
            }

            // This check runs last, so it can override marketPrice visibility: a score description
            // takes the market price's place.
            if (!TextUtils.isEmpty(info.score_desc)) {
                scoreDesc.setVisibility(View.VISIBLE);
                scoreDesc.setText(info.score_desc);
                marketPrice.setVisibility(View.INVISIBLE);
            } else {
                scoreDesc.setVisibility(View.INVISIBLE);
                // Market price visibility is computed again from the same empty check, so the net
                // rule is that it shows only when a market price exists and no score description
                // does.
                marketPrice.setVisibility(TextUtils.isEmpty(info.market_price) ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            PageNavigator.openProductDetail(rootView.getContext(), ((MYSaleItemInfo) v.getTag()).sale_item_id);
        }
    }

}
