/*
 * Builds a wrapping row of selectable text items from a menu list. setData creates one TextView
 * per entry, tags it with its list index and highlights the first. A click on an unselected item
 * moves the highlight, except for entries of type "defined", and then passes the entry to the
 * listener. onClick uses each tag as both the list index and the container child index, so
 * menuList and the children must stay aligned.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.FlowLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYMenuCategoryInfo;

import java.util.ArrayList;

public final class ThirdMenuViewHolder implements View.OnClickListener
{
    /**
     * -1 means nothing is selected yet. setData sets it to 0 whenever it builds at least one item.
     */
    private int selectedIndex = -1;
    private View rootView;
    private FlowLayout menuContainer;
    private ArrayList<MYMenuCategoryInfo> menuList;
    private OnItemClickListener menuListener;

    public ThirdMenuViewHolder(Context context)
    {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_third_menu, null);
        menuContainer = (FlowLayout) rootView.findViewById(R.id.third_menu_contianer);
    }

    public View getView()
    {
        return rootView;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        menuListener = listener;
    }

    public void setData(ArrayList<MYMenuCategoryInfo> menus)
    {
        menuList = menus;
        // A null list is still recorded, which makes isEmpty true, but the old items stay in the
        // container.
        if (menus == null)
        {
            return;
        }
        // Clearing before rebuilding keeps child indices equal to tags 0..size-1, which onClick
        // depends on.
        menuContainer.removeAllViews();
        final int spacing = DisplayUtils.dp2px(10);
        final int spacingV = DisplayUtils.dp2px(5);
        for (int i = 0; i < menus.size(); i++)
        {
            TextView menuItem = new TextView(rootView.getContext());
            menuItem.setTag(i);
            menuItem.setText(menus.get(i).getMenuCategoryShowName());
            menuItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            menuItem.setGravity(Gravity.CENTER);
            menuItem.setBackgroundResource(R.drawable.bg_menu_selector);
            // Only the first item starts highlighted. An empty list builds nothing and leaves
            // selectedIndex unchanged.
            if (i == 0)
            {
                selectedIndex = i;
                menuItem.setTextColor(rootView.getContext().getResources().getColor(R.color.app_color));
                menuItem.setSelected(true);
            }
            menuItem.setPadding(spacing, spacingV, spacing, spacingV);
            menuItem.setOnClickListener(this);
            menuContainer.addView(menuItem);
        }
    }

    public boolean isEmpty()
    {
        // Only a null list counts as empty. A non-null list with no entries returns false.
        if(menuList==null)
        {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the highlighted item again does nothing. Without a listener, clicks change
        // nothing, including the highlight.
        if (v.isSelected())
        {
            return;
        }
        if (menuListener == null)
        {
            return;
        }
        int tag = (Integer) v.getTag();
        // Entries of type "defined" are reported to the listener but do not take the highlight, so
        // the previous item stays selected.
        if (!"defined".equals(menuList.get(tag).type))
        {
            if (selectedIndex != -1)
            {
                // The old item returns to color_3 before the tapped one gets app_color and becomes
                // selectedIndex.
                menuContainer.getChildAt(selectedIndex).setSelected(false);
                ((TextView)menuContainer.getChildAt(selectedIndex)).setTextColor(v.getContext().getResources().getColor(R.color.color_3));
            }
            ((TextView) v).setTextColor(v.getContext().getResources().getColor(R.color.app_color));
            v.setSelected(true);
            selectedIndex = tag;
        }
        menuListener.onItemClick((menuList.get(tag)));
    }

    public static interface OnItemClickListener
    {
        void onItemClick(MYMenuCategoryInfo menuCategoryInfo);
    }
}
