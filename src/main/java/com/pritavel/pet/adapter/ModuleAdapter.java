/*
 * Builds a mixed ListView of module blocks followed by product rows that hold two items each.
 * Positions below modules.size() render a module according to its type string, and later positions
 * render slices of data. The one-argument constructor starts with empty data and switches title
 * rows to FindModuleTitleHolder, so that mode shows module rows only. getItemViewType decides the
 * layout, and getView creates or reuses the matching holder through the view tag.
 */
package com.pritavel.pet.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYModule;
import com.pritavel.pet.viewholder.BannerHolder;
import com.pritavel.pet.viewholder.FindModuleTitleHolder;
import com.pritavel.pet.viewholder.ImageRowViewHolder;
import com.pritavel.pet.viewholder.ModuleTitleViewHolder;
import com.pritavel.pet.viewholder.OneAndFourViewHolder;
import com.pritavel.pet.viewholder.SaleRowViewHolder;

import java.util.ArrayList;

public final class ModuleAdapter extends BaseAdapter {
    /**
     * Set only by the one-argument constructor; it chooses FindModuleTitleHolder over
     * ModuleTitleViewHolder for type 0 rows.
     */
    private boolean                   gridMode;
    private ArrayList<MYModule> modules;
    private ArrayList<MYData>  data;
    
    public ModuleAdapter(ArrayList<MYModule> modules, ArrayList<MYData> objList) {
        this.modules = modules;
        this.data = objList;
    }
    
    public ModuleAdapter(ArrayList<MYModule> modules) {
        this.modules = modules;
        this.data = new ArrayList<MYData>();
        this.gridMode = true;
    }
    
    @Override
    public int getCount() {
        // Product rows hold two items each, rounded up: e.g. 3 modules and 5 data items give 3 + 3
        // = 6 rows.
        int size = 0;
        
        if (data.size() % 2 != 0) {
            size = data.size() / 2 + 1;
        } else {
            size = data.size() / 2;
        }
        return modules.size() + size;
    }
    
    @Override
    public Object getItem(int position) {
        return null;
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Type strings map as follows: null or empty to 0 (title), "1" to "3" to 1 (image row),
        // "4" to 2, and "5" to 3 (banner).
        if (position < modules.size()) {
            if (TextUtils.isEmpty(modules.get(position).type)) {
                return 0;
            }
            switch (modules.get(position).type) {
                case "1": {
                    return 1;
                }
                case "2": {
                    return 1;
                }
                case "3": {
                    return 1;
                }
                case "4": {
                    return 2;
                }
                case "5": {
                    return 3;
                }
            }
            // Any other type is also shown as a title row.
            return 0;
        }
        // Every position past the modules is a product pair row.
        return 4;
    }
    
    @Override
    public int getViewTypeCount() {
        // Must cover the codes 0 to 4 returned by getItemViewType.
        return 5;
    }
    
    @Override
    public View getView(int position, View v, ViewGroup viewGroup) {
        // Each case casts the recycled view's tag to its own holder class, which relies on
        // ListView passing back only views of the same view type.
        switch (getItemViewType(position)) {
            case 0: {
                // Title rows use a different holder in grid mode, but both stay under view type 0.
                if (gridMode) {
                    FindModuleTitleHolder holder = null;
                    if (v == null) {
                        holder = new FindModuleTitleHolder(viewGroup.getContext());
                        v = holder.getView();
                        v.setTag(holder);
                    } else {
                        holder = (FindModuleTitleHolder) v.getTag();
                    }
                    holder.bindData(modules.get(position));
                } else {
                    ModuleTitleViewHolder holder = null;
                    if (v == null) {
                        holder = new ModuleTitleViewHolder(viewGroup.getContext());
                        v = holder.getView();
                        v.setTag(holder);
                    } else {
                        holder = (ModuleTitleViewHolder) v.getTag();
                    }
                    holder.bind(modules.get(position));
                }
                break;
            }
            case 1: {
                ImageRowViewHolder holder = null;
                if (v == null) {
                    holder = new ImageRowViewHolder(viewGroup.getContext());
                    v = holder.getView();
                    v.setTag(holder);
                } else {
                    holder = (ImageRowViewHolder) v.getTag();
                }
                holder.bindImages(modules.get(position).data);
                break;
            }
            case 2: {
                OneAndFourViewHolder holder = null;
                if (v == null) {
                    holder = new OneAndFourViewHolder(viewGroup.getContext());
                    v = holder.getView();
                    v.setTag(holder);
                } else {
                    holder = (OneAndFourViewHolder) v.getTag();
                }
                holder.bind(modules.get(position).data);
                break;
            }
            case 3: {
                BannerHolder holder = null;
                if (v == null) {
                    holder = new BannerHolder(viewGroup.getContext());
                    v = holder.getView();
                    v.setTag(holder);
                } else {
                    holder = (BannerHolder) v.getTag();
                }
                holder.setData(modules.get(position).data);
                break;
            }
            case 4: {
                SaleRowViewHolder holder = null;
                if (v == null) {
                    holder = new SaleRowViewHolder(viewGroup.getContext());
                    v = holder.getView();
                    v.setTag(holder);
                } else {
                    holder = (SaleRowViewHolder) v.getTag();
                }
                
                // Offset into the product rows; e.g. with 3 modules, position 5 gives index 2,
                // which takes data indices 4 and 5, or only index 4 when data holds 5 items.
                int index = position - modules.size();
                
                ArrayList<MYData> phonetics = new ArrayList<MYData>();
                // Copied into a new list so the holder does not get a view of data; Math.min keeps
                // the last pair from running past the end.
                phonetics.addAll(data.subList(index * 2, Math.min((index + 1) * 2, data.size())));
                holder.bindData(phonetics);
                break;
            }
        }
        return v;
    }
}
