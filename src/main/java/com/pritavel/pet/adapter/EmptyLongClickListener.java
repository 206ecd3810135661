/*
 * Long-press handler for rows that cannot be deleted; it consumes the press and does nothing else.
 */
package com.pritavel.pet.adapter;

import android.view.View;

final class EmptyLongClickListener implements View.OnLongClickListener {
    final CommentAdapter2 owner;

    EmptyLongClickListener(CommentAdapter2 owner) {
    	this.owner = owner;
    }

    @Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
