/*
 * Builds a stand-alone cart row for a product that can no longer be bought. It reuses the normal
 * product layout and CartItemViewHolder but hides the amount widget and the promotion link and
 * shows the invalid tag. The caller creates it, adds getItemView() to its own container, then
 * calls setListener and bind. confirmDelete later asks the user and sends the removal for the
 * bound row. The divider setters change only the left margins of the existing layout params.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CartAdapter.CartActionListener;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.model.MYCartRow;

/**
 * A cart row whose product is no longer available: shown marked invalid, without amount control
 * or selection; it can only be deleted.
 */
public final class InvalidCartRowHolder {
    private View itemView;
    private Context context;
    private View topLine;
    private View bottomLine;
    private CartItemViewHolder productHolder;

    /**
     * Package-visible; it must be bound before the delete is confirmed, because the confirm
     * handler reads cartRowId from it at click time.
     */
    MYCartRow cartRow;
    CartActionListener productChangeListener;

    public InvalidCartRowHolder(Context context) {
        this.context = context;
        // Inflated without a parent, so the layout's root params are applied only when the caller
        // adds the view to a container.
        itemView = LayoutInflater.from(context).inflate(R.layout.cart_list_product_item, null);
        productHolder = new CartItemViewHolder(itemView, context);
        topLine = itemView.findViewById(R.id.topLine);
        bottomLine = itemView.findViewById(R.id.bottomLine);
        itemView.findViewById(R.id.cart_list_item_widgt_amout).setVisibility(View.GONE);
        itemView.findViewById(R.id.change_promotion_textView).setVisibility(View.GONE);
        itemView.findViewById(R.id.invalidTag_textView).setVisibility(View.VISIBLE);
    }

    public final View getItemView() {
        return itemView;
    }

    public final void setListener(CartActionListener listener) {
        productChangeListener = listener;
        // The same listener also receives the product holder's select events.
        productHolder.setSelectListener(listener);
    }

    public final void bind(MYCartRow cartRow) {
        this.cartRow = cartRow;
        // bindUnselectable keeps this row out of cart selection.
        productHolder.bindUnselectable(cartRow);
    }

    public final void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the top divider flush with the left edge using the px0 dimension; the cast requires the
     * divider to sit inside a LinearLayout.
     */
    public final void setTopLineMargin() {
        ((LinearLayout.LayoutParams) topLine.getLayoutParams()).leftMargin = DisplayUtils.getDimenPixelSize(R.dimen.px0);
    }

    /**
     * Takes a dimension resource id, not pixels; DisplayUtils converts it before it becomes the
     * bottom divider's left margin.
     */
    public final void setBottomLineMargin(int dimenRes) {
        ((LinearLayout.LayoutParams) bottomLine.getLayoutParams()).leftMargin = DisplayUtils.getDimenPixelSize(dimenRes);
    }

    /** Confirm removes the row on the server; DeleteCallback reports the result. */
    public final void confirmDelete() {
        MessageDialog dialog = new MessageDialog(context, R.string.alert_title);
        dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
        dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int which) {
                // The dialog closes before the removal request is sent.
                dlg.dismiss();
                CartApi.removeCartRow("https://api.store.example/cart/delete/", cartRow.cartRowId,
                        new DeleteCallback(InvalidCartRowHolder.this));
            }
        });
        dialog.setNegativeAction(context.getString(R.string.cancel), null);
        dialog.show();
    }
}
