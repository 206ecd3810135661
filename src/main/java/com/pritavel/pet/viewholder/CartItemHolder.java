/*
 * Backs one cart row in a list. bind stores the row and its chosen promotion, fills the amount
 * stepper and shows the promotion switch only when there is a choice to make. Stepper clicks
 * arrive in onBuyAmountClicked, which either reports a drop to zero or sends an add-to-cart
 * request. Tapping the promotion text opens a dialog listing the row's promotions, and
 * choosePromotion sends the pick to the server. bind must run before any click, because every
 * handler reads cartRow.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.adapter.CartAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.model.MYCartRow;
import com.pritavel.pet.model.MYPromotion;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.uiwidget.BuyAmountView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.HashMap;

public final class CartItemHolder implements BuyAmountView.BuyAmountClickListener
{
    /**
     * Set by bind and read later by the click handlers, the adapter and choosePromotion; it is
     * null until the first bind.
     */
    MYCartRow cartRow;
    CartAdapter.CartActionListener productChangeListener;
    /**
     * The promotion currently applied to the row, used to pre-check its entry in the dialog.
     */
    MYPromotion selectedPromotion;
    private View itemView;
    Context context;
    private View amountContainer;
    BuyAmountView amountView;
    private TextView promotionText;
    private BuyAmountView.BuyAmountZeroListener zeroListener;
    
    public CartItemHolder(final View itemView, final Context context) {
        super();
        this.itemView = itemView;
        this.context = context;
        this.amountContainer = this.itemView.findViewById(R.id.cart_list_item_widgt_amout);
        this.amountView = (BuyAmountView)this.itemView.findViewById(R.id.addsubtractView);
        this.promotionText = (TextView)this.itemView.findViewById(R.id.change_promotion_textView);
        this.amountView.setBuyAmountListener(this);
        this.amountView.ignoreStock(true);
        this.amountView.setDeleteMode(true);
        this.promotionText = (TextView)this.itemView.findViewById(R.id.change_promotion_textView);
        this.promotionText.setOnClickListener(new PromotionClickListener(this));
    }
    
    // Sends the chosen promotion for the holder's cart row to the server
    static void choosePromotion(final CartItemHolder holder, final MYPromotion promotion) {
        final String cartRowId = holder.cartRow.cartRowId;
        final String promotionId = promotion.promotionId;
        final ApiCallback callback = new CartAlertCallback(holder);
        // Nothing is sent when either id is empty, and the callback built above is then dropped.
        if (!TextUtils.isEmpty(cartRowId) && !TextUtils.isEmpty(promotionId)) {
            final SignedGsonRequest request = new SignedGsonRequest<>("https://api.store.example/cart/choosePromotion/",
                    BaseDTO.class, callback.getListener(), callback.getErrorListener());
            // Both ids go into one JSON string through GsonUtils rather than into separate request
            // fields.
            final HashMap params = new HashMap<>();
            params.put("cart_row_id", cartRowId);
            params.put("promotion_id", promotionId);
            request.setParams(GsonUtils.toJson(params));
            CartApi.enqueue(request);
        }
    }
    
    public final void refresh() {
        this.amountView.refreshView();
    }
    
    public final void setProductChangeListener(final CartAdapter.CartActionListener productChangeListener) {
        this.productChangeListener = productChangeListener;
    }
    
    /**
     * Call this each time the holder is reused for another row; it overwrites the row state and
     * the visibility of both the amount and promotion views.
     */
    public final void bind(final MYCartRow cartRow, final MYPromotion selectedPromotion) {
        this.cartRow = cartRow;
        this.selectedPromotion = selectedPromotion;
        this.amountView.setAmount(this.cartRow.item_quantity);
        this.amountView.setMaxAmount(this.cartRow.item_stock);
        this.amountContainer.setVisibility(View.VISIBLE);
        // The switch appears only with two or more promotions. A null list or a list of size 1
        // leaves nothing to choose, so the text is hidden.
        if (this.cartRow.promotion_lists != null && this.cartRow.promotion_lists.size() > 1) {
            this.promotionText.setVisibility(View.VISIBLE);
            return;
        }
        this.promotionText.setVisibility(View.GONE);
    }
    
    public final void setZeroListener(final BuyAmountView.BuyAmountZeroListener zeroListener) {
        this.zeroListener = zeroListener;
    }
    
    @Override
    public final void onBuyAmountClicked(final int amount) {
        // A decrease on a row that holds one item or fewer goes to the zero listener instead of
        // the server. For example, quantity 1 with amount -1 triggers onBuyAmountZero, while
        // quantity 3 with amount -1 sends the request.
        if (amount < 0 && this.cartRow.item_quantity <= 1) {
            if (this.zeroListener != null) {
                this.zeroListener.onBuyAmountZero();
            }
        }
        else {
            final CartApi.AddCartParams addCartParams = new CartApi.AddCartParams();
            addCartParams.saleItemId = this.cartRow.item_id;
            addCartParams.sku = this.cartRow.itemSku;
            // The clicked amount is passed on unchanged, so a decrease sends a negative quantity.
            addCartParams.quantity = amount;
            addCartParams.isSpu = this.cartRow.isSpu;
            ((BaseActivity)this.context).showDefaultLoading();
            CartApi.addToCart(addCartParams, new AddAmountCallback(this, amount));
        }
    }
    
    /**
     * As an inner class, it reads the holder's current cartRow on every call rather than a copy
     * taken when the dialog opened.
     */
    final class PromotionAdapter extends BaseAdapter
    {
        public MYPromotion selected;
        public AdapterView.OnItemClickListener itemClickListener;
        
        public PromotionAdapter() {
            super();
            this.itemClickListener = new PromotionItemClickListener(this, CartItemHolder.this);
        }
        
        @Override
        public final int getCount() {
            // A null promotion list counts as empty, so the dialog then shows no rows.
            return CartItemHolder.this.cartRow.promotion_lists == null ? 0 : CartItemHolder.this.cartRow.promotion_lists.size();
        }
        
        @Override
        public final Object getItem(final int n) {
            return null;
        }
        
        @Override
        public final long getItemId(final int n) {
            return 0L;
        }
        
        @Override
        @SuppressLint("InflateParams")
        public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        	 if (inflate == null) {
	            inflate = LayoutInflater.from(context).inflate(R.layout.change_promotion_list_item, null);
	        }
	        final TextView textView = (TextView)inflate.findViewById(R.id.promotiontype_textView);
	        final TextView textView2 = (TextView)inflate.findViewById(R.id.promotion_description_textView);
	        final CheckBox checkBox = (CheckBox)inflate.findViewById(R.id.promotion_checkBox);
	        final MYPromotion myPromotion = cartRow.promotion_lists.get(n);
	        // Entries are matched to the selection by promotionId, not by object identity, so a
	        // separate object for the same promotion still shows as checked.
	        if (this.selected != null && myPromotion.promotionId.equals(this.selected.promotionId)) {
	            checkBox.setChecked(true);
	        }
	        else {
	            checkBox.setChecked(false);
	        }
	        textView.setText(myPromotion.getPromotionTypeText());
	        textView2.setText(myPromotion.getPromotionShowTitle());
	        // A new listener is attached on each call, so a recycled checkbox acts on the
	        // promotion now at this position.
	        checkBox.setOnClickListener(new PromotionCheckClickListener(this, checkBox, myPromotion));
	        return inflate;
        }
    }
}
