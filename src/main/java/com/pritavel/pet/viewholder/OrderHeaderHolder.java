/*
 * Binds one sub-order's state, code and time into the order header of an existing list row, and
 * opens the order detail page when the header is tapped.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYOrder_child_infos;
import com.pritavel.pet.utils.PageNavigator;

@SuppressLint("InflateParams")
public final class OrderHeaderHolder implements View.OnClickListener {
    private View                itemView;
    private View                headerView;
    private TextView            orderStateText, orderCodeLabel, orderCodeText, orderTimeText;

    private MYOrder_child_infos order;

    public OrderHeaderHolder(View view) {
        itemView = view;
        headerView = itemView.findViewById(R.id.order_header);
        orderStateText = (TextView) itemView.findViewById(R.id.orderState);
        orderCodeLabel = (TextView) itemView.findViewById(R.id.orderlist_tv_order_code_text);
        orderCodeText = (TextView) itemView.findViewById(R.id.orderlist_tv_order_code);
        orderTimeText = (TextView) itemView.findViewById(R.id.orderlist_tv_time);

        // The holder is its own click listener and reacts only to the header id.
        headerView.setOnClickListener(this);
    }

    public final void bindData(MYOrder_child_infos data) {
        order = data;
        // An if_split value of 1 labels the code as a child code; null or any other value uses the
        // plain order code label.
        orderCodeLabel.setText((order.if_split != null && order.if_split.intValue() == 1) ? R.string.child_code : R.string.order_code_text);
        orderStateText.setText(order.status_name);
        orderCodeText.setText(order.order_code);
        orderTimeText.setText(order.order_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_header:
                // Uses the order from the last bindData, so a bind must happen before the header
                // is tapped; a null if_split is passed as 0.
                PageNavigator.openOrderDetail(itemView.getContext(), order.order_code, order.if_split == null ? 0 : order.if_split.intValue());
                break;

            default:
                break;
        }

    }
}
