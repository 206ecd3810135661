package com.pritavel.pet.activity;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GuideFlingListener extends GestureDetector.SimpleOnGestureListener {
    final GuideActivity activity;

    GuideFlingListener(GuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // On the last guide page, a fling with horizontal travel under 20 px and speed over 10
        // leaves the guide. Any leftward swipe meets the travel test.
        if ((this.activity.pager.getCurrentItem() == GuideActivity.guideImages.length - 1) && e1 != null && e2 != null && e2.getX() - e1.getX() < 20.0f && Math.abs(velocityX) > 10.0f) {
            GuideActivity.leaveGuide(this.activity);
        }
        // Returns false, so the event is not consumed.
        return false;
    }
}
