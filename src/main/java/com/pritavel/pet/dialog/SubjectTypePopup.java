/*
 * Full-screen masked popup offering three feed filters, each a TextView tagged with a key: "all",
 * "recommend" or "focus". A click gives the tapped view the app colour and the others the default
 * colour. It then sends the tapped view's tag to the TypeSelectListener and dismisses.
 * highlightType applies the same colouring from a key without notifying. SubjectTypeTouchListener
 * dismisses on touches above or below the content.
 */
package com.pritavel.pet.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritavel.pet.R;

public final class SubjectTypePopup extends PopupWindow implements View.OnClickListener
{
    /**
     * Holds the three option views; their tags are the keys that highlightType matches and onClick
     * reports.
     */
    private TextView[] typeViews;

    private TypeSelectListener listener;

    public SubjectTypePopup(final Context context)
    {
        super(context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_select_subject_type, null);

        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        TextView seeAll = (TextView) contentView.findViewById(R.id.see_all);

        seeAll.setTag("all");

        seeAll.setOnClickListener(this);

        TextView seeRecommand = (TextView) contentView.findViewById(R.id.see_recommand);

        seeRecommand.setTag("recommend");

        seeRecommand.setOnClickListener(this);

        TextView seeFocus = (TextView) contentView.findViewById(R.id.see_focus);

        seeFocus.setTag("focus");

        seeFocus.setOnClickListener(this);

        setContentView(contentView);

        this.typeViews = new TextView[]{seeAll, seeRecommand, seeFocus};

        setWidth(FrameLayout.LayoutParams.MATCH_PARENT);

        setHeight(FrameLayout.LayoutParams.MATCH_PARENT);

        // Style 0 shows and hides the popup without animation.
        setAnimationStyle(0);

        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.camera_mask_color)));

        setTouchable(true);

        setFocusable(true);

        setOutsideTouchable(false);

        // The content view is the band whose vertical bounds decide which touches dismiss.
        setTouchInterceptor(new SubjectTypeTouchListener(this, contentView));
    }

    public final void setListener(final TypeSelectListener listener)
    {
        this.listener = listener;
    }

    /**
     * type must be non-null; a key that matches no tag leaves all three views in the default
     * colour.
     */
    public final void highlightType(final String type)
    {
        Resources resources;

        for (TextView tv : this.typeViews)
        {
            if (type.equals((String) tv.getTag()))
            {
                resources = tv.getContext().getResources();

                tv.setTextColor(resources.getColor(R.color.app_color));
            } else
            {
                resources = tv.getContext().getResources();

                tv.setTextColor(resources.getColor(R.color.color_3));
            }
        }
    }

    @Override
    public final void onClick(final View v)
    {
        Resources resources;

        for (TextView tv : this.typeViews)
        {
            // Compares by identity, so only the clicked view is highlighted and reported.
            if (v == tv)
            {
                resources = v.getContext().getResources();

                tv.setTextColor(resources.getColor(R.color.app_color));

                if (this.listener != null)
                {
                    this.listener.selectType((String) tv.getTag());
                }
            } else
            {
                resources = v.getContext().getResources();

                tv.setTextColor(resources.getColor(R.color.color_3));
            }
        }

        dismiss();
    }

    public interface TypeSelectListener
    {
        void selectType(String type);
    }
}
