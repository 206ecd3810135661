/*
 * Builds the lower product-page section from a ProductDetail: key/value buy-info rows, tappable
 * configuration pictures, and a horizontal list of related sale items. Every non-null bind empties
 * and refills the buy-info and picture containers. The related items live in one list shared with
 * a SaleItemAdapter and are refreshed in place. The list uses RelativeGoodsLayoutManager, which
 * fixes its height to one item's.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.SaleItemAdapter;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYBannerInfo;
import com.pritavel.pet.model.MYParams;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.MYRecyclerView;

import java.util.ArrayList;

public final class ProductRelativeHolder {
	private View root;
	private LinearLayout buyInfoContainer;
	private LinearLayout buyNeedKnowContainer;
	private TextView relativeGoodsTitle;
	private MYRecyclerView relativeGoodsList;
	private ProductDetailDTO.ProductDetail productDetail;

	private ArrayList<MYSaleItemInfo> relativeGoods;
	private SaleItemAdapter relativeAdapter;

	public ProductRelativeHolder(Context context){
		root = LayoutInflater.from(context).inflate(R.layout.layout_product_relative_info, null);
		buyInfoContainer = (LinearLayout) root.findViewById(R.id.buy_info_container);
		buyNeedKnowContainer = (LinearLayout) root.findViewById(R.id.buy_need_know_container);
		relativeGoodsTitle = (TextView) root.findViewById(R.id.relative_goods);
		relativeGoodsList = (MYRecyclerView) root.findViewById(R.id.relative_goods_listview);
		// The adapter holds this same list object, so bindDetail edits it in place and calls
		// notifyDataSetChanged instead of creating a new adapter.
		relativeGoods = new ArrayList<MYSaleItemInfo>();
		relativeAdapter = new SaleItemAdapter(relativeGoods);
		// The context is passed twice: one goes to the LinearLayoutManager super constructor, the
		// other is kept for inflating the item used to measure height.
		LinearLayoutManager linearLayoutManager = new RelativeGoodsLayoutManager(this, context, context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		relativeGoodsList.setLayoutManager(linearLayoutManager);
		relativeGoodsList.setAdapter(relativeAdapter);
	}

	public final View getView(){
		return root;
	}

	public final void bindDetail(ProductDetailDTO.ProductDetail detail){
		productDetail = detail;
		if(productDetail != null){
			LayoutInflater layoutInflater = LayoutInflater.from(root.getContext());
			buyInfoContainer.removeAllViews();
			final ArrayList<MYParams> sale_item_buy_info = productDetail.sale_item_buy_info;
			if (sale_item_buy_info == null || sale_item_buy_info.isEmpty()) {
				buyInfoContainer.setVisibility(View.GONE);
			}else{
				buyInfoContainer.setVisibility(View.VISIBLE);
				for (MYParams myParams : sale_item_buy_info) {
					View inflate = layoutInflater.inflate(R.layout.layout_buy_info, null);
					TextView buyInfoKey = (TextView) inflate.findViewById(R.id.buy_info_key);
					if (!TextUtils.isEmpty(myParams.key)) {
						// A full-width colon joins key and value; with an empty key or value the
						// inflated view keeps its layout text.
						buyInfoKey.setText(myParams.key + "：");
					}
					TextView buyInfoValue = (TextView) inflate.findViewById(R.id.buy_info_value);
					if (!TextUtils.isEmpty(myParams.value)) {
						buyInfoValue.setText(myParams.value);
					}
					buyInfoContainer.addView(inflate);
				}
			}
			buyNeedKnowContainer.removeAllViews();
			final ArrayList<MYBannerInfo> conf_pics = productDetail.conf_pics;
			if (conf_pics == null || conf_pics.isEmpty()) {
				buyNeedKnowContainer.setVisibility(View.GONE);
			}else{
				buyNeedKnowContainer.setVisibility(View.VISIBLE);
				for (MYBannerInfo myBannerInfo : conf_pics) {
					SimpleDraweeView inflate = (SimpleDraweeView) layoutInflater.inflate(R.layout.item_simpledrawee, null);
					// The aspect ratio comes from the picture, so height follows width before the
					// image loads; pic must be non-null.
					inflate.setAspectRatio(myBannerInfo.pic.getAspectRatio());
					// Each picture gets its own listener holding its banner, so a tap opens that
					// banner's url.
					inflate.setOnClickListener(new BannerClickListener(this, myBannerInfo));
					ImageLoader.load(myBannerInfo.pic.getUrl(), inflate);
					buyNeedKnowContainer.addView(inflate);
				}
			}
			// A null related list keeps the items from the previous bind, while an empty list
			// clears them. The title and list are then shown only if items remain.
			if (detail.relation_sale_items != null) {
				relativeGoods.clear();
				relativeGoods.addAll(detail.relation_sale_items);
				relativeAdapter.notifyDataSetChanged();
			}
			if (relativeGoods == null || relativeGoods.isEmpty()) {
				relativeGoodsList.setVisibility(View.GONE);
				relativeGoodsTitle.setVisibility(View.GONE);
			}else{
				relativeGoodsTitle.setVisibility(View.VISIBLE);
				relativeGoodsList.setVisibility(View.VISIBLE);
			}
		}
	}

	public final boolean isEmpty(){
		return productDetail == null;
	}
}
