/*
 * Holds one list of MYData items for list-view adapters, so subclasses only supply getView. Pages
 * of items are merged in with de-duplication by id. Both add methods first collect the ids already
 * held. addHomeData then prepends and addMoreData appends only the items whose id is new, and both
 * notify the view after merging. Items with a null id are always kept.
 */
package com.pritavel.pet.adapter;

import android.widget.BaseAdapter;

import com.pritavel.pet.model.MYData;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseDataAdapter extends BaseAdapter {
	
	private List<MYData> data = new ArrayList<MYData>();
	
	/**
	 * Prepends the surviving items in the list's own order. Duplicates are removed from the passed
	 * list itself, so the caller sees it shrink. For example, held ids [a,b] and input [b,c,c]
	 * leave the input as [c] and the data as [c,a,b].
	 */
	public <T extends MYData> void addHomeData(List<T> list){
		if (null == list) {
			return;
		}
		List<MYData> messageList = data;
		if (null == messageList || null == list) {
			getData().addAll(0,list);
			notifyDataSetChanged();
			return;
		}
		
		//去重复
		Set<String> itemSet = new LinkedHashSet<String>();
		for(int index = 0; index < messageList.size(); index ++){
			String key = messageList.get(index).getId();
			if(null != key){
				itemSet.add(key);
			}
		}
		
		for(int index = 0; index < list.size(); index ++){
			T item = list.get(index);
			String key = item.getId();
			if(null != key){
				if(!itemSet.contains(key)){
					itemSet.add(key);
				}else{//去掉重复的数据
					list.remove(item);
					// Steps back so the element that shifted into this index is not skipped.
					index--;
				}
			}
		}
		itemSet.clear();
		getData().addAll(0,list);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Appends new-id items one at a time. Duplicates are skipped without touching the caller's
	 * list.
	 */
	public <T extends MYData> void addMoreData(List<T> list){
		if (null == list) {
			return;
		}
		List<MYData> messageList = data;
		if (null == messageList || null == list) {
			notifyDataSetChanged();
			return;
		}
		
		//去重复
		Set<String> itemSet = new LinkedHashSet<String>();
		for(int index = 0; index < messageList.size(); index ++){
			String key = messageList.get(index).getId();
			if(null != key){
				itemSet.add(key);
			}
		}
		
		for(int index = 0; index < list.size(); index ++){
			T item = list.get(index);
			String key = item.getId();
			if(null != key){
				if(!itemSet.contains(key)){
					itemSet.add(key);
					data.add(item);
				}//去掉重复的数据
			}else{
				data.add(item);
			}
		}
		itemSet.clear();
		notifyDataSetChanged();
	}

	/**
	 * Does not notify, so the view refreshes only on the next notifyDataSetChanged.
	 */
	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the live list, so changes made through it skip de-duplication and notification.
	 */
	public List<MYData> getData() {
		return data;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

}
