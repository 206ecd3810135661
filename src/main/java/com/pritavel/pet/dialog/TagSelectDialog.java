/*
 * Full-width bottom dialog that shows labels grouped into pages under a tab strip. On confirm, it
 * passes the caller's tag object to EventDispatcher with the name onEventAddTag. setTagGroups must
 * be called before showing to install the pager adapter. If setTag is never called, the tag stays
 * null.
 */
package com.pritavel.pet.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.LabelPagerAdapter;
import com.pritavel.pet.model.MYLabel;
import com.pritavel.pet.utils.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

public final class TagSelectDialog extends Dialog implements View.OnClickListener {

    private TextView ensureButton;
    private LabelPagerAdapter adapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private Object tag;

    public TagSelectDialog(Context context) {
        super(context, R.style.ShareDialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawableResource(android.R.color.white);
        super.setContentView(R.layout.dialog_tag_select);
        setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.width = DisplayUtils.getDisplayWidth();

        ensureButton = (TextView) findViewById(R.id.ensure);
        ensureButton.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.switch_header);
    }

    public final TagSelectDialog setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public final void setTagGroups(HashMap<String, ArrayList<MYLabel>> tags) {
        // The page order follows HashMap key iteration order, which is unspecified and not
        // insertion order.
        String[] group = new String[tags.keySet().size()];
        tags.keySet().toArray(group);
        adapter = new LabelPagerAdapter(tags, group);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.ensure: {
                EventDispatcher.invokeSubscriber(tag, "onEventAddTag");
                break;
            }
        }
        // Every click routed here closes the dialog, after any ensure handling.
        dismiss();
    }

    @Override
    public final void show() {
        super.show();
    }

}
