/*
 * Builds one cart list row from the cart_list_product_item layout and shares that single view
 * between two holders. CartItemHolder takes the row and its promotion, and CartItemViewHolder
 * takes the product details. setListener wires the cart listener into both holders and registers
 * this object for the amount reaching zero, and bind passes the MYCartRow to both. Deletes go
 * through a confirm dialog whose listener removes the row by id; DeleteRowCallback then asks the
 * cart listener to reload.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CartAdapter.CartActionListener;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.model.MYCartRow;
import com.pritavel.pet.model.MYPromotion;
import com.pritavel.pet.uiwidget.BuyAmountView;

public final class CartRowView implements BuyAmountView.BuyAmountZeroListener {
    private View itemView;
    MYCartRow cartRow;
    private Context context;

    private View topLine;
    private View bottomLine;

    CartItemHolder rowHolder;
    private CartItemViewHolder productHolder;

    CartActionListener listener;

    public CartRowView(Context context) {
        this.context = context;
        // Inflated without a parent; getItemView hands the view to whoever adds it to the list.
        itemView = LayoutInflater.from(this.context).inflate(R.layout.cart_list_product_item, null);

        rowHolder = new CartItemHolder(itemView, this.context);
        productHolder = new CartItemViewHolder(itemView, this.context);

        bottomLine = itemView.findViewById(R.id.bottomLine);
        topLine = itemView.findViewById(R.id.topLine);
    }

    public final void setTopLineMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLine.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.getDimenPixelSize(R.dimen.px0);
    }

    /**
     * The argument is passed to getDimenPixelSize as a dimension resource id, not as a pixel
     * count.
     */
    public final void setBottomLineMargin(int px) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        layoutParams.leftMargin = DisplayUtils.getDimenPixelSize(px);
    }

    public final void setListener(CartActionListener listener) {
        this.listener = listener;
        rowHolder.setProductChangeListener(listener);
        // This object becomes the handler for the amount reaching zero, which opens the delete
        // prompt in onBuyAmountZero.
        rowHolder.setZeroListener(this);
        productHolder.setSelectListener(listener);
    }

    public final void bind(MYCartRow cartRow, MYPromotion promotion) {
        this.cartRow = cartRow;
        rowHolder.bind(cartRow, promotion);
        productHolder.bind(cartRow);
    }

    public final void setTopLineVisible(boolean visible) {
        topLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void confirmDelete() {
        MessageDialog dialog = new MessageDialog(context, R.string.alert_title);
        dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
        dialog.setPositiveButton(context.getString(R.string.confirm),
                new ConfirmDeleteClickListener(this));
        dialog.setNegativeAction(context.getString(R.string.cancel), null);
        dialog.show();
    }

    public final View getItemView() {
        return itemView;
    }

    /**
     * Same delete prompt as confirmDelete, except that closing it in any way refreshes rowHolder
     * through BuyAmountDismissListener, so a cancelled delete redraws the row from its cart data.
     */
    @Override
    public final void onBuyAmountZero() {
        MessageDialog dialog = new MessageDialog(context, R.string.alert_title);
        dialog.setMessageResId(R.string.delete_product_from_shoppingcart);
        dialog.setPositiveButton(context.getString(R.string.confirm),
                new ConfirmDeleteBuyAmountClickListener(this));
        dialog.setNegativeAction(context.getString(R.string.cancel), null);
        dialog.setOnDismissListener(new BuyAmountDismissListener(this));
        dialog.show();
    }
}
