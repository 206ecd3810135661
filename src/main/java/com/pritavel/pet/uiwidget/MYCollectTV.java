/*
 * Shows whether the bound MYSubject is collected by the current user and toggles it. setMYSubject
 * binds the subject and sets the selected state from collect_by_me. doCollect either sends the
 * user to login or calls the collect or cancel API. After login, onEventLogin with the matching
 * request code runs doCollect again. Each server reply writes the new flag into the subject and
 * refreshes the view.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CollectApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.CollectDTO;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.PageNavigator;

public class MYCollectTV extends TextView {
    private static final int requestCollectCode = 0x1002;

    public MYCollectTV(Context context) {
        super(context);
    }

    public MYCollectTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYCollectTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void addFocus(String subjectId, String type) {
        // The subject is captured so the reply updates the one the request was sent for. The view
        // refreshes only if it is still bound to that same subject, which matters when it is
        // rebound to another subject before the reply arrives.
        final MYSubject subject = mSubject;
        CollectApi.collect(subjectId, type, new ApiCallback<CollectDTO>() {
            @Override
            public void onRequestSuccessEx(final CollectDTO response) {
                if (response == null || response.content == null) {
                    return;
                }
                subject.collect_by_me = response.content.collect_by_me;
                if (subject == mSubject) {
                    updatestatus();
                }
            }
        });
    }


    private void cancelFocus(String subjectId) {
        final MYSubject subject = mSubject;
        CollectApi.cancelCollect(subjectId, new ApiCallback<CollectDTO>() {
            @Override
            public void onRequestSuccessEx(CollectDTO response) {
                if (response == null || response.content == null) {
                    return;
                }
                subject.collect_by_me = response.content.collect_by_me;
                if (subject == mSubject) {
                    updatestatus();
                }
            }
        });
    }

    MYSubject mSubject;

    final void updatestatus() {
        if (mSubject != null) {
            setSelected(mSubject.collect_by_me);
        }
    }

    public void doCollect() {
        if (mSubject == null) {
            return;
        }
        // When logged out, this view registers for the login event under requestCollectCode before
        // the login page opens, so onEventLogin can resume the toggle.
        if (!UserSessionApi.isLoggedIn()) {
            EventDispatcher.setLoginSubscriber(this, requestCollectCode);
            PageNavigator.openLoginFresh(getContext());
        } else {
            if (mSubject.collect_by_me) {
                cancelFocus(mSubject.getId());
            } else {
                addFocus(mSubject.getId(), CollectApi.sourceApp);
            }
        }
    }

    public void onEventLogin(Integer code) {
        if (code == requestCollectCode) {
            doCollect();
        }
    }

    public void setMYSubject(MYSubject subject) {
        mSubject = subject;
        updatestatus();
    }

}
