/*
 * Tap handler for a comment row that passes the row position and the comment captured at bind time
 * to the adapter's activity to start a reply.
 */
package com.pritavel.pet.adapter;

import android.view.View;

import com.pritavel.pet.model.MYComment;

final class CommentClickListener implements View.OnClickListener {
    final CommentAdapter2 owner;
    final int position;
    final MYComment comment;

    CommentClickListener(CommentAdapter2 owner,int position,MYComment comment) {
    	this.owner = owner;
    	this.position = position;
    	this.comment = comment;
    }

    @Override
	public final void onClick(View view) {
        owner.activity.startReply(position, comment);
    }
}
