/*
 * Flattens orders into one row list for a list view and binds every row through OrderItemHolder.
 * Each row is a MYData that is a child order, a product or a whole order. For each row, the holder
 * gets the item through bindData and the position through setTopBarVisible.
 */
package com.pritavel.pet.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYOrderInfos;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.viewholder.OrderItemHolder;

import java.util.ArrayList;
import java.util.List;

public final class OrderAdapter extends BaseAdapter {
	private ArrayList<MYData> items = new ArrayList<MYData>();
	private Activity activity;
	public OrderItemHolder.ProductChangeListener listener;
	
	public OrderAdapter(Activity activity, OrderItemHolder.ProductChangeListener listener) {
		this.activity = activity;
		this.listener = listener;
	}
	
	public List<MYData> getItems() {
		return items;
	}

	// flattens each order into its child orders, their products and finally the order itself
	public void addOrders(List<MYOrderInfos> orders) {
		// Appends after the existing rows without notifying, so callers refresh the view
		// afterward.
		for (MYOrderInfos infos : orders) {
			for (int j = 0, size = infos.order_infos.size(); j < size; ++j) {
				MYData data;
				MYOrder_child_infos childInfo = infos.order_infos.get(j);
				// Each child takes its order's split flag, and only the first child of an order
				// gets div set.
				childInfo.if_split = infos.if_split;
				childInfo.div = (j == 0);
				data = childInfo;
				items.add(data);
				for(MYOrderProductInfo productInfo : childInfo.itemInfos){
					// Products copy their child's order code and split flag, so a product row
					// carries them without its parent. For example, an order with two children
					// holding one and two products adds child, product, child, product, product,
					// then the order: six rows.
					productInfo.order_code = childInfo.order_code;
					productInfo.if_split = childInfo.if_split;
					items.add(productInfo);
				}
			}
			items.add(infos);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemHolder holder;
		if (convertView == null) {
			holder = new OrderItemHolder(activity);
			convertView = holder.getView();
			convertView.setTag(holder);
			// The change listener is attached only when the row is created.
			holder.setListener(listener);
		} else {
			holder = (OrderItemHolder) convertView.getTag();
		}

		holder.bindData(items.get(position));
		holder.setTopBarVisible(position);
        
		return convertView;
	}
}
