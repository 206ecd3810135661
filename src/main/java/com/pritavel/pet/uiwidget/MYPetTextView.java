/*
 * A clickable key/value row that inflates a title TextView and a value TextView into a vertically
 * centred RelativeLayout with a selector background. Callers set the key from a string resource
 * and the value as text, and read the value back trimmed.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class MYPetTextView extends RelativeLayout {

    private TextView mTitle;
    private TextView mValue;

    public MYPetTextView(Context context) {
        super(context);
        init();
    }

    public MYPetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MYPetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public MYPetTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Gravity, clickability and background are set after inflation on every constructor path, so
     * they override whatever the XML attributes asked for.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_modify_pet_info_textview, this);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        setBackgroundResource(R.drawable.bg_text_color_wg_selector);
        mTitle = (TextView) findViewById(R.id.key);
        mValue = (TextView) findViewById(R.id.content);
    }

    /**
     * Surrounding whitespace is trimmed, so "  Milo " reads back as "Milo". A hint is not part of
     * getText, so an unset value reads back as an empty string.
     */
    public String getVaule(){
        return mValue.getText().toString().trim();
    }

    public void setHint(int rid){
        mValue.setHint(rid);
    }

    /**
     * The key is a string resource id, while the value is a plain string.
     */
    public void setKeyVaule(int rid_keystr, String valuestr) {
        mTitle.setText(rid_keystr);
        mValue.setText(valuestr);
    }

    public void setVaule(String valuestr) {
        mValue.setText(valuestr);
    }
}
