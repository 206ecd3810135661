/*
 * Shows a clickable row with a title taken from a string resource and an editable text value,
 * inflated into this RelativeLayout. Every constructor runs init, which inflates the layout, sets
 * vertical centring, makes the row clickable and applies a selector background. init then caches
 * the two TextViews used by the setters and by getVaule.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class MYUpdateInfoItem extends RelativeLayout {

    private TextView mTitle, mValue;

    public MYUpdateInfoItem(Context context) {
        super(context);
        init();
    }

    public MYUpdateInfoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MYUpdateInfoItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MYUpdateInfoItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated children directly to this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_updateuserinfo_item, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        // The row is clickable, so this selector can show its pressed state on touch.
        setBackgroundResource(R.drawable.bg_text_color_wg_selector);

        mTitle = (TextView) findViewById(R.id.left_title);
        mValue = (TextView) findViewById(R.id.value);
    }

    public void setKeyVaule(int left, String value) {
        // left is a string resource id, because TextView.setText(int) resolves it through the
        // resources.
        mTitle.setText(left);
        mValue.setText(value);
    }

    public void setVaule(String value) {
        mValue.setText(value);
    }

    public String getVaule() {
        // The value is trimmed, so text made only of whitespace comes back as an empty string.
        return mValue.getText().toString().trim();
    }
}
