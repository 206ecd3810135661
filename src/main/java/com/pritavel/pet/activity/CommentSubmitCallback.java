/*
 * Handles the reply to posting a comment. The send button is enabled again when the request
 * finishes, and a reply that carries comment info is added to the list through addComment.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.CommentSubmitDto;

final class CommentSubmitCallback extends ApiCallback<CommentSubmitDto> {
	final CommentListActivity activity;

	CommentSubmitCallback(CommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRequestFinish() {
		super.onRequestFinish();
		this.activity.sendButton.setEnabled(true);
	}

	@Override
	public void onRequestSuccess(BaseDTO baseDTO) {
		if (baseDTO != null) {
			CommentSubmitDto dto = (CommentSubmitDto) baseDTO;
			if (dto != null && dto.content.comment_info != null) {
				this.activity.addComment(dto.content.comment_info);
			}
		}
	}
}
