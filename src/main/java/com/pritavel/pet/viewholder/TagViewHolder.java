/*
 * Drives one tag view on a picture. attach finds its child views, and bind fills the tag text and
 * shows or hides the icon and the car icon. bringToFront and sendToBack switch the highlight and
 * the order in which the children are drawn. attach must run before the other methods, and bind
 * before getRelativePosition, because they read the views and the point those calls set.
 */
package com.pritavel.pet.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYPoint;
import com.pritavel.pet.uiwidget.TagView;

public final class TagViewHolder {

    private MYPoint point;
    private TagView tagView;
    private ImageView iconLeft,carLeft;
    private TextView contentLeft;

    /**
     * Starts true to match attach selecting the text and car views, so the first sendToBack does
     * its work and the first bringToFront does nothing.
     */
    private boolean raised = true;

    private void setHighlighted(boolean highlighted){
        if(highlighted){
            contentLeft.setSelected(true);
            carLeft.setSelected(true);
        }else{
            contentLeft.setSelected(false);
            carLeft.setSelected(false);
        }
    }

    public final String getRelativePosition(View parent){
        int[] loc1 = new int[2];
        parent.getLocationOnScreen(loc1);

        int[] loc2 = new int[2];
        tagView.getLocationOnScreen(loc2);

        // When the tag icon shows, x is shifted by 22 dp, and y is always shifted by 11.5 dp. Both
        // values are divided by the parent's width, y included. For example, a tag 100 px right
        // and 50 px down in a 1000 px wide parent, with offsets 0 and 23, gives "0.1;0.073".
        int offset = point.isShowTag() ? DisplayUtils.dp2px(22.0F) : 0;
        int iconOffset = DisplayUtils.dp2px(11.5f);
        float relX = ((loc2[0] - loc1[0]) + offset);
        float relY = ((loc2[1] - loc1[1]) + iconOffset);
        return relX / parent.getWidth() + ";" + relY / parent.getWidth();
    }

    public final void clearAnimation(){
        iconLeft.clearAnimation();
    }

    public final void bind(MYPoint p, boolean useAnim) {
        point = p;
        if (!TextUtils.isEmpty(point.getTagName())) {
            contentLeft.setText(point.getTagName());
        }

        final boolean currentShowTag = point.isShowTag();
        // The icon animates only when the tag is shown and useAnim is true; otherwise any running
        // animation is cleared.
        if (currentShowTag && useAnim) {
            Animation anim = AnimationUtils.loadAnimation(tagView.getContext(), R.anim.cycle);
            iconLeft.startAnimation(anim);
            iconLeft.setVisibility(View.VISIBLE);
        } else {
            iconLeft.clearAnimation();
            iconLeft.setVisibility(View.GONE);
        }

        // Visibility is set again from the show flag alone, so a shown tag keeps its icon visible
        // even without animation.
        if (currentShowTag) {
            iconLeft.setVisibility(View.VISIBLE);
        } else {
            iconLeft.setVisibility(View.GONE);
        }

        if (point.isShowCarTag()) {
            carLeft.setVisibility(View.VISIBLE);
        } else {
            carLeft.setVisibility(View.GONE);
        }
    }

    public final void attach(TagView t) {

        tagView = t;
        // find the views
        iconLeft = (ImageView) tagView.findViewById(R.id.tag_icon_left);
        contentLeft = (TextView) tagView.findViewById(R.id.tag_content_left);
        carLeft = (ImageView) tagView.findViewById(R.id.tag_car_left);

        contentLeft.setSelected(true);
        carLeft.setSelected(true);
    }

    public final void bringToFront() {
        if (!raised) {
            setHighlighted(true);
            tagView.bringChildToFront(iconLeft);
            tagView.bringChildToFront(contentLeft);
            tagView.bringChildToFront(carLeft);
        }
        raised = true;
    }

    public final void sendToBack() {
        if (raised) {
            setHighlighted(false);
            // The children are raised in reverse order from bringToFront, which leaves the icon on
            // top here and the car icon on top there.
            tagView.bringChildToFront(carLeft);
            tagView.bringChildToFront(contentLeft);
            tagView.bringChildToFront(iconLeft);
        }
        raised = false;
    }




}
