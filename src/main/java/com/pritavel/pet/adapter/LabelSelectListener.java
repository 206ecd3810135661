/*
 * Toggles a label's selection when it is tapped in a LabelAdapter page, and caps the number of
 * selected labels across every page of the owning LabelPagerAdapter.
 */
package com.pritavel.pet.adapter;

import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

final class LabelSelectListener implements LabelAdapter.OnLabelSelectListener {
    final LabelPagerAdapter owner;
    
    final LabelAdapter selector;

    LabelSelectListener(LabelPagerAdapter pagerAdapter, LabelAdapter selectering) {
		this.owner=pagerAdapter;
        this.selector = selectering;
    }

    @Override
    public final void onItemSelected(boolean isSelected, View view, int position) {
    	// isSelected is the state before the tap. Selecting is refused with a toast once the cap
    	// is reached, while deselecting is always allowed. For example, with six labels selected,
    	// tapping a seventh leaves it unselected.
    	if(!isSelected){
    		if(isMaxSelected(owner)){
    			CommonUtils.showToast(R.string.label_add_more_nums);
    			return;
    		}
    	}
        view.setSelected(!isSelected);
        
        MYLabel mylable = ((MYLabel)selector.getData().get(position));
        // The cap counts the flags on the labels in the owner's map. This write counts toward the
        // cap only when the selector's data holds those same objects.
        mylable.isSelected=isSelected?false:true;
    }
    
    // true once six or more labels are selected across all pages
    private static boolean isMaxSelected(LabelPagerAdapter owner){
    	boolean isMax = false;
    	HashMap<String, ArrayList<MYLabel>> labelsByTitle = owner.labelsByTitle;
    	if(!labelsByTitle.isEmpty()){
    		Set<String> keys = labelsByTitle.keySet();
    		String[] toArray = keys.toArray(new String[keys.size()]);
    		int num=0;
			for (String key : keys) {
    			ArrayList<MYLabel> list = labelsByTitle.get(key);
    			for (MYLabel ll : list) {
    				if(ll.isSelected){
    					num++;
    				}
				}
    		}
    		if(num>=6){
    			isMax=true;
    		}
    	}
    	return isMax;
    }
    
}
