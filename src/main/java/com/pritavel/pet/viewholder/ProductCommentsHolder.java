/*
 * Builds the product page's comments block. Each bind clears the comment rows added earlier, then
 * appends one EvaluationItemHolder view and one 0.5dp divider per comment after the layout's own
 * children. It also toggles a look-more row that opens the full comment page for the bound sale
 * item.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.dto.ProductDetailDTO;
import com.pritavel.pet.utils.PageNavigator;

public final class ProductCommentsHolder implements View.OnClickListener{
	private Context context;
	private LinearLayout root;
	private String saleItemId;
	private View lookMoreButton;
	private View lookMoreLayout;
	/** The children of the layout itself; the comments follow them. */
	private final int fixedChildren;

	public ProductCommentsHolder(Context context) {
		this.context = context;
		root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_product_comments, null);
		lookMoreButton = root.findViewById(R.id.product_comments_look_more);
		lookMoreLayout = root.findViewById(R.id.product_comments_look_more_ll);
		lookMoreLayout.setOnClickListener(this);
		// Read right after inflation, before any comment is added, so it counts only the layout's
		// own children.
		fixedChildren = root.getChildCount();
	}

	public final View getView(){
		return root;
	}

	public final void bindDetail(ProductDetailDTO.ProductDetail detail){
		if (detail != null) {
			saleItemId = detail.sale_item_info.sale_item_id;
			// A reload (after a SKU change) replaces the comments shown before.
			root.removeViews(fixedChildren, root.getChildCount() - fixedChildren);
			if (detail.sale_item_comments== null || detail.sale_item_comments.isEmpty()){
				root.setVisibility(View.GONE);
			}else{
				root.setVisibility(View.VISIBLE);
				for (int i = 0; i < detail.sale_item_comments.size(); i++) {
					EvaluationItemHolder itemHolder = new EvaluationItemHolder(context);
					itemHolder.getView().setBackgroundResource(R.color.white);
					itemHolder.bind(detail.sale_item_comments.get(i));
					root.addView(itemHolder.getView(), root.getChildCount());
					View view = new View(context);
					view.setBackgroundResource(R.color.line_color);
					view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(0.5f)));
					root.addView(view, root.getChildCount());
				}
			}
			if (detail.show_comments == 1) {
				lookMoreButton.setVisibility(View.VISIBLE);
				// Clickability follows the button's visibility, so onClick only fires from the
				// look-more row when show_comments is 1.
				lookMoreLayout.setClickable(true);
			}else{
				lookMoreButton.setVisibility(View.GONE);
				lookMoreLayout.setClickable(false);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if(v == lookMoreLayout){
			PageNavigator.openProductShowComment(context, saleItemId);
		}
	}

}
