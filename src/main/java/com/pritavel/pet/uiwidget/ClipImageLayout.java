/*
 * Adds a ClipZoomImageView as its only child and paints over it in dispatchDraw: four translucent
 * bands around the clip square and a white outline on its edge. The square comes from the child on
 * every draw, so changes to padding or view size show up on the next invalidate. rotateImage
 * builds a rotated copy of the kept bitmap and passes it back through setImageBitmap.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Crop frame: a ClipZoomImageView filling the layout, with the area outside the clip square
 * shaded and the square outlined.
 */
public class ClipImageLayout extends RelativeLayout {
    private final ClipZoomImageView zoomImageView;
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * This is the last bitmap set, kept so that rotation starts from it.
     */
    private Bitmap bitmap;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        zoomImageView = new ClipZoomImageView(context);
        addView(zoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The colour is ARGB, so the shade is partly transparent black and the image still shows
        // through it.
        shadePaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        setWillNotDraw(false);
    }

    public void setHorizontalPadding(int padding) {
        zoomImageView.setHorizontalPadding(padding);
        // The clip square depends on the padding, so the overlay is redrawn.
        invalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        zoomImageView.setImageBitmap(bitmap);
    }

    /** Rotates the image by degrees and fits it to the clip square again. */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // The rotated copy replaces the kept bitmap, so two calls with 90 leave the image turned
        // 180 degrees from the first one.
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    public ClipZoomImageView getZoomImageView() {
        return zoomImageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The child is drawn first so the shade and outline land on top of the image.
        super.dispatchDraw(canvas);
        Rect c = zoomImageView.getClipRect();
        int w = getWidth(), h = getHeight();
        // The rect stores width and height in right and bottom. For example, (40, 460, 1000, 1000)
        // gives right 1040 and bottom 1460.
        int right = c.left + c.right, bottom = c.top + c.bottom;
        // Four bands cover everything outside the square: full-width strips above and below, then
        // side strips at the square's height.
        canvas.drawRect(0, 0, w, c.top, shadePaint);
        canvas.drawRect(0, bottom, w, h, shadePaint);
        canvas.drawRect(0, c.top, c.left, bottom, shadePaint);
        canvas.drawRect(right, c.top, w, bottom, shadePaint);
        canvas.drawRect(c.left, c.top, right, bottom, borderPaint);
    }
}
