/*
 * Long-press handler for deletable comment rows. It shades the row with the page background
 * colour, closes its swipe layout and calls CommentListActivity.isCommentable.
 */
package com.pritavel.pet.adapter;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.CommentListActivity;
import com.pritavel.pet.model.MYComment;

final class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter2 owner;
    final View itemView;
    final SwipeLayout swipeLayout;
    final MYComment comment;
    final int position;

    CommentLongClickListener(CommentAdapter2 owner,View itemView,SwipeLayout swipeLayout,MYComment comment,int position) {
    	this.owner = owner;
    	this.itemView = itemView;
    	this.swipeLayout = swipeLayout;
    	this.comment = comment;
    	this.position = position;
    }

    @Override
	public final boolean onLongClick(View view) {
		itemView.setBackgroundResource(R.color.bg_page);
		swipeLayout.close();
		CommentListActivity.isCommentable();
		// Returning true consumes the long press, so no click is dispatched after it.
		return true;
	}
}
