/*
 * A TextView that toggles praise on an MYSubject. doPraise adds or cancels based on praise_by_me
 * and posts a signed JSON request. On success, the callback writes the server's flag and a locally
 * adjusted count into the captured subject, then redraws if that subject is still bound. Without a
 * login, it subscribes for a login event tagged requestPraiseCode, opens the login page, and
 * retries through onEventLogin. Count text is drawn only when the two-argument setMYSubject turned
 * isShowPraiseCount on.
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
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.Map;

public class MYPraiseTV extends TextView {
    private static final int requestPraiseCode = 4097;
    MYSubject mSubject;
    /**
     * False by default and set only by the two-argument setMYSubject. While it is false,
     * updateCounts leaves the text untouched.
     */
    private boolean isShowPraiseCount;

    public MYPraiseTV(Context context) {
        super(context);
    }

    public MYPraiseTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYPraiseTV(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void addPraise(String id, String source) {
        // Snapshot of the bound subject, so a late reply updates the model it was sent for.
        final MYSubject subject = mSubject;
        ApiCallback<PraiseDTO> callback = new ApiCallback<PraiseDTO>() {

            @Override
            public void onRequestSuccessEx(PraiseDTO response) {
                if (response != null && response.content != null) {
                    subject.praise_by_me = response.content.praise_by_me;
                    // A negative count counts as unset: -1 becomes 1, while 7 becomes 8.
                    if (subject.praise_count < 0) {
                        subject.praise_count = 1;
                    } else {
                        subject.praise_count++;
                    }
                    // Skips the redraw if another subject was bound while the request was in
                    // flight.
                    if (subject == mSubject) {
                        updateStatus();
                        updateCounts();
                    }
                }
            }
        };
        SignedGsonRequest<PraiseDTO> request = new SignedGsonRequest<PraiseDTO>(
                "https://api.animalclub.example/group/praise/", PraiseDTO.class,
                callback.getListener(), callback.getErrorListener());
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        map.put("from", source);
        request.setParams(GsonUtils.toJson(map));
        ApiBase.enqueue(request);
    }

    private void canclePraise(String id) {
        final MYSubject subject = mSubject;
        ApiCallback<PraiseDTO> callback = new ApiCallback<PraiseDTO>() {

            @Override
            public void onRequestSuccessEx(PraiseDTO response) {
                if (response != null && response.content != null) {
                    // The flag comes from the server reply, but the count is adjusted locally by
                    // one, so 8 becomes 7.
                    subject.praise_by_me = response.content.praise_by_me;
                    subject.praise_count--;
                    if (subject == mSubject) {
                        updateStatus();
                        updateCounts();
                    }
                }
            }
        };
        SignedGsonRequest<PraiseDTO> request = new SignedGsonRequest<PraiseDTO>(
                "https://api.animalclub.example/group/cancelpraise/", PraiseDTO.class,
                callback.getListener(), callback.getErrorListener());
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        request.setParams(GsonUtils.toJson(map));
        ApiBase.enqueue(request);
    }

    /**
     * Does nothing unless counts are shown. Otherwise, 0 or less gives empty text, 12 gives "12",
     * and 1500 gives "999+".
     */
    final void updateCounts() {
        if (isShowPraiseCount) {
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
    }

    final void updateStatus() {
        // praise_by_me is unboxed here, so it has to be non-null for any bound subject.
        setSelected(mSubject.praise_by_me);
    }

    public void doPraise() {
        if (mSubject != null) {
            if (!UserSessionApi.isLoggedIn()) {
                EventDispatcher.setLoginSubscriber(this, requestPraiseCode);
                PageNavigator.openLoginFresh(getContext());
            } else {
                if (mSubject.praise_by_me) {
                    canclePraise(mSubject.getId());
                } else {
                    addPraise(mSubject.getId(), CollectApi.sourceApp);
                }
            }
        }
    }

    /**
     * Runs after a login event carrying the code this widget registered. doPraise then checks the
     * session again before sending.
     */
    public void onEventLogin(Integer flag) {
        if (flag == requestPraiseCode) {
            doPraise();
        }
    }

    /**
     * Leaves isShowPraiseCount and the text as they were; only the selected state follows the new
     * subject.
     */
    public void setMYSubject(MYSubject subject) {
        mSubject = subject;
        if (mSubject != null) {
            updateStatus();
        }
    }

    public void setMYSubject(MYSubject subject, boolean isShowPraiseCount) {
        this.isShowPraiseCount = isShowPraiseCount;
        mSubject = subject;
        if (mSubject != null) {
            updateStatus();
            updateCounts();
        }
    }
}
