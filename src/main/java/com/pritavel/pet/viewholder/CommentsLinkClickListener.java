/*
 * Handles taps on the title row that bindDetail puts above the comments: it opens the comment list
 * for the holder's subject as read at click time, and skips it when the subject is null or its id
 * is empty.
 */
package com.pritavel.pet.viewholder;

import android.text.TextUtils;
import android.view.View;

import com.pritavel.pet.utils.PageNavigator;

final class CommentsLinkClickListener implements View.OnClickListener {

    final PawTrackViewHolder parent;

    CommentsLinkClickListener(PawTrackViewHolder pawTrackViewHolder) {
        parent = pawTrackViewHolder;
    }

    @Override
    public void onClick(View view) {
        if (parent.subject != null && !TextUtils.isEmpty(parent.subject.id)) {
            PageNavigator.openCommentList(parent.rootView
                    .getContext(), parent.subject.id, parent.subject.user_info.id);
        }
    }
}
