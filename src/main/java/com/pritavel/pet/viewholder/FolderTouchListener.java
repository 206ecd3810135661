/*
 * Closes the image picker's folder list when a touch on it is a quick tap: the time and position
 * are recorded on ACTION_DOWN and compared on ACTION_UP.
 */
package com.pritavel.pet.viewholder;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

final class FolderTouchListener implements View.OnTouchListener {
    final ImagePickerPresenter outer;

    FolderTouchListener(ImagePickerPresenter imagePickerPresenter) {
        outer = imagePickerPresenter;
    }

    private long downTime ;
    private PointF downPoint;
    
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_UP) {
            PointF currentPoint = new PointF(event.getY(), event.getX());
            float deltaH = Math.abs(currentPoint.x-downPoint.x);
            float deltaV = Math.abs(currentPoint.y-downPoint.y);
            // A tap means under 300 ms between down and up and less than 8 pixels of movement on
            // each axis; for example, a 120 ms touch that moves 3 px qualifies.
            if(System.currentTimeMillis() - downTime < 300 && deltaV < 8 && deltaH <8 ) {
                outer.folderList.setVisibility(View.GONE);
                outer.titleView.setSelected(false);
            }
        }else if(event.getAction() == MotionEvent.ACTION_DOWN) {
            downTime = System.currentTimeMillis();
            downPoint = new PointF(event.getY(), event.getX());
        }
        // Returning false leaves the event unconsumed, so the list still handles its own scrolling
        // and item clicks.
        return false;
    }
}
