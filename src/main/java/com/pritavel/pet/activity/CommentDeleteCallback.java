/*
 * Once the server confirms a comment deletion, marks the comment deleted, lowers the count, closes
 * open items and removes the comment from the adapter. If the list is then empty, the reply target
 * is cleared, the empty view is shown and loading restarts from page 1.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.BooleanBaseDto;
import com.pritavel.pet.model.MYComment;

final class CommentDeleteCallback extends ApiCallback<BooleanBaseDto> {
	final CommentListActivity activity;
	final MYComment comment;

	CommentDeleteCallback(CommentListActivity activity, MYComment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public void onRequestSuccess(BaseDTO baseDTO) {
		if (((BooleanBaseDto) baseDTO).isSuccess()) {
			this.comment.setByDelete();
			this.activity.decrementCommentCount();
			this.activity.closeOpenItems();
			this.activity.adapter.removeComment(this.comment.id);
			if (this.activity.adapter.isEmpty()) {
				this.activity.clearReplyTarget();
				this.activity.page = 1;
				this.activity.pageLoadingView.showEmpty();
				this.activity.loadComments();
			}
		}
	}
}
