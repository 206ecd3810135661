/*
 * Bottom-sheet share menu showing a button only for each target whose content shareInfo holds. A
 * null shareInfo hides all four targets, leaving only cancel. Tapping a target calls
 * EventDispatcher.invokeSubscriber with the payload and that target's event method name, then
 * dismisses. The payload is set through setPayload, which returns this for chaining. If setPayload
 * is never called, the payload is still null when an event is dispatched.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYShareInfo;
import com.pritavel.pet.utils.EventDispatcher;

public final class ShareDialog extends Dialog implements View.OnClickListener
{
    /**
     * Object whose event method is invoked by name when a share target is tapped.
     */
    private Object payload;

    public ShareDialog(final Context context, final MYShareInfo shareInfo)
    {
        super(context, R.style.ShareDialog);

        Window win = getWindow();

        win.setGravity(Gravity.BOTTOM);

        win.setBackgroundDrawableResource(android.R.color.white);

        super.setContentView(R.layout.dialog_share);

        setCanceledOnTouchOutside(true);

        getWindow().getAttributes().width = DisplayUtils.getDisplayWidth();

        View shareToWechatBtn = findViewById(R.id.share_to_wechat);

        View shareToMoments = findViewById(R.id.share_to_moments);

        View shareToWeibo = findViewById(R.id.share_to_weibo);

        View shareToQQ = findViewById(R.id.share_to_qq);

        View cancel = findViewById(R.id.share_cancel);

        shareToWechatBtn.setOnClickListener(this);

        shareToMoments.setOnClickListener(this);

        shareToWeibo.setOnClickListener(this);

        shareToQQ.setOnClickListener(this);

        cancel.setOnClickListener(this);

        shareToWechatBtn.setVisibility((shareInfo != null) && (shareInfo.getWechatContent() != null) ? View.VISIBLE : View.GONE);

        shareToMoments.setVisibility((shareInfo != null) && (shareInfo.getMomentsContent() != null) ? View.VISIBLE : View.GONE);

        // The QQ button is shown by the Qzone content, not a separate QQ field.
        shareToQQ.setVisibility((shareInfo != null) && (shareInfo.getQzoneContent() != null) ? View.VISIBLE : View.GONE);

        shareToWeibo.setVisibility((shareInfo != null) && (shareInfo.getWeiboContent() != null) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void show()
    {
        super.show();
    }

    public final ShareDialog setPayload(final Object payload)
    {
        this.payload = payload;

        return this;
    }

    @Override
    public final void onClick(final View v)
    {
        // Each target maps to one method name on the payload, for example share_to_weibo to
        // "onEventShareToWeibo".
        switch (v.getId())
        {
            case R.id.share_to_wechat:
            {
                EventDispatcher.invokeSubscriber(this.payload, "onEventShareToWechat");

                break;
            }
            case R.id.share_to_moments:
            {
                EventDispatcher.invokeSubscriber(this.payload, "onEventShareToMoments");

                break;
            }
            case R.id.share_to_weibo:
            {
                EventDispatcher.invokeSubscriber(this.payload, "onEventShareToWeibo");

                break;
            }
            case R.id.share_to_qq:
            {
                EventDispatcher.invokeSubscriber(this.payload, "onEventShareToQQ");

                break;
            }
            case R.id.share_cancel:
            {
                dismiss();

                break;
            }
            default:
            {
                break;
            }
        }
        // Every click ends here, so the sheet closes after any target and after an unknown id.
        dismiss();
    }
}
