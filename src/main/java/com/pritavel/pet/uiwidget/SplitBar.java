/*
 * Draws its lines with one Paint set up in the constructor, using the line colour resource and a
 * width of one pixel. setShowMode redraws at once; the mode starts as middle.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

/**
 * Divider: top_mid draws a line along the top edge and one across the middle, middle only the
 * middle one.
 */
public class SplitBar extends View {
    public enum SplitBarMode {
        top_mid, middle
    }

    private final Paint paint = new Paint();
    private SplitBarMode mode = SplitBarMode.middle;

    public SplitBar(Context context) {
        this(context, null);
    }

    public SplitBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(DisplayUtils.getColor(R.color.line_color));
        // Paint stroke width is in pixels, so the line stays one pixel wide at every screen
        // density.
        paint.setStrokeWidth(1);
    }

    public void setShowMode(SplitBarMode mode) {
        this.mode = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        if (mode == SplitBarMode.top_mid) {
            canvas.drawLine(0, 0, w, 0, paint);
        }
        // Example: in a 20 px tall bar the middle line runs at y = 10. In top_mid mode the edge
        // line at y = 0 is drawn first.
        canvas.drawLine(0, getHeight() / 2, w, getHeight() / 2, paint);
    }
}
