/*
 * Opens the personal space of the comment author. It reads the holder's current comment at click
 * time and does nothing when the author or its id is missing.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.utils.PageNavigator;

final class CommentUserClickListener implements View.OnClickListener {
	final CommentViewHolder holder;

	CommentUserClickListener(CommentViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (holder.comment.comment_user != null
				&& holder.comment.comment_user.id != null) {
			PageNavigator.openPersonalSpace(holder.activity,
					holder.comment.comment_user.id,
					holder.comment.comment_user.nickname);
		}
	}
}
