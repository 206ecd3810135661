/*
 * A comment with its text, creation time, author and replied-to user, plus checks that compare
 * those users against the signed-in user id from UserSessionApi.
 */
package com.pritavel.pet.model;

import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.utils.ModelCache;

public class MYComment extends MYData {

    private static final long serialVersionUID = 2658809277708589664L;

    public String comment;

    public String created;

    public MYUser comment_user;

    public MYUser reply_user;

    /**
     * Local flag set by setByDelete; transient, so it is not serialized.
     */
    public transient boolean islocalByDelete = false;

    /**
     * True when the current user wrote the comment or is the user replied to; each user and id is
     * null-checked before comparing.
     */
    public boolean isDelete() {
        if ((comment_user != null && (comment_user.id != null && comment_user.id
                .equals(UserSessionApi.getUserId()))
                || (reply_user != null && reply_user.id != null && reply_user.id
                        .equals(UserSessionApi.getUserId())))) {
            return true;
        }
        return false;

    }

    /**
     * True only when the current user is the comment's author.
     */
    public boolean isReplayMeSelf() {
        if ((comment_user != null && (comment_user.id != null && comment_user.id
                .equals(UserSessionApi.getUserId())))) {
            return true;
        }
        return false;
    }

    public void setByDelete() {
        islocalByDelete = true;
    }

    /**
     * Replaces each non-null user with the instance returned by ModelCache.cacheData.
     */
    @Override
    public void updatePoolData() {
        if (comment_user != null) {
            comment_user = ModelCache.cacheData(comment_user);
        }
        if (reply_user != null) {
            reply_user = ModelCache.cacheData(reply_user);
        }
    }


}
