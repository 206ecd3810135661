/*
 * Inflates and fills the header of a subject card: author avatar, nickname, a time-ago date and a
 * follow button. Taps on the avatar or the name open the author's personal space, and a tap on the
 * button calls doFocus. When the button reports a follow change, this holder invalidates the
 * attached sticky-header list so that its rows are redrawn.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYFocusTV;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.utils.TimeUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class SubjectHeadViewHolder implements View.OnClickListener, MYFocusTV.OnFocusUpdateHeadViewAdapterListener {
    private MYSubject subject;

    private View rootView;
    private SimpleDraweeView avatar;
    private TextView nameText;
    private TextView dateText;
    private MYFocusTV focusButton;

    /**
     * Persists between binds: only bindWithDateToggle changes it, so a later plain bind reuses the
     * last value.
     */
    private boolean hideDate;
    /**
     * Optional; if setListView is never called, onFocusUpdateHeadView does nothing.
     */
    private StickyListHeadersListView listView;

    public SubjectHeadViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_head_name_action, null);
        avatar = (SimpleDraweeView) rootView.findViewById(R.id.head_portrait);
        nameText = (TextView) rootView.findViewById(R.id.name);
        dateText = (TextView) rootView
                .findViewById(R.id.date_time);
        focusButton = (MYFocusTV) rootView.findViewById(R.id.action_btn_tv);
        avatar.setOnClickListener(this);
        nameText.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        focusButton.setOnFocusUpdateHeadViewAdapter(this);
    }

    public View getView() {
        return rootView;
    }

    public void bind(MYSubject subject) {
        this.subject = subject;
        if (subject == null) {
            // INVISIBLE rather than GONE, so the header keeps its space in the layout.
            rootView.setVisibility(View.INVISIBLE);
        } else {
            rootView.setVisibility(View.VISIBLE);
            focusButton.setMYSubject(this.subject);
            // A missing user_info gives an empty image path and an empty name instead of failing.
            ImageLoader.load(subject.user_info == null ? "" : subject.user_info.getIcon(), avatar);
            nameText.setText(subject.user_info == null ? "" : subject.user_info.nickname);
            // When the date is hidden it is not formatted at all; dateText keeps its old text, but
            // it is hidden below.
            if (!hideDate) {
                String timeAgo = TimeUtils.formatTimeAgo(this.subject.created);
                dateText.setText(timeAgo);
            }
            // The button still gets the subject above, but every non-null bind leaves it GONE.
            focusButton.setVisibility(View.GONE);
            dateText.setVisibility(hideDate ? View.GONE : View.VISIBLE);
        }
    }

    public void bindWithDateToggle(MYSubject detail, boolean hide) {
        hideDate = hide;
        bind(detail);
    }

    public void setListView(StickyListHeadersListView listView) {
        this.listView = listView;
    }

    public boolean isEmpty() {
        return subject == null;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        switch (id) {
            case R.id.name:
                // The name and avatar cases do the same thing and skip when user_info is null;
                // subject itself must be non-null, which holds after a non-null bind.
                if (subject.user_info != null) {
                    PageNavigator.openPersonalSpace(view.getContext(), subject.user_info.id, subject.user_info.nickname);
                }
                break;
            case R.id.head_portrait:
                if (subject.user_info != null) {
                    PageNavigator.openPersonalSpace(view.getContext(), subject.user_info.id, subject.user_info.nickname);
                }
                break;
            case R.id.action_btn_tv:
                focusButton.doFocus();
                break;
        }
    }

    @Override
    public void onFocusUpdateHeadView() {
        // invalidateViews makes the list rebuild its visible rows.
        if (listView != null) {
            listView.invalidateViews();
        }
    }
}
