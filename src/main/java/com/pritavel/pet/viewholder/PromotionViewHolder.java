/*
 * Builds and binds the header of a promotion group in the cart: a type badge and the title, plus,
 * for gift promotions, a sold-out note, the chosen gift and a button that opens the gift picker.
 * bind takes a MYCartItemGroup, also used as a MYPromotion, and first finds the gift already
 * chosen in the cart. The inner GiftListAdapter backs the picker and reads cartItemGroup and
 * context from this holder. Its pick flows through the click listeners to
 * ChooseGiftConfirmListener, whose callback reloads the cart through listener.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CartAdapter.CartActionListener;
import com.pritavel.pet.model.MYCartItemGroup;
import com.pritavel.pet.model.MYPromotion;
import com.pritavel.pet.model.ShoppCartGifInfo;

public final class PromotionViewHolder {
    Context context;
    private View rootView;

    private RelativeLayout titleLayout;
    private TextView typeText;

    private View productImage;
    private TextView titleText;
    private TextView selloutText;
    private Button chooseGiftButton;
    private LinearLayout giftLayout;

    private TextView giftTitleText;
    private TextView giftNumberText;

    /**
     * Set by bind; both bind and GiftListAdapter read it, so the picker works only after a bind.
     */
    MYCartItemGroup cartItemGroup;
    /**
     * The gift already chosen in the cart, found in bind; it is null when there is none or when
     * the promotion is not valid.
     */
    ShoppCartGifInfo selectedGift;

    private View topDivider;
    private View topLine;

    /**
     * Cart listener that ChooseGiftCallback and ChooseGiftErrorConfirmListener use to reload the
     * cart; may be null.
     */
    CartActionListener listener;

    public PromotionViewHolder(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.cart_promotion_item, null);

        titleLayout = (RelativeLayout) rootView.findViewById(R.id.promotionTitle_RelativeLayout);
        typeText = (TextView) rootView.findViewById(R.id.promotionType);

        productImage = rootView.findViewById(R.id.promotion_product_imageView);
        titleText = (TextView) rootView.findViewById(R.id.promotionTitle);
        selloutText = (TextView) rootView.findViewById(R.id.gift_sellout_textView);
        chooseGiftButton = (Button) rootView.findViewById(R.id.choose_gift_button);
        giftLayout = (LinearLayout) rootView.findViewById(R.id.gift_LinearLayout);

        giftTitleText = (TextView) rootView.findViewById(R.id.giftTitle);
        giftNumberText = (TextView) rootView.findViewById(R.id.giftNumber);

        topDivider = rootView.findViewById(R.id.top_divider);
        topLine = rootView.findViewById(R.id.topLine);

        chooseGiftButton.setOnClickListener(new ChooseGiftClickListener(this));

        // Both lines start hidden. setTopLineVisible can show topLine later, while topDivider
        // stays hidden.
        topDivider.setVisibility(View.GONE);
        topLine.setVisibility(View.GONE);
    }

    public final View getView() {
        return rootView;
    }

    /**
     * Backs the gift picker dialog with one GiftItemHolder row per gift in
     * cartItemGroup.gift_lists, with selectedGift marking the single checked gift. The dialog's
     * confirm listener reads selectedGift from here, not from the outer holder.
     */
    final class GiftListAdapter extends BaseAdapter {
        public ShoppCartGifInfo selectedGift;

        public AdapterView.OnItemClickListener itemClickListener;

        public GiftListAdapter() {
            itemClickListener = new GiftItemClickListener(this, PromotionViewHolder.this);
        }

        @Override
        public final int getCount() {
            // Zero rows when no group is bound or the group has no gift list.
            if (cartItemGroup != null && cartItemGroup.gift_lists != null) {
                return cartItemGroup.gift_lists.size();
            }
            return 0;
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            GiftItemHolder holder;
            // Reuses the row holder stored in the view's tag when the list recycles a view.
            if (convertView == null) {
                holder = new GiftItemHolder(context);
                convertView = holder.getView();
                convertView.setTag(holder);
            } else {
                holder = (GiftItemHolder) convertView.getTag();
            }
            CheckBox checkBox = holder.checkBox;

            ShoppCartGifInfo gift = cartItemGroup.gift_lists.get(position);
            holder.bind(gift);
            checkBox.setEnabled(true);
            // Only the gift object that is the current pick is checked, compared by reference, so
            // at most one box is checked.
            if (selectedGift == gift) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // A new listener is attached on every draw so that it refers to the gift now shown in
            // the reused checkbox.
            checkBox.setOnClickListener(new GiftCheckClickListener(this,checkBox,gift));
            return convertView;
        }

    }

    public final void bind(MYCartItemGroup groupItem) {
        cartItemGroup = groupItem;

        // the gift already marked as selected in the cart, if any
        MYPromotion promotion = cartItemGroup;
        ShoppCartGifInfo selectedGifts = null;
        // Only a valid promotion can supply a chosen gift. The first gift with ifSelect 1 wins,
        // and any later flagged gifts are ignored.
        if (promotion != null && promotion.isPromotionValid() && promotion.gift_lists != null) {
            for (ShoppCartGifInfo gift : promotion.gift_lists) {
                if (gift.ifSelect == 1) {
                    selectedGifts = gift;
                    break;
                }
            }
        }
        selectedGift = selectedGifts;

        MYPromotion promotionGroup = cartItemGroup;
        titleText.setTextColor(DisplayUtils.getColor(R.color.app_color));
        typeText.setText(promotionGroup.getPromotionTypeText());
        GradientDrawable typeDrawable = (GradientDrawable) typeText.getBackground();
        typeDrawable.setColor(context.getResources().getColor(R.color.Color_fb5b71));
        titleText.setText(promotionGroup.getPromotionShowTitle());

        // For a valid gift promotion, the button shows only with two or more gifts: 1 gift hides
        // it and 3 show it, while an empty or missing list shows the gift_sellout note instead. An
        // invalid gift promotion hides both.
        if (promotionGroup.isGift()) {
            if (promotionGroup.isPromotionValid()) {
                boolean promotionSpent = cartItemGroup.gift_lists == null
                        || cartItemGroup.gift_lists.isEmpty();
                if (promotionSpent) {
                    chooseGiftButton.setVisibility(View.GONE);
                    selloutText.setVisibility(View.VISIBLE);
                    selloutText.setText(R.string.gift_sellout);
                    selloutText.setTextColor(DisplayUtils.getColor(R.color.color_9));
                } else {
                    selloutText.setVisibility(View.GONE);
                    if (promotionGroup.gift_lists.size() == 1) {
                        chooseGiftButton.setVisibility(View.GONE);
                    } else {
                        chooseGiftButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                chooseGiftButton.setVisibility(View.GONE);
                selloutText.setVisibility(View.GONE);
            }
            // This runs regardless of validity: a chosen gift shows its name in the gift line and
            // renames the button to rechoose_gift, though the button may still be hidden.
            if (selectedGift == null) {
                giftLayout.setVisibility(View.GONE);
                chooseGiftButton.setText(R.string.choose_gift);
            } else {
                giftLayout.setVisibility(View.VISIBLE);
                giftNumberText.setText("");
                giftTitleText.setText(selectedGift.name);

                chooseGiftButton.setText(R.string.rechoose_gift);
            }
        } else {
            // Promotions without gifts hide every gift widget.
            chooseGiftButton.setVisibility(View.GONE);
            selloutText.setVisibility(View.GONE);
            giftLayout.setVisibility(View.GONE);
        }
    }

    public final void setTopLineVisible(boolean visible) {
        if (visible) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
        }
    }

    public final void setListener(CartActionListener listener) {
        this.listener = listener;
    }
}
