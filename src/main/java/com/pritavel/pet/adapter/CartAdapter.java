/*
 * Cart list adapter for a swipeable ListView that flattens promotion groups and their rows into
 * one items list and draws three kinds of entry. setCartGroups must run before the list is drawn:
 * it fills items and marks each row with its owning group, its first and last flags and its
 * invalid state. The swipe base adapter then asks generateView for a new CommonSwipeLayout that
 * wraps the matching holder, stored as the view tag. fillValues takes that holder back out to bind
 * data and separator lines. actionListener is handed to holders only when they are created, so set
 * it before views are generated.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYCartItemGroup;
import com.pritavel.pet.model.MYCartRow;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.uiwidget.CommonSwipeLayout;
import com.pritavel.pet.viewholder.CartRowView;
import com.pritavel.pet.viewholder.InvalidCartRowHolder;
import com.pritavel.pet.viewholder.PromotionViewHolder;

import java.util.ArrayList;

public final class CartAdapter extends BaseSwipeAdapter {
    public CartActionListener                  actionListener;
    public Context                             context;
    /**
     * View type codes returned by getItemViewType; they must stay within 0 to 2 because
     * getViewTypeCount reports 3.
     */
    private final int                          groupType        = 0;
    private final int                          rowType          = 1;
    private final int                          invalidRowType   = 2;
    public ArrayList<MYData> items            = new ArrayList<MYData>();
    
    public CartAdapter(Context context) {
        super();
        this.context = context;
    }
    
    /**
     * 전달 이벤트 정의 
     *
     */
    public interface CartActionListener {
        public void onProductSelected(String promotionId);
        
        public void onProductChange(boolean status, boolean product);
        
        public void onProductSelected(String cartId, String productId);
        
        public void onGotoCheckout(String promotionId);
    }
    
    /**
     * 장바구니 배열 저장 
     */
    public final void setCartGroups(ArrayList<MYCartItemGroup> result) {
        // The list is cleared first, so a null or empty result leaves an empty cart list.
        this.items.clear();
        if (result == null || result.isEmpty())
            return;
        for (MYCartItemGroup itemGroup : result) {
            // A group without a row list is skipped entirely, including its header.
            if (itemGroup.listItemInfos == null)
                continue;
            // Only groups with a non-null type get a header entry; e.g. a typed group with 3 rows
            // yields header, row (isfirst), row, row (islast).
            if (itemGroup.type != null) {
                this.items.add(itemGroup);
            }
            int size = itemGroup.listItemInfos.size();
            for (int i = 0; i < size; i++) {
                MYCartRow cartRow = itemGroup.listItemInfos.get(i);
                // Rows of an untyped group get no owning group, which fillValues treats as a
                // standalone row.
                if (itemGroup.type != null) {
                    cartRow.belong_promotion = itemGroup;
                } else {
                    cartRow.belong_promotion = null;
                }
                // This only sets the invalid flag; a row with any other isAvailable value keeps
                // its current flag.
                if (cartRow.isAvailable == 0) {
                    cartRow.isInvalidProduct = true;
                }
                if (i == size - 1) {
                    cartRow.islast = true;
                } else {
                    cartRow.islast = false;
                }
                if (i == 0) {
                    cartRow.isfirst = true;
                } else {
                    cartRow.isfirst = false;
                }
                // Each untyped row is treated as a one-row block, so both flags are forced true
                // after the index checks above.
                if (itemGroup.type == null) {
                    cartRow.islast = true;
                    cartRow.isfirst = true;
                }
                this.items.add(cartRow);
            }
        }
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    /**
     * Returns null for every position; the data lives in the public items list.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    /**
     * Group headers map to groupType; rows map to invalidRowType when setCartGroups flagged them,
     * otherwise to rowType. Any other MYData falls back to 0, the group code.
     */
    @Override
    public final int getItemViewType(int position) {
        MYData obj = items.get(position);
        if (obj instanceof MYCartItemGroup) {
            return groupType;
        } else if (obj instanceof MYCartRow) {
            MYCartRow row = (MYCartRow) obj;
            if (row.isInvalidProduct) {
                return invalidRowType;
            }
            return rowType;
        }
        return 0;
    }
    
    @Override
    public final int getViewTypeCount() {
        return 3;
    }
    
    /**
     * The same view id is returned for every position; the swipe base adapter uses it to locate
     * the swipe layout.
     */
    @Override
    public final int getSwipeLayoutResourceId(int position) {
        return R.id.tag_swipe_id;
    }
    
    
    /**
     * 장바구니 Adapter View 초기화
     */
    @Override
    public final void fillValues(int position, View convertView) {
        // Views are recycled, so a swipe menu left open at this position is closed before
        // rebinding.
        if (mItemManger.isOpen(position)) {
            mItemManger.closeItem(position);
        }
        
        int type = getItemViewType(position);
        switch (type) {
            case groupType: {
                PromotionViewHolder holder = (PromotionViewHolder) convertView.getTag();
                holder.bind((MYCartItemGroup) items.get(position));
                // Only the very first list entry shows the top separator.
                holder.setTopLineVisible(position == 0);
                break;
            }
            case rowType: {
                CommonSwipeLayout layout = (CommonSwipeLayout) convertView;
                layout.setShowMode(SwipeLayout.ShowMode.PullOut);
                layout.setDragEdge(SwipeLayout.DragEdge.Right);
                
                CartRowView holder = (CartRowView) convertView.getTag();
                MYCartRow cartRow = (MYCartRow) items.get(position);
                
                layout.setSwipeEnabled(true);
                
                // Standalone rows get no bottom margin and show a top line only at list position
                // 0. Inside a group, the last row (including a single-row group) gets a zero
                // bottom margin and other rows get the px70 margin. Grouped rows never show a top
                // line.
                if (cartRow.belong_promotion == null) {
                    holder.setBottomLineMargin(R.dimen.px0);
                    holder.setTopLineMargin();
                    holder.setTopLineVisible(position == 0);
                } else if (cartRow.isfirst && cartRow.islast) {
                    holder.setBottomLineMargin(R.dimen.px0);
                    holder.setTopLineVisible(false);
                } else if (cartRow.isfirst == false && cartRow.islast) {
                    holder.setTopLineVisible(false);
                    holder.setBottomLineMargin(R.dimen.px0);
                } else {
                    holder.setBottomLineMargin(R.dimen.px70);
                    holder.setTopLineVisible(false);
                }
                
                // The owning group is passed along, and it is null for standalone rows.
                holder.bind(cartRow, cartRow.belong_promotion);
                break;
            }
            case invalidRowType: {
                CommonSwipeLayout layout = (CommonSwipeLayout) convertView;
                layout.setShowMode(SwipeLayout.ShowMode.PullOut);
                layout.setDragEdge(SwipeLayout.DragEdge.Right);
                
                InvalidCartRowHolder holder = (InvalidCartRowHolder) convertView.getTag();
                MYCartRow cartRow = (MYCartRow) items.get(position);
                
                layout.setSwipeEnabled(true);
                // Same separator rules as valid rows, but the holder is bound without the owning
                // group.
                if (cartRow.belong_promotion == null) {
                    holder.setBottomLineMargin(R.dimen.px0);
                    holder.setTopLineMargin();
                    holder.setTopLineVisible(position == 0);
                } else if (cartRow.isfirst && cartRow.islast) {
                    holder.setBottomLineMargin(R.dimen.px0);
                    holder.setTopLineVisible(false);
                } else if (cartRow.islast) {
                    holder.setTopLineVisible(false);
                    holder.setBottomLineMargin(R.dimen.px0);
                } else {
                    holder.setBottomLineMargin(R.dimen.px70);
                    holder.setTopLineVisible(false);
                }
                holder.bind((MYCartRow) items.get(position));
                break;
            }
        }
    }
    
    
    /**
     * 장바구니 View 생성 
     */
    @Override
    public final View generateView(int position, ViewGroup parent) {
        // Each kind is wrapped in a new CommonSwipeLayout with its holder as the tag, which
        // fillValues casts back, so the tag class must match the view type.
        int type = getItemViewType(position);
        View newView = null;
        switch (type) {
            case groupType: {
                CommonSwipeLayout layout = new CommonSwipeLayout(context);
                PromotionViewHolder holder = new PromotionViewHolder(context);
                // Unlike the two row kinds, no swipe listener is attached to a header layout.
                layout.addSurfaceView(holder.getView());
                layout.setTag(holder);
                holder.setListener(actionListener);
                newView = layout;
                break;
            }
            case rowType: {
                CommonSwipeLayout layout = new CommonSwipeLayout(context);
                final CartRowView holder = new CartRowView(context);
                holder.setListener(actionListener);
                // The swipe listener's delete action asks this holder to confirm deletion.
                layout.setSwipeListener(new CartRowSwipeListener(this, holder));
                layout.addSurfaceView(holder.getItemView());
                layout.setTag(holder);
                newView = layout;
                break;
            }
            case invalidRowType: {
                CommonSwipeLayout layout = new CommonSwipeLayout(context);
                InvalidCartRowHolder holder = new InvalidCartRowHolder(context);
                holder.setListener(actionListener);
                // Invalid rows use CartGroupSwipeListener, which likewise forwards delete to the
                // holder's confirmDelete.
                layout.setSwipeListener(new CartGroupSwipeListener(this, holder));
                layout.addSurfaceView(holder.getItemView());
                layout.setTag(holder);
                newView = layout;
                break;
            }
        }
        return newView;
    }
}
