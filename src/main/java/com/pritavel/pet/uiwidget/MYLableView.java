/*
 * A horizontally scrolling strip of tappable tag labels, with the scrollbar and overscroll effect
 * turned off. Construction adds one horizontal container whose height comes from a sample label
 * built with the app name, so every label shares that fixed height. setMYLables rebuilds the
 * labels from MYLabel titles, and tapping a label opens the pet search with its title.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

/**
 * <p>
 * 普通标签：标签列表，(可以左右滑动内容)<br>
 */
public class MYLableView extends HorizontalScrollView implements View.OnClickListener {
    private LinearLayout mLableContainer;

    public MYLableView(Context context) {
        super(context);
        initLableContainer();
    }

    public MYLableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLableContainer();
    }

    public MYLableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLableContainer();
    }

    @NonNull
    private TextView getLableTextView(int mar, String lableName) {
        TextView lableTV = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(mar, 0, mar, 0);
        lableTV.setText(lableName);
        lableTV.setTextColor(getContext().getResources().getColor(R.color.color_6));
        lableTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.fonts28px));
        lableTV.setBackgroundResource(R.drawable.selector_lable);
        int padding = DisplayUtils.dp2px(5.0F);
        lableTV.setPadding(padding, padding, padding, padding);
        lableTV.setLayoutParams(lp);
        lableTV.setTag(lableName);
        lableTV.setOnClickListener(this);
        return lableTV;
    }

    private void initLableContainer() {
        // Keeps the container from being added twice, which the single-child scroll view would
        // reject.
        if (getChildCount() <= 0) {
            mLableContainer = new LinearLayout(getContext());
            // 获取利用app_name获取标签的高度
            TextView label = getLableTextView(DisplayUtils.dp2px(3.0F), getContext().getResources().getString(R.string.app_name));
            int height = DisplayUtils.getViewHeight(label);
            mLableContainer.setOrientation(LinearLayout.HORIZONTAL);
            setHorizontalScrollBarEnabled(false);
            setOverScrollMode(OVER_SCROLL_NEVER);

            addView(mLableContainer, LayoutParams.WRAP_CONTENT, height);

        }
    }

    private void setLables(ArrayList<MYLabel> labels) {
        // Old labels are removed first, so passing null or an empty list clears the strip.
        if (mLableContainer.getChildCount() > 0) {
            mLableContainer.removeAllViews();
        }
        if (labels == null || labels.isEmpty()) {
            return;
        }
        //标签之间距离
        int margin = DisplayUtils.dp2px(3.0F);
        // Labels with empty titles are skipped. With 3dp on each side, two neighbouring labels sit
        // 6dp apart.
        for (MYLabel label : labels) {
            if (!TextUtils.isEmpty(label.title)) {
                TextView lableTV = getLableTextView(margin, label.title);
                mLableContainer.addView(lableTV);
            }
        }
    }

    /**
     * 标签的点击监听
     */
    @Override
    public void onClick(View v) {
        // Only labels are wired to this listener, and their String tag is the title passed to the
        // search.
        if (v.getTag() != null) {
            PageNavigator.openPetSearch(getContext(), (String)v.getTag(), false);
        }
    }

    public void setMYLables(ArrayList<MYLabel> labels) {
        setLables(labels);
    }

}
