/*
 * Click handler for a row's delete view that asks the adapter's activity to delete the comment
 * captured when the row was bound.
 */
package com.pritavel.pet.adapter;

import android.view.View;

import com.pritavel.pet.model.MYComment;

final class CommentDeleteListener implements View.OnClickListener {
    final CommentAdapter2 owner;
    final MYComment comment;
    final int position;

    CommentDeleteListener(CommentAdapter2 owner,MYComment comment,int position) {
    	this.owner = owner;
    	this.comment = comment;
    	this.position = position;
    }

    @Override
	public final void onClick(View view) {
        owner.activity.deleteComment(comment);
    }
}
