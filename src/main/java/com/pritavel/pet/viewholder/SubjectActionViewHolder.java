/*
 * Wires the comment, praise, collect and endorse controls of an existing subject row to a single
 * click handler, and binds a MYSubject to them. Comment and endorse taps open pages for the bound
 * subject, while praise and collect are handed to widgets that received the subject in bind. bind
 * must run before any tap, because onClick reads subject directly.
 */
package com.pritavel.pet.viewholder;

import android.view.View;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYCollectTV;
import com.pritavel.pet.uiwidget.MYPraiseTV;
import com.pritavel.pet.utils.PageNavigator;

public final class SubjectActionViewHolder implements View.OnClickListener {
    private MYSubject subject;
    private MYPraiseTV likeView;
    private MYCollectTV collectView;
    private View representView;

    /**
     * The comment view only gets the listener and is not kept in a field; onClick recognises it by
     * its id.
     */
    public SubjectActionViewHolder(View itemView) {
        ((TextView) itemView.findViewById(R.id.paw_comment))
                .setOnClickListener(this);
        likeView = (MYPraiseTV) itemView.findViewById(R.id.paw_like);
        likeView.setOnClickListener(this);
        collectView = (MYCollectTV) itemView
                .findViewById(R.id.paw_collection);
        collectView.setOnClickListener(this);
        representView = itemView
                .findViewById(R.id.paw_representlay);
        representView.setOnClickListener(this);
    }

    public void bind(MYSubject subject) {
        this.subject = subject;
        likeView.setMYSubject(this.subject);
        collectView.setMYSubject(this.subject);
        // bind needs a non-null subject; the endorse area is shown only when isShowEndorse returns
        // true.
        representView.setVisibility(this.subject.isShowEndorse() ? View.VISIBLE
                : View.GONE);
    }

    public boolean isEmpty() {
        return subject == null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paw_comment:
                PageNavigator.openCommentList(view.getContext(),
                        subject.getId(), subject.user_info.id);
                break;
            case R.id.paw_like:
                likeView.doPraise();
                break;
            case R.id.paw_collection:
                collectView.doCollect();
                break;
            case R.id.paw_representlay:
                PageNavigator.openSpokeMan(view.getContext(), subject.getId());
                break;
        }
    }

}
