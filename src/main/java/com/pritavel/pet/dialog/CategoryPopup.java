/*
 * Shows a full-screen drop-down grid of menu categories below an anchor, over a dimmed mask, and
 * reports the tapped position to a listener. The grid and its items come from a
 * CategoryGridHolder: setData fills it, and showAt marks the current position in it. selectedView
 * caches the item view last styled as selected. showAt clears that cache, so the first click after
 * each showing reads the holder's selected view and un-highlights it. The click then highlights
 * the tapped item, notifies the listener and dismisses.
 */
package com.pritavel.pet.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYMenuCategoryInfo;
import com.pritavel.pet.viewholder.CategoryGridHolder;

import java.util.ArrayList;

public final class CategoryPopup extends PopupWindow implements AdapterView.OnItemClickListener
{
    /**
     * Package-private so CategoryTouchListener can read the grid's position and height.
     */
    CategoryGridHolder menuHolder;

    /**
     * Item view currently styled as selected; null from each showAt until the first click.
     */
    private View selectedView;

    private CategorySelectListener listener;
    private Context context;

    public CategoryPopup(final Context context)
    {
        super(context);
        this.context = context;
        this.menuHolder = new CategoryGridHolder(context);

        this.menuHolder.getGridView().setBackgroundResource(R.color.white);

        this.menuHolder.getGridView().setOnItemClickListener(this);

        setContentView(this.menuHolder.getGridView());

        getContentView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        // The popup fills the screen so the mask background covers everything below the anchor,
        // while the grid itself wraps its content.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.camera_mask_color)));

        setTouchable(true);

        setFocusable(true);

        // With outside touches off, taps on the mask below the grid are handled by the interceptor
        // set next.
        setOutsideTouchable(false);

        setTouchInterceptor(new CategoryTouchListener(this));
    }

    @Override
    public final void showAsDropDown(final View anchor, final int xoff, final int yoff)
    {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Restores selectedView to the unselected look: default title colour, bottom line shown,
     * indicator hidden. selectedView must be non-null.
     */
    private void resetSelection()
    {
        ((TextView) this.selectedView.findViewById(R.id.title)).setTextColor(this.context.getResources().getColor(R.color.color_3));

        this.selectedView.findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

        this.selectedView.findViewById(R.id.indicator).setVisibility(View.GONE);
    }

    public final void showAt(final View parent, final int currentSelected)
    {
        // Drops the popup half a dp, converted to pixels, below the anchor.
        showAsDropDown(parent, 0, DisplayUtils.dp2px(0.5f));

        this.menuHolder.setSelectedPosition(currentSelected);

        // Clears the cache so the next onItemClick reads the selection just set in the holder, not
        // a view from an earlier showing.
        this.selectedView = null;
    }

    public final void setListener(final CategorySelectListener listener)
    {
        this.listener = listener;
    }

    public final void setData(final ArrayList<MYMenuCategoryInfo> categoryInfos)
    {
        this.menuHolder.setItems(categoryInfos);
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
    {
        // Both branches un-highlight the previous item; the else branch first fetches it from the
        // holder.
        if (this.selectedView != null)
        {
            resetSelection();
        } else
        {
            this.selectedView = this.menuHolder.getSelectedView();

            resetSelection();
        }


        ((TextView) view.findViewById(R.id.title)).setTextColor(this.context.getResources().getColor(R.color.app_color));

        view.findViewById(R.id.bottom_line).setVisibility(View.GONE);

        view.findViewById(R.id.indicator).setVisibility(View.VISIBLE);

        // Remember the tapped view so a later click can restore it without asking the holder.
        this.selectedView = view;

        if (this.listener != null)
        {
            this.listener.selectType(position);
        }

        // The popup closes after every pick, with or without a listener.
        dismiss();
    }

    public interface CategorySelectListener
    {
        void selectType(int position);
    }
}
