/*
 * Shows one special-systems block: a large picture that opens the special page when tapped, and a
 * horizontal list of sale items. bindData casts the data to MYSpecialSystems and decides whether
 * the block, the picture and the list are visible from what is present. The sale list uses an
 * adapter over a list this holder owns, which is refilled in place on each bind that has items.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.SaleItemAdapter;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSpecialSystems;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public final class SpecialSystemsHolder implements View.OnClickListener {
    private View                view;
    private SimpleDraweeView    bigPic;
    private RecyclerView        saleList;
    private MYSpecialSystems    specialSystems;
    private SaleItemAdapter     saleAdapter;
    private ArrayList<MYSaleItemInfo>            saleItems;

    public SpecialSystemsHolder(Context context) {
        view = LayoutInflater.from(context).inflate(R.layout.layout_find_special_systems, null);
        bigPic = (SimpleDraweeView) view.findViewById(R.id.special_systems_show_bigpic);
        saleList = (RecyclerView) view.findViewById(R.id.special_systems_sale_item_lv);
        bigPic.setOnClickListener(this);
        saleItems = new ArrayList<MYSaleItemInfo>();
        saleAdapter = new SaleItemAdapter(saleItems);
        saleList.setLayoutManager(new SaleItemLayoutManager(this, context, context));
        saleList.setAdapter(saleAdapter);
    }

    public final View getView() {
        return view;
    }

    public final void bindData(MYData data) {
        // The cast throws ClassCastException for any MYData that is not MYSpecialSystems; null
        // hides the whole block.
        specialSystems = (MYSpecialSystems) data;
        if(specialSystems == null) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }
        if(specialSystems.pic !=null ) {
            if(!TextUtils.isEmpty(specialSystems.pic.url)) {
                // The aspect ratio is set before loading, so the view takes its size from the
                // picture's ratio.
                bigPic.setAspectRatio(specialSystems.pic.getAspectRatio());
                ImageLoader.load(specialSystems.pic.url, bigPic);
                bigPic.setVisibility(View.VISIBLE);
            } else {
                bigPic.setVisibility(View.GONE);
            }
        } else {
            bigPic.setVisibility(View.GONE);
        }
        // A null or empty item list hides the list but leaves the previous items in the adapter.
        if(specialSystems.container_sale_items!=null && !specialSystems.container_sale_items.isEmpty()) {
            this.saleItems.clear();
            this.saleItems.addAll(specialSystems.container_sale_items);
            saleAdapter.notifyDataSetChanged();
            saleList.setVisibility(View.VISIBLE);
        } else {
            saleList.setVisibility(View.GONE);
        }
        
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind, or after a null bind, do nothing.
        if(specialSystems!=null) {
            PageNavigator.openProductSpecial(view.getContext(), specialSystems.getId());
        }
    }

}
