/*
 * Draws one bitmap through a Matrix inside a view sized to its container, and changes that matrix
 * from touch. setPaster sets the bitmap, the container size and the starting matrix. On
 * ACTION_DOWN, onTouchEvent picks the touched area through hitArea. Once the finger passes the
 * touch slop, it either translates the matrix or hands the move to scaleAndRotate; a touch that
 * never passes the slop becomes a click that onClickArea routes. The scale field tracks the
 * matrix's scaling so its limits still hold after rotation, and getPasterMatrix and getDXDY read
 * the matrix back out.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYPaste;

/**
 * A sticker over a container of containerW x containerH. It is dragged by its body, scaled (and,
 * unless only scaled, rotated) by the handle at its lower right, and deleted by the handle at its
 * upper left; the frame and handles show while showFlag is set.
 */
public class XGPasterView extends View {
    public interface OnRemoveListener {
        void onRemove();
    }

    public interface OnClickPasteViewListener {
        void onClickControlArea();

        void onClickDelArea();

        void onClickPasteArea();
    }

    public interface OnTipListener {
        void hideAll(boolean hide);

        void onTip();
    }

    /**
     * Touch areas that hitArea returns. AREA_NONE makes ACTION_DOWN decline the gesture.
     */
    private static final int AREA_NONE = 0, AREA_PASTE = 1, AREA_DEL = 2, AREA_CONTROL = 3;
    /**
     * Bounds on the scale field that scaleAndRotate enforces; setPaster does not apply them.
     */
    private static final float MIN_SCALE = 0.1f, MAX_SCALE = 3f;

    /**
     * Null until setPaster runs. While null, onDraw draws nothing and hitArea reports AREA_NONE.
     */
    private Bitmap paster;
    /**
     * Maps bitmap pixel coordinates to view coordinates; translation, scaling and rotation all
     * build up here.
     */
    private final Matrix matrix = new Matrix();
    private int containerW, containerH;
    /**
     * Kept apart from the matrix because, once the matrix is rotated, its entries no longer give
     * the scale directly.
     */
    private float scale = 1f;
    private boolean onlyScaled;
    private boolean showFlag;
    private OnRemoveListener removeListener;
    private OnClickPasteViewListener contentClickListener;
    private OnTipListener tipListener;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn radius of both handles; hitArea accepts touches up to 1.5 times this, e.g. 18dp for
     * 12dp.
     */
    private final float handleRadius = DisplayUtils.dp2px(12);
    private final int touchSlop;
    private int touchArea;
    private boolean moved;
    /**
     * downX/downY stay at the press point for the slop test, and lastX/lastY advance with each
     * applied move.
     */
    private float lastX, lastY, downX, downY;

    public XGPasterView(Context context) {
        super(context);
        // Distance a finger must travel before a press counts as a drag rather than a click.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(DisplayUtils.dp2px(1));
        handlePaint.setColor(Color.WHITE);
        handlePaint.setStrokeWidth(DisplayUtils.dp2px(2));
    }

    /**
     * Places the sticker at initialScale of the container width, centred and shifted by
     * margin * zIndex so stacked stickers do not hide each other.
     */
    public void setPaster(Bitmap paster, int containerW, int containerH, int margin, int zIndex, float initialScale) {
        this.paster = paster;
        this.containerW = containerW;
        this.containerH = containerH;
        // Example: a 1080 px container, initialScale 0.5 and a 270 px wide bitmap give scale 2, so
        // the sticker spans 540 px.
        scale = containerW * initialScale / paster.getWidth();
        // Wraps the stacking offset below a quarter of the container width, e.g. 30 * 10 = 300 %
        // 270 = 30. The max(1, ...) avoids a modulo by zero for containers under 4 px.
        float offset = (margin * zIndex) % Math.max(1, containerW / 4);
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled bitmap, then shifts it by the offset on both axes: (1080 - 540) / 2 +
        // 30 = 300.
        matrix.postTranslate((containerW - paster.getWidth() * scale) / 2 + offset,
                (containerH - paster.getHeight() * scale) / 2 + offset);
        // onMeasure reads containerW/containerH, so a new layout pass is needed to size the view
        // to them.
        requestLayout();
        invalidate();
    }

