/*
 * Shows one sale item's detail page as two snap pages: a top scroll page built from four section
 * holders and a bottom page loaded from a detail URL. process() fetches the item detail by
 * saleItemId and sku_id. The success callback fills every holder, switches the size selector on or
 * off, and reports the item and chosen SKU to the hosting activity's buy listener. Choosing a new
 * SKU in the dialog calls onSkuChange, which stores the new ids and fetches again. The page
 * loading view shows loading, error, empty or content depending on whether any section holds data.
 */
package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.SkuSelectDialog;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.model.MYItemSkuInfo;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.ProductDetailViewBottomView;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapTopScrollView;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.ProductCommentsHolder;
import com.pritavel.pet.viewholder.ProductPromotionHolder;
import com.pritavel.pet.viewholder.ProductRelativeHolder;
import com.pritavel.pet.viewholder.ProductShowHolder;

import java.util.HashMap;

public class ProductShowFragment extends BaseFragment implements View.OnClickListener ,
	SkuSelectDialog.OnSkuChangeListener{
	PageLoadingView mPageLoadingView;
	
	/**
	 * Current item and SKU ids; both are sent with every detail request and can be replaced by a
	 * response or by the SKU dialog.
	 */
	String saleItemId,sku_id;

	ProductShowHolder showInfoViewHolder;
	ProductPromotionHolder promotInfoViewHolder;
	ProductRelativeHolder relativeInfoViewHolder;
	ProductCommentsHolder commentsViewHolder;
	ProductDetailViewBottomView mbottom;
	
	/**
	 * Child indices inside product_show_info_layout where each holder's view is inserted; other
	 * children of that layout keep the remaining slots.
	 */
	private final static int POSITION_PRODUCT_SHOWINFO = 0;
	private final static int POSITION_PRODUCT_PROMOTINFO = 1;
	private final static int POSITION_PRODUCT_PRELATIVEINFO = 3;
	private final static int POSITION_PRODUCT_COMMENTSINFO = 4;
	
	LinearLayout selectSizeLL;
	
	TextView selectSizeTextview;
	
	private SkuSelectDialog shopDialog;
	
	OnGetProductDetailDoneListener onGetProductDetailDoneListener;
	
	/**
	 * Factory that stores the sale item id in the arguments; getContentLayout reads it back under
	 * the same key.
	 */
	public static ProductShowFragment getInstance(String saleItemId)
	{
		ProductShowFragment fragment = new  ProductShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("sale_item_id", saleItemId);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Sends a signed request with the item and SKU ids as a JSON body; a null sku_id is still put
	 * into the map.
	 */
	private void getProductDetail(String saleItemId,String sku_id) {
		ApiCallback<ProductDetailDTO> call = new ApiCallback<ProductDetailDTO>() {

			@Override
			public void onRequestError(BaseDTO dto) {
				// A full-page network error is shown only when the show, promotion and related
				// holders are all empty; if any of them already holds data from an earlier load,
				// only a toast appears.
				if (showInfoViewHolder.isEmpty() && promotInfoViewHolder.isEmpty() 
						&& relativeInfoViewHolder.isEmpty()) {
					mPageLoadingView.showNetworkError();
				}else{
					this.showNetworkErrorToast();
				}
			}

			@Override
			public void onNetworkFailure(VolleyError error) {
				if (showInfoViewHolder.isEmpty() && promotInfoViewHolder.isEmpty() 
						&& relativeInfoViewHolder.isEmpty()) {
					mPageLoadingView.showNetworkError();
				}else{
					this.showNetworkErrorToast();
				}
			}

			@Override
			public void onRequestSuccessEx(ProductDetailDTO response) {
				if (response != null && response.content !=null) {
					
					// The listener gets the raw detail before any view is bound, so it sees the
					// same data the holders will use.
					if(onGetProductDetailDoneListener !=null){
						onGetProductDetailDoneListener.onGetProductDetailDone(response.content);
					}
					
					// Falls back to a fixed default label when the response has no style/size
					// title.
					String str = TextUtils.isEmpty(response.content.style_size_title)?"选择规格款式":response.content.style_size_title;
					selectSizeTextview.setText(str);
					
					MYSaleItemInfo info = response.content.sale_item_info;
					if(info != null){
						// For an SPU item there is no size selection, so the selector is hidden
						// and the buy listener gets a null SKU; the stock value becomes 1 when
						// positive and 0 otherwise, e.g. stock 5 gives 1 and stock 0 gives 0.
						if(info.is_spu == 1){
							selectSizeLL.setVisibility(View.GONE);
							ProductShowFragment.this.saleItemId = info.sale_item_id;
							PetProductDetailActivity activity = (PetProductDetailActivity) getActivity();
							if(activity!=null){
								activity.buyListener.onBuy(info, null ,info.stock > 0 ? 1 : 0,true);
							}
						}else{
							// Status "2" hides the selector; any other status shows it.
							if("2".equals(info.status)){
								selectSizeLL.setVisibility(View.GONE);
							}else{
								selectSizeLL.setVisibility(View.VISIBLE);
							}
							MYItemSkuInfo skuInfo = response.content.selected_sku_info;
							// sku_id is only updated when the response names a selected SKU, so
							// onClick can open the SKU dialog only after such a response.
							if(skuInfo != null){
								ProductShowFragment.this.sku_id = skuInfo.sku_id+"";
								ProductShowFragment.this.saleItemId = info.sale_item_id;
								PetProductDetailActivity activity = (PetProductDetailActivity) getActivity();
								if(activity!=null){
									activity.buyListener.onBuy(info, skuInfo ,info.stock > 0 ? 1 : 0,true);
								}
							}
						}
						// The bottom snap page gets a detail page address built from the returned
						// sale item id.
						String detailUrl = "http://m.pet-shop.example/sale_item/detail/"+info.sale_item_id;
						mbottom.setData(detailUrl);
					}
					
					showInfoViewHolder.bindDetail(response.content);
					promotInfoViewHolder.bindDetail(response.content);
					relativeInfoViewHolder.bindDetail(response.content);
					commentsViewHolder.bindDetail(response.content);
				}
				// Runs even when the response or its content is null; in that case the holders
				// keep their earlier state, so an empty first load shows the empty view.
				if(showInfoViewHolder.isEmpty() && promotInfoViewHolder.isEmpty()
						&& relativeInfoViewHolder.isEmpty()){
					mPageLoadingView.showEmpty();
				}else{
					if (!mPageLoadingView.isContentShown())
						mPageLoadingView.showContent();
				}
			}

			@Override
			public void onRequestFinish() {
				super.onRequestFinish();
			}
			
		};
		SignedGsonRequest<BaseDTO> request = new SignedGsonRequest(
				"http://api.pet-shop.example/sale_item/info/", ProductDetailDTO.class,
				call.getListener(), call.getErrorListener());
		HashMap<String, Object> p = new HashMap<String, Object>();
		p.put("sale_item_id", saleItemId);
		p.put("sku_id", sku_id);
		request.setParams(GsonUtils.toJson(p));
		ProductApi.enqueue(request);
	}

	/**
	 * Retries with the current ids when the refresh event from the loading view arrives.
	 */
	private void onEventErrorRefresh() {
		getProductDetail(saleItemId,sku_id);
	}

	@Override
	public void findViews(View contentView) {
		mPageLoadingView = (PageLoadingView) contentView
				.findViewById(R.id.page_view);
		SnapPageLayout	snapPageLayout = (SnapPageLayout) contentView.findViewById(R.id.snap_page_layout);
		// The top page is inflated separately with no parent, then handed to the snap layout
		// together with the bottom view.
		SnapTopScrollView top = (SnapTopScrollView) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_product_show_top, null);
		
		LinearLayout content = (LinearLayout) top.findViewById(R.id.product_show_info_layout);
		showInfoViewHolder = new ProductShowHolder(getContext());
		promotInfoViewHolder = new ProductPromotionHolder(getContext());
		relativeInfoViewHolder = new ProductRelativeHolder(getContext());
		commentsViewHolder = new ProductCommentsHolder(getContext());
		content.addView(showInfoViewHolder.getView(),POSITION_PRODUCT_SHOWINFO);
		content.addView(promotInfoViewHolder.getView(),POSITION_PRODUCT_PROMOTINFO);
		content.addView(relativeInfoViewHolder.getView(),POSITION_PRODUCT_PRELATIVEINFO);
		content.addView(commentsViewHolder.getView(),POSITION_PRODUCT_COMMENTSINFO);
		
		selectSizeLL = (LinearLayout) top.findViewById(R.id.select_size_ll);
		selectSizeLL.setOnClickListener(this);
		selectSizeTextview = (TextView) top.findViewById(R.id.select_size_textview);
		
		// The snap layout becomes the loading view's content, and loading stays visible until a
		// request callback switches it.
		mPageLoadingView.setContentView(snapPageLayout);
		mPageLoadingView.showLoading();
		shopDialog = new SkuSelectDialog(getActivity());
		shopDialog.setOnSkuChangeListener(this);
		// Casts the host to PetProductDetailActivity, so this fragment only works inside that
		// activity.
		shopDialog.setOnBuyListener(((PetProductDetailActivity)getActivity()).buyListener);
		
		final TextView loadImageDetail = (TextView) top.findViewById(R.id.load_image_detail);
		mbottom = new ProductDetailViewBottomView(getActivity());
		snapPageLayout.setSnapPages(top, mbottom);
		// Index 1 means the bottom (image detail) page has snapped in, and -1 means the top page
		// is back; each switches the hint text and the activity title.
		snapPageLayout.setPageSnapListener(new SnapPageLayout.PageSnapedListener() {
			@Override
			public void onSnapedCompleted(int index) {
				if (index == 1){
					loadImageDetail.setText(R.string.product_detail_load_Image_detail2);
				PetProductDetailActivity activity = (PetProductDetailActivity)getActivity();
				if(activity!=null){	
					activity.setTitleText(R.string.product_pic_detail);
				}
				}
				if (index == -1){
					loadImageDetail.setText(R.string.product_detail_load_Image_detail);
					PetProductDetailActivity activity = (PetProductDetailActivity)getActivity();
					if(activity!=null){	
						activity.setTitleText(R.string.product_detail);
					}
				}
			}
		});
			
	}

	@Override
	public int getContentLayout() {
		// Reads the id placed by getInstance; without those arguments getArguments() is null.
		saleItemId = getArguments().getString("sale_item_id");
		return R.layout.fragment_product_show;
	}

	@Override
	public void setListeners() {
		mPageLoadingView.subscribeRefreshEvent(this);
	}

	@Override
	public void process() {
		// No request is made when no item id was given.
		if (saleItemId != null) {
			getProductDetail(saleItemId,sku_id);
		}
	}

	@Override
	public void onClick(View view) {
		if(view == selectSizeLL){
			// The dialog opens only after a response has supplied a SKU id.
			if(!TextUtils.isEmpty(sku_id)){
				shopDialog.open(saleItemId,sku_id,(BaseActivity) getActivity());
			}
		}
	}
	
	public interface OnGetProductDetailDoneListener{
		public void onGetProductDetailDone(ProductDetailDTO.ProductDetail detail);
	}

	public void setOnGetProductDetailDoneListener(
			OnGetProductDetailDoneListener onGetProductDetailDoneListener) {
		this.onGetProductDetailDoneListener = onGetProductDetailDoneListener;
	}

	@Override
	public void onSkuChange(String item_id, final String sku_id) {
		if(!TextUtils.isEmpty(item_id) && !TextUtils.isEmpty(sku_id)){
			saleItemId = item_id;
			this.sku_id = sku_id;
			getProductDetail(saleItemId,sku_id);
		}
	}
}
