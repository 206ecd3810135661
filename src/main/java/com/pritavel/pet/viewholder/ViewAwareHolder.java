/*
 * Wraps a view in a BaseViewHolder and keeps it typed as T, so getView returns it without a cast.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

public final class ViewAwareHolder<T extends View> extends BaseViewHolder {
	private T view;

	public ViewAwareHolder(T view) {
		super(view);
		this.view = view;
	}

	public final T getView() {
		return view;
	}
}