    public void setOnlyScaled(boolean onlyScaled) {
        this.onlyScaled = onlyScaled;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        this.removeListener = listener;
    }

    public void setOnContentClickListener(OnClickPasteViewListener listener) {
        this.contentClickListener = listener;
    }

    public void setOnTipListener(OnTipListener listener) {
        this.tipListener = listener;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    public boolean isUsed() {
        return paster != null;
    }

    public boolean isPasteMaskShow() {
        return showFlag;
    }

    public Bitmap getPasterBitmap() {
        return paster;
    }

    /** The sticker's matrix for a photo that fills the container's width. */
    public Matrix getPasterMatrix(Bitmap photo) {
        Matrix m = new Matrix(matrix);
        // Rescales view coordinates to photo pixels using widths only, e.g. a 2160 px photo over a
        // 1080 px container gives s = 2. The scale is applied about the origin.
        float s = photo.getWidth() / (float) containerW;
        m.postScale(s, s);
        return m;
    }

    /** Position and width in parent, as fractions of the screen width. */
    public MYGifPoint getDXDY(ViewGroup parent) {
        // The axis-aligned bounds of the sticker, which are larger than the bitmap when it is
        // rotated.
        RectF r = mappedBounds();
        float screenW = DisplayUtils.getScreenWidth();
        MYGifPoint point = new MYGifPoint();
        // Adding getLeft/getTop moves the bounds into the parent's coordinates. All three values,
        // including the vertical one, are divided by the screen width.
        point.x_axis = (r.left + getLeft()) / screenW;
        point.y_axis = (r.top + getTop()) / screenW;
        point.z_axis = r.width() / screenW;
        if (getTag() instanceof MYPaste) {
            point.paste_id = ((MYPaste) getTag()).id;
            point.paste_image_url = ((MYPaste) getTag()).image;
        }
        return point;
    }

    private RectF mappedBounds() {
        // Maps the whole bitmap rectangle and returns its bounding box in view coordinates.
        RectF r = new RectF(0, 0, paster.getWidth(), paster.getHeight());
        matrix.mapRect(r);
        return r;
    }

    private float[] corner(int x, int y) {
        float[] p = {x, y};
        // Maps one bitmap pixel position to view coordinates, for example a corner where a handle
        // sits.
        matrix.mapPoints(p);
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Once a container size is known, it overrides whatever the parent's measure specs ask
        // for.
        if (containerW > 0) {
            setMeasuredDimension(containerW, containerH);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (paster == null) {
            return;
        }
        canvas.drawBitmap(paster, matrix, null);
        if (showFlag) {
            // Corners in order: top-left, top-right, bottom-right, bottom-left. Once mapped, they
            // follow any rotation.
            float[] pts = {0, 0, paster.getWidth(), 0, paster.getWidth(), paster.getHeight(), 0, paster.getHeight()};
            matrix.mapPoints(pts);
            for (int i = 0; i < 8; i += 2) {
                // The % 8 wrap closes the frame: at i = 6 the last edge runs from bottom-left back
                // to top-left.
                canvas.drawLine(pts[i], pts[i + 1], pts[(i + 2) % 8], pts[(i + 3) % 8], framePaint);
            }
            // The delete handle at the top-left corner is a ring crossed by two diagonal strokes,
            // each half a radius from the centre.
            canvas.drawCircle(pts[0], pts[1], handleRadius, framePaint);
            float d = handleRadius / 2;
            canvas.drawLine(pts[0] - d, pts[1] - d, pts[0] + d, pts[1] + d, handlePaint);
            canvas.drawLine(pts[0] - d, pts[1] + d, pts[0] + d, pts[1] - d, handlePaint);
            canvas.drawCircle(pts[4], pts[5], handleRadius, framePaint);
            // The control handle at the bottom-right corner is a ring holding a filled dot a
            // quarter of the radius wide.
            canvas.drawCircle(pts[4], pts[5], d / 2, handlePaint);
        }
    }

    private int hitArea(float x, float y) {
        if (paster == null) {
            return AREA_NONE;
        }
        // Handles are hit-tested only while they are drawn. Delete is tested first, so it wins
        // where the two overlap on a tiny sticker.
        if (showFlag) {
            float[] del = corner(0, 0);
            if (Math.hypot(x - del[0], y - del[1]) <= handleRadius * 1.5) {
                return AREA_DEL;
            }
            float[] ctl = corner(paster.getWidth(), paster.getHeight());
            if (Math.hypot(x - ctl[0], y - ctl[1]) <= handleRadius * 1.5) {
                return AREA_CONTROL;
            }
        }
        // Maps the touch back into bitmap space, so the inside test stays exact when the sticker
        // is rotated or scaled.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= paster.getWidth() && p[1] <= paster.getHeight() ? AREA_PASTE : AREA_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchArea = hitArea(x, y);
                if (touchArea == AREA_NONE) {
                    // Declining the press lets it reach views underneath, such as other stickers
                    // stacked in the same container.
                    return false;
                }
                moved = false;
                downX = lastX = x;
                downY = lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Inside the slop nothing moves and moved stays false, so a release here counts as
                // a click. lastX/lastY still hold the press point, so the first real step also
                // covers the distance travelled within the slop.
                if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (touchArea == AREA_PASTE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchArea == AREA_CONTROL) {
                    scaleAndRotate(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A dragged delete handle does nothing; only a tap on it reaches onClickDelArea.
                if (!moved) {
                    onClickArea();
                } else if (touchArea == AREA_PASTE) {
                    RectF r = mappedBounds();
                    // A drag that leaves the bounding-box centre outside the container asks the
                    // listener to remove the sticker; this view does not detach itself.
                    if (r.centerX() < 0 || r.centerY() < 0 || r.centerX() > containerW || r.centerY() > containerH) {
                        if (removeListener != null) {
                            removeListener.onRemove();
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture ends with no click and no removal check.
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void scaleAndRotate(float x, float y) {
        RectF r = mappedBounds();
        // The bounding-box centre of the mapped rectangle is also the sticker's own centre, so
        // scaling and rotation pivot there.
        float cx = r.centerX(), cy = r.centerY();
        double oldDist = Math.hypot(lastX - cx, lastY - cy);
        double newDist = Math.hypot(x - cx, y - cy);
        // A finger resting on the centre would divide by zero, so scaling is skipped for that
        // step.
        if (oldDist > 0) {
            // Example: with scale 1, moving from 100 px to 150 px away from the centre gives
            // factor 1.5 and scale 1.5.
            float factor = (float) (newDist / oldDist);
            float newScale = scale * factor;
            if (newScale < MIN_SCALE || newScale > MAX_SCALE) {
                if (tipListener != null) {
                    tipListener.onTip();
                }
                // Clamps and still applies what fits: scale 2.5 with factor 1.5 would reach 3.75,
                // so onTip fires and factor becomes 3 / 2.5 = 1.2, which lands exactly on 3.
                factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, newScale)) / scale;
            }
            scale *= factor;
            matrix.postScale(factor, factor, cx, cy);
        }
        if (!onlyScaled) {
            // The change in the finger's angle around the centre. Crossing ±180° can give -358°,
            // which rotates the same as +2°.
            double angle = Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx));
            matrix.postRotate((float) angle, cx, cy);
        }
    }

    private void onClickArea() {
        if (contentClickListener == null) {
            return;
        }
        if (touchArea == AREA_DEL) {
            contentClickListener.onClickDelArea();
        } else if (touchArea == AREA_CONTROL) {
            contentClickListener.onClickControlArea();
        } else {
            // A tap on the body while the frame is hidden calls hideAll(true) before the
            // paste-area callback.
            if (tipListener != null && !showFlag) {
                tipListener.hideAll(true);
            }
            contentClickListener.onClickPasteArea();
        }
        // setShowFlag does not redraw by itself. If a listener changes the flag here, this
        // invalidate makes the change visible.
        invalidate();
    }
}
