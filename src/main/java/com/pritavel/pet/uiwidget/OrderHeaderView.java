/*
 * Header for an order list that shows one line of text and is hidden entirely when there is none.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pritavel.pet.R;

public class OrderHeaderView extends FrameLayout {

    private TextView mOrderWords;

    public OrderHeaderView(Context context) {
        this(context, null);
    }

    public OrderHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.orderlist_header, this);
        mOrderWords = (TextView)findViewById(R.id.orderWords);
    }

    /**
     * Null or empty words set GONE, so the line takes no space; any other text makes it visible.
     */
    public void setText(String words) {
        mOrderWords.setText(words);
        mOrderWords.setVisibility(
                TextUtils.isEmpty(words) ? GONE : VISIBLE);
    }
}
