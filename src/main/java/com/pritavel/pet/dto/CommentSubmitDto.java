/*
 * Carries the single comment in a submit response; updateData passes through
 * CommentSubmit.updatePoolData to that comment's own updatePoolData and skips a null content or a
 * null comment.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.model.MYData;

public class CommentSubmitDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;
    public static class CommentSubmit extends MYData {
        private static final long serialVersionUID = -1820676681640541893L;
        public MYComment comment_info;
        @Override
        public void updatePoolData() {
            if (comment_info != null) {
                comment_info.updatePoolData();
            }
        }
    }
    @Override
    public void updateData() {
        if (content != null) {
            content.updatePoolData();
        }
    }
    public CommentSubmit content;

}
