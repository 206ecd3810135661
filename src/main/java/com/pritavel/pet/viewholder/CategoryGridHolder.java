/*
 * Builds a four-column GridView of menu categories and highlights one chosen position. The holder
 * owns a single item list that the inner adapter reads directly, so setItems refills that list in
 * place and notifies the adapter instead of swapping lists. The selection is drawn in getView,
 * which also records the highlighted row view for getSelectedView.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYMenuCategoryInfo;

import java.util.ArrayList;

public final class CategoryGridHolder {
    private Context context;
    private GridView gridView;
    private CategoryAdapter adapter;
    private ArrayList<MYMenuCategoryInfo> items;
    /**
     * Index compared against each position in getView; it defaults to 0, so the first category is
     * highlighted until another position is set.
     */
    private int selectedPosition;
    /**
     * Last view drawn at the selected position; it stays null until that row has been drawn.
     */
    private View selectedView;

    public CategoryGridHolder(Context context) {
        this.context = context;
        this.gridView = new GridView(context);
        this.gridView.setNumColumns(4);
        this.items = new ArrayList<MYMenuCategoryInfo>();
        this.adapter = new CategoryAdapter(items);
        gridView.setAdapter(this.adapter ); 
    }

    public final GridView getGridView() {
        return gridView;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        // Reassigning the same adapter makes the grid rebuild its rows, so getView runs again and
        // picks up the new selectedPosition.
        gridView.setAdapter(adapter ); 
    }

    public final void setItems(ArrayList<MYMenuCategoryInfo> menuCategoryInfos) {
        items.clear();
        items.addAll(menuCategoryInfos);
        adapter.notifyDataSetChanged();
    }

    private final class CategoryAdapter extends BaseAdapter {
        /**
         * This is the same list instance as the holder's items field, which is why setItems can
         * change it in place.
         */
        private ArrayList<MYMenuCategoryInfo> items;

        public CategoryAdapter(ArrayList<MYMenuCategoryInfo> items) {
            this.items = items;
        }

        @Override
        public final int getCount() {
            return items.size();
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if(view==null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_grid_layout, null);
            }
            TextView tvView = (TextView) view.findViewById(R.id.title);
            tvView.setText(items.get(position).getMenuCategoryShowName());
            // Only the selected row has its styling changed here; rows at other positions get
            // their text set and nothing else.
            if(position==selectedPosition) {
                tvView.setTextColor(context.getResources().getColor(R.color.app_color));
                View bottom = view.findViewById(R.id.bottom_line);
                bottom.setVisibility(View.GONE);
                View indicator = view.findViewById(R.id.indicator );
                indicator.setVisibility(View.VISIBLE);
                selectedView = view;
            }
            return view;
         }
    }

    public final View getSelectedView() {
        return selectedView;
    }
}
