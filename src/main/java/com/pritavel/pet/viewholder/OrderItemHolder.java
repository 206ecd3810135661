/*
 * Inflates one order list row that holds three sections and shows only one of them per bind,
 * chosen by the runtime type of the data. The sections are order totals and actions, a sub-order
 * header, and a product line. Each section is bound by its own holder built over the same root
 * view. The row's top and bottom split bars are set to match the chosen section.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYOrderInfos;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.uiwidget.SplitBar;

@SuppressLint("InflateParams")
public final class OrderItemHolder {
    private View                rootView, headerView, productView, bottomView;
    private Activity            activity;
    private OrderHeaderHolder   orderHolder;
    private OrderPayHolder      infosHolder;
    private SplitBar            topBar;
    private View                 bottomBar;
    private  OrderProductViewHolder          productHolder;

    public OrderItemHolder(Activity act) {
        activity = act;
        rootView = LayoutInflater.from(activity).inflate(R.layout.orderlist_item, null);

        headerView = rootView.findViewById(R.id.order_header);
        bottomView = rootView.findViewById(R.id.orderlist_item_bottom);
        productView = rootView.findViewById(R.id.order_product);
        topBar = (SplitBar) rootView.findViewById(R.id.topBar);
        bottomBar=rootView.findViewById(R.id.bottomBar);
        orderHolder = new OrderHeaderHolder(rootView);
        infosHolder = new OrderPayHolder(activity, rootView);
        productHolder = new OrderProductViewHolder(rootView);

    }

    /**
     * Runs before each bind, so a row bound again never shows a section left from its previous
     * data type.
     */
    private void hideAllSections() {
        headerView.setVisibility(View.GONE);
        productView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    public final View getView() {
        return rootView;
    }

    /**
     * Any value other than VISIBLE, INVISIBLE included, hides the bar with GONE; the call also
     * switches the bar to its middle style.
     */
    public final void setTopBarVisible(int vis) {
        topBar.setVisibility(vis == View.VISIBLE ? View.VISIBLE : View.GONE);
        topBar.setShowMode(SplitBar.SplitBarMode.middle);
    }

    public final void bindData(MYData data) {
        // Only the child-info branch sets the top bar; for the other two types it stays as
        // setTopBarVisible or an earlier bind left it.
        if (data instanceof MYOrderInfos) {
            MYOrderInfos order=(MYOrderInfos)data;
            hideAllSections();
            bottomView.setVisibility(View.VISIBLE);
            infosHolder.bindData(order);
            bottomBar.setVisibility(View.VISIBLE);

        } else if (data instanceof MYOrder_child_infos) {
            MYOrder_child_infos order_child_infos = (MYOrder_child_infos) data;
            hideAllSections();
            headerView.setVisibility(View.VISIBLE);
            orderHolder.bindData(order_child_infos);
            // The div flag decides whether this header gets a top bar.
            topBar.setVisibility(order_child_infos.div ? View.VISIBLE : View.GONE);
            topBar.setShowMode(SplitBar.SplitBarMode.top_mid);
            bottomBar.setVisibility(View.GONE);
        } else if (data instanceof MYOrderProductInfo) {
            hideAllSections();
            productView.setVisibility(View.VISIBLE);
            productHolder.bind((MYOrderProductInfo) data);
            bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The listener goes to the pay section, which keeps it in its package-visible listener field.
     */
    public final void setListener(ProductChangeListener listener) {
        infosHolder.setListener(listener);
    }

    public static interface ProductChangeListener {
        public void onProductChange();
    }
}
