/*
 * A TextView that toggles the current user's praise on an MYEndorse and shows its count and
 * selected state. doPraise chooses add or cancel from praise_by_me and sends a signed JSON
 * request. On success, the callback writes the server's flag and an adjusted count into the
 * subject, then redraws only if that subject is still bound. With no login, it subscribes for a
 * login event tagged requestPraiseCode and opens the login page; onEventLogin then retries.
 * setData must bind a subject before doPraise does anything.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.api.CollectApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.PraiseDTO;
import com.pritavel.pet.model.MYEndorse;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.Map;

public class MYPraiseEndorseTextView extends TextView {
    /**
     * Tag sent to the login subscriber and compared in onEventLogin, so only this pending praise
     * is retried.
     */
    private static final int requestPraiseCode = 4097;
    MYEndorse mSubject;

    public MYPraiseEndorseTextView(Context context) {
        super(context);
    }

    public MYPraiseEndorseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYPraiseEndorseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void addPraise(String id, String source) {
        // Captures the subject bound now, so a reply arriving after setData rebinds the view still
        // updates the model the request was for.
        final MYEndorse subject = mSubject;
        ApiCallback<PraiseDTO> callback = new ApiCallback<PraiseDTO>() {

            @Override
            public void onRequestSuccessEx(PraiseDTO response) {
                if (response != null && response.content != null) {
                    subject.praise_by_me = response.content.praise_by_me;
                    // A negative count is treated as unset: -1 becomes 1, while 4 becomes 5.
                    if (subject.praise_count < 0) {
                        subject.praise_count = 1;
                    } else {
                        subject.praise_count++;
                    }
                    // Identity check: if another subject was bound meanwhile, only the captured
                    // model changes and the view keeps showing the new one.
                    if (subject == mSubject) {
                        updateStatus();
                        updateCounts();
                    }
                }
            }
        };
        SignedGsonRequest<PraiseDTO> request = new SignedGsonRequest<PraiseDTO>(
                "https://api.animalclub.example/group/endorse_praise/", PraiseDTO.class,
                callback.getListener(), callback.getErrorListener());
        // The request body is a JSON object with id and from keys, serialized through GsonUtils.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("from", source);
        request.setParams(GsonUtils.toJson(map));
        ApiBase.enqueue(request);
    }

    private void canclePraise(String id) {
        final MYEndorse subject = mSubject;
        ApiCallback<PraiseDTO> callback = new ApiCallback<PraiseDTO>() {

            @Override
            public void onRequestSuccessEx(PraiseDTO response) {
                if (response != null && response.content != null) {
                    subject.praise_by_me = response.content.praise_by_me;
                    // The count drops by one locally; a result of 0 shows as empty text through
                    // updateCounts.
                    subject.praise_count--;
                    if (subject == mSubject) {
                        updateStatus();
                        updateCounts();
                    }
                }
            }
        };
        SignedGsonRequest<PraiseDTO> request = new SignedGsonRequest<PraiseDTO>(
                "https://api.animalclub.example/group/endorse_cancelpraise/", PraiseDTO.class,
                callback.getListener(), callback.getErrorListener());
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        request.setParams(GsonUtils.toJson(map));
        ApiBase.enqueue(request);
    }

    /**
     * Shows the count with a display cap: 0 or less gives empty text, 42 gives "42", and 1000
     * gives "999+".
     */
    final void updateCounts() {
        if (mSubject.praise_count > 0) {
            String text = mSubject.praise_count + "";
            if (mSubject.praise_count > 999) {
                text = "999+";
            }
            setText(text);
        } else {
            setText("");
        }
    }

    /**
     * A null flag is written back to the model as false, so selection and later doPraise calls see
     * a definite value.
     */
    final void updateStatus() {
        if (mSubject.praise_by_me == null) {
            mSubject.praise_by_me = false;
        }
        setSelected(mSubject.praise_by_me);
    }

    public void doPraise() {
        if (mSubject != null) {
            if (!UserSessionApi.isLoggedIn()) {
                EventDispatcher.setLoginSubscriber(this, requestPraiseCode);
                PageNavigator.openLoginFresh(getContext());
            } else {
                // A null praise_by_me is handled like false and leads to an add.
                if (mSubject.praise_by_me != null) {
                    if (mSubject.praise_by_me) {
                        canclePraise(mSubject.getId());
                    } else {
                        addPraise(mSubject.getId(), CollectApi.sourceApp);
                    }
                } else
                    addPraise(mSubject.getId(), CollectApi.sourceApp);
            }
        }
    }

    /**
     * Reached through the login subscription. doPraise re-checks the session, so it takes the
     * logged-in branch only if login succeeded.
     */
    public void onEventLogin(Integer flag) {
        if (flag == requestPraiseCode) {
            doPraise();
        }
    }

    /**
     * Passing null clears the subject but leaves the shown text and selection as they were.
     */
    public void setData(MYEndorse subject) {
        mSubject = subject;
        if (mSubject != null) {
            updateStatus();
            updateCounts();
        }
    }
}
