/*
 * Shows a key/value row whose views are inflated into this RelativeLayout. Every constructor calls
 * init, which looks up the container, the label TextView and the value TextView once. The public
 * setters then write straight to those cached views.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class MYTextViewUserCenter extends RelativeLayout {
    private TextView mkey;
    private TextView mValue;
    private ViewGroup mWholeView;

    public MYTextViewUserCenter(Context context) {
        super(context);
        init(context);
    }

    public MYTextViewUserCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MYTextViewUserCenter(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Because attachToRoot is true, the returned view is this layout, so the lookups below
        // search the children that were just inflated.
        View mView = LayoutInflater.from(context).inflate(
                R.layout.lay_usercenter_textview, this, true);
        mWholeView = (ViewGroup) mView.findViewById(R.id.rl_tv);
        mkey = (TextView) mView.findViewById(R.id.laberName);
        mValue = (TextView) mView.findViewById(R.id.mValue);
    }

    public ViewGroup getRelativeLayout() {
        return mWholeView;
    }

    public void put(String key, String value) {
        mkey.setText(key);
        mValue.setText(value);
    }

    public void setLaberName(String laberName) {
        mkey.setText(laberName);
    }

    /**
     * left is a drawable resource id. The call always adds the right-arrow drawable as well, and a
     * value of 0 leaves the left side empty.
     */
    public void setDrawableLeft(int left) {
        mkey.setCompoundDrawablesWithIntrinsicBounds(left, 0,
                R.drawable.widget_delate_edit_right_icon_me_right_arrow, 0);
    }

    /**
     * Clears every compound drawable on the label, including any left icon set by setDrawableLeft.
     */
    public void setHideRightDrawable() {
        mkey.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public void setValue(String value) {
        mValue.setText(value);
    }

    /**
     * Despite the method name, this sets right padding, not a margin. It also resets the left, top
     * and bottom padding to 0.
     */
    public void setValueMargins(int rightMagin) {
        mValue.setPadding(0, 0, rightMagin, 0);
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels (sp).
     */
    public void setValueSize(int size) {
        mValue.setTextSize(size);
    }

    public TextView getValue() {
        return mValue;
    }
}
