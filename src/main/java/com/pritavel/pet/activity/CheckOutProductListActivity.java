/*
 * Lists every product of a checkout, read from the "list_item_info" extra and shown at once in a
 * list with pull-to-refresh turned off. Each row is an OrderDetailProductItem filled from the
 * product's order info, with a bottom line on every row but the last.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.model.MYCheckoutProductInfo;
import com.pritavel.pet.uiwidget.OrderDetailProductItem;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;

import java.util.ArrayList;

/**
 * 订单结算查看全部商品的页面
 */
public class CheckOutProductListActivity extends BaseActivity {
    
    /**
     * Header found directly in this layout; initHeader sets its title after super.initHeader has
     * run.
     */
    private CommonHeader header2;
    private PullToRefreshListView productList;
    private PageLoadingView pageLoadingView;
    private ProductListAdapter adapter;
    private ArrayList<MYCheckoutProductInfo> productInfos;
    
    @Override
    public final void initHeader() {
        super.initHeader();
        header2.getTitleTextView().setText(R.string.checkout_product_all);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_follow);
        productInfos = (ArrayList<MYCheckoutProductInfo>) getIntent().getSerializableExtra("list_item_info");
        header2 = (CommonHeader) findViewById(R.id.commonHeader);
        productList = (PullToRefreshListView) findViewById(R.id.list);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
        productList.setPtrEnabled(false);
        pageLoadingView.setContentView(productList);
        adapter = new ProductListAdapter(this);
        productList.setAdapter(adapter);
        initHeader();
        pageLoadingView.showContent();
        // The passed list is handed to the adapter as-is; a missing extra yields a null list here.
        adapter.addHomeData(productInfos);
    }
    
    public final class ProductListAdapter extends BaseDataAdapter {
        
        private Context context;
        
        public ProductListAdapter(final Context context) {
            this.context = context;
        }
        
        @Override
        public final View getView(final int position, final View convertView, final ViewGroup parent) {
            View contentView = null;
            
            // Rows are reused where possible, so any recycled convertView must be an
            // OrderDetailProductItem.
            if (convertView == null) {
                contentView = new OrderDetailProductItem(context);
            } else {
                contentView = convertView;
            }
            OrderDetailProductItem orderDetailProductItem = (OrderDetailProductItem) contentView;
            MYCheckoutProductInfo mPos = (MYCheckoutProductInfo) getItem(position);
            orderDetailProductItem.setData(mPos.toOrderInfo());
            // With 3 products, rows 0 and 1 show the line and row 2 does not.
            orderDetailProductItem.setBottomLine2(position != getCount() - 1);
            return contentView;
        }
    }
}
