/*
 * Span click handler that opens the personal space of the comment author captured at construction,
 * using the owning PawTrackViewHolder's context instead of the clicked view's context.
 */
package com.pritavel.pet.viewholder;

import android.view.View;

import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.MiYaClickSpan;
import com.pritavel.pet.utils.PageNavigator;

final class CommentUserSpanListener implements MiYaClickSpan.OnClickSpanListener {

    final PawTrackViewHolder parent;
    final MYUser user;

    CommentUserSpanListener(PawTrackViewHolder pawTrackViewHolder, MYUser user) {
        parent = pawTrackViewHolder;
        this.user = user;
    }

    @Override
    public void onClickSpan(View view) {
        PageNavigator.openPersonalSpace(parent.context, user.id, user.nickname);
    }
}
