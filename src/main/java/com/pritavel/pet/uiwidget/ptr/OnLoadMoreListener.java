/*
 * A single callback fired to ask for more rows to be loaded.
 */
package com.pritavel.pet.uiwidget.ptr;

public interface OnLoadMoreListener {
	void onLoadMore();
}
