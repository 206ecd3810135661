/*
 * Carries a page of comments with a total count. updateData forwards to
 * CommentList.updatePoolData, which calls updatePoolData on each MYComment, so every comment
 * refreshes its pooled data.
 */
package com.pritavel.pet.dto;

import com.pritavel.pet.model.MYComment;
import com.pritavel.pet.model.MYData;

import java.util.ArrayList;

public class CommentListDto extends BaseDTO {
    private static final long serialVersionUID = 158679722577356908L;
    public static class CommentList extends MYData {
        private static final long serialVersionUID = -1820676681640541893L;
        public ArrayList<MYComment> comment_info;
        public Integer total;

        /**
         * A null comment list is skipped and leaves nothing to refresh.
         */
        @Override
        public void updatePoolData() {
            if (comment_info != null) {
                for (MYComment comment : comment_info) {
                    comment.updatePoolData();
                }
            }
        }

    }
    /**
     * Call this after content is filled; when content is null it does nothing.
     */
    @Override
    public void updateData() {
        if (content != null) {
            content.updatePoolData();
        }
    }

    public CommentList content;

}
