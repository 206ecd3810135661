/*
 * Draws its drawable through one Matrix that the fit, drag and pinch code all change before
 * calling setImageMatrix. A new drawable is fitted on the next layout so that it covers the clip
 * square and sits centred. Touches feed the ScaleGestureDetector and also drive panning from the
 * centre point of all pointers. After every pan or zoom, keepCovered shifts the image back so no
 * part of the square is left uncovered.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Image that can be dragged and pinch-zoomed but always covers the square clip area (the full
 * width less the horizontal padding, centred vertically).
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Any change to this matrix only shows after setImageMatrix is called.
     */
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private int horizontalPadding;
    private float lastX, lastY;
    private int lastPointerCount;
    /**
     * This is set for each new drawable and cleared by the first layout that has a width, so a fit
     * happens once per image.
     */
    private boolean needFit = true;

    public ClipZoomImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * The clip square in this view's drawing, given as (x, y, width, height) in
     * left/top/right/bottom, the form in which the caller hands it to Bitmap.createBitmap.
     */
    public Rect getClipRect() {
        int size = getWidth() - 2 * horizontalPadding;
        // With width 1080, height 1920 and padding 40, the side is 1000 and the rect is (40, 460,
        // 1000, 1000), meaning x 40 to 1040 and y 460 to 1460.
        return new Rect(horizontalPadding, (getHeight() - size) / 2, size, size);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        needFit = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Drawable d = getDrawable();
        if (needFit && d != null && getWidth() > 0) {
            needFit = false;
            int size = getWidth() - 2 * horizontalPadding;
            // The larger ratio makes both sides at least the square's size. With size 1000, an
            // image of 2000 × 1000 gets scale max(0.5, 1.0) = 1.0.
            float scale = Math.max(size / (float) d.getIntrinsicWidth(), size / (float) d.getIntrinsicHeight());
            matrix.reset();
            matrix.postScale(scale, scale);
            // Centres the scaled image in the view, which is also where the clip square is
            // centred.
            matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - d.getIntrinsicHeight() * scale) / 2);
            setImageMatrix(matrix);
        }
    }

    private RectF imageRect() {
        Drawable d = getDrawable();
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // This gives the drawable's bounds as they currently appear on screen.
        matrix.mapRect(r);
        return r;
    }

    /** Moves the image back so that it covers the clip square. */
    private void keepCovered() {
        RectF r = imageRect();
        Rect c = getClipRect();
        float dx = 0, dy = 0;
        // When the image is at least as large as the square, at most one side can fall short on
        // each axis, so at most one of each pair of checks applies.
        if (r.left > c.left) dx = c.left - r.left;
        if (r.right < c.left + c.right) dx = c.left + c.right - r.right;
        if (r.top > c.top) dy = c.top - r.top;
        if (r.bottom < c.top + c.bottom) dy = c.top + c.bottom - r.bottom;
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (getDrawable() == null) {
            return true;
        }
        float factor = detector.getScaleFactor();
        RectF r = imageRect();
        int size = getClipRect().right;
        // The lowest factor that still keeps both sides at the square's size. With a side of 1000
        // and an image at 1000 × 2000, minFactor is 1, so shrinking is stopped.
        float minFactor = Math.max(size / r.width(), size / r.height());
        factor = Math.max(factor, minFactor);
        // The scale is centred on the pinch focus, so the point between the fingers stays where it
        // is.
        matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
        keepCovered();
        setImageMatrix(matrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            // Returning false without a drawable lets the touch pass on to other views.
            return false;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0, y = 0;
        int count = event.getPointerCount();
        // Using the average of all pointers lets a drag with two fingers pan as smoothly as a drag
        // with one.
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted, the centre point jumps; resetting the anchor here
        // stops that jump from moving the image.
        if (count != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = count;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(x - lastX, y - lastY);
            keepCovered();
            setImageMatrix(matrix);
            lastX = x;
            lastY = y;
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Clearing the count makes the next gesture's first event reset the anchor.
            lastPointerCount = 0;
        }
        return true;
    }
}
