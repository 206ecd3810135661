/*
 * Shows a small delete bubble beside a tapped item and reports that item's position to a
 * DeleteListener when the bubble is tapped. The bubble appears above the item when the container
 * has room and below it otherwise. show marks the trigger view selected, and onDismiss clears that
 * mark, so show must run before any dismissal. A Handler message 0 posted by each show dismisses
 * the bubble three seconds later. Each show replaces any pending message, and every dismissal
 * removes it.
 */
package com.pritavel.pet.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

public final class DeletePopupWindow extends PopupWindow implements Handler.Callback, View.OnClickListener, PopupWindow.OnDismissListener
{
    private Handler handler;

    private TextView deleteText;

    private int selectedPosition;

    private View selectedView;

    private int arrowWidth;

    private int screenWidth;

    private int arrowHeight;

    private int margin;

    private DeleteListener listener;

    public DeletePopupWindow(final Context context)
    {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        this.handler = new Handler(this);

        View contentView = View.inflate(context, R.layout.popup_window_delete, null);

        setContentView(contentView);

        setOutsideTouchable(true);

        setFocusable(true);

        // 0xffffff has zero alpha, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));

        contentView.setOnClickListener(this);

        setOnDismissListener(this);

        // Expects the layout root to be a ViewGroup whose first child is the text that takes the
        // arrow background.
        this.deleteText = (TextView) ((ViewGroup) contentView).getChildAt(0);
    }

    public final void show(final int position, final View triggerView, ViewGroup viewGroup)
    {
        this.selectedPosition = position;

        this.selectedView = triggerView;

        this.selectedView.setSelected(true);

        // Sizes are read once, on the first show; an arrowWidth of zero means they are not yet
        // set.
        if (this.arrowWidth == 0)
        {
            this.arrowWidth = DisplayUtils.dp2px(27f);

            this.screenWidth = DisplayUtils.getScreenWidth();

            this.arrowHeight = DisplayUtils.dp2px(32f);

            this.margin = DisplayUtils.dp2px(4f);
        }

        // For example, a 1080 px screen and a 27 dp arrow at density 3 (81 px) give x = 540 - 81 =
        // 459.
        int xOffset = (this.screenWidth / 2 - arrowWidth);

        // With no container given, the trigger's direct parent bounds the room check.
        if (viewGroup == null)
        {
            viewGroup = (ViewGroup) triggerView.getParent();
        }

        int[] listLoc = new int[2];

        viewGroup.getLocationOnScreen(listLoc);

        int listTop = listLoc[1];

        triggerView.getLocationOnScreen(listLoc);

        int selectedTop = listLoc[1];

        // Show above the item when there is room for it inside the container, below it otherwise
        boolean upDirection = selectedTop - listTop > this.arrowHeight;

        // For example, with listTop 200, selectedTop 400, arrowHeight 96 and margin 12: 200 > 96
        // goes up, so y = 400 - 96 + 12 = 316. Going down, y is the item's bottom edge minus the
        // margin.
        int yOffset = upDirection ? selectedTop - this.arrowHeight + this.margin : selectedTop + triggerView.getHeight() - this.margin;

        // The background is chosen to match the direction picked above.
        this.deleteText.setBackgroundResource(upDirection ? R.drawable.bg_address_delete : R.drawable.bg_address_delete_up);

        // Gravity 0 places the offsets from the top-left of the window.
        showAtLocation(triggerView, 0, xOffset, yOffset);

        // Dismiss automatically after three seconds
        this.handler.removeMessages(0);

        this.handler.sendEmptyMessageDelayed(0, 3000);
    }

    public final void setDeleteListener(final DeleteListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onClick(final View v)
    {
        if (this.listener != null)
        {
            // Reports the position saved by the latest show.
            this.listener.onDelete(selectedPosition);
        }

        dismiss();
    }

    @Override
    public final boolean handleMessage(final Message msg)
    {
        dismiss();

        return true;
    }

    @Override
    public final void onDismiss()
    {
        // Undoes the selected state set in show and drops any pending auto-dismiss.
        this.selectedView.setSelected(false);

        this.handler.removeMessages(0);
    }

    public interface DeleteListener
    {
        void onDelete(int position);
    }
}
