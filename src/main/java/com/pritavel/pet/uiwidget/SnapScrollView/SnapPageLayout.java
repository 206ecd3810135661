/*
 * Scrolls its own content between offset 0 and one page height. onInterceptTouchEvent watches each
 * drag and takes the gesture only when the inner page can go no further that way. onTouchEvent
 * then follows the finger and, on release, starts a Scroller toward the chosen page, which
 * computeScroll animates frame by frame. currentPage is read by layout, both touch handlers and
 * the snap decision.
 */
package com.pritavel.pet.uiwidget.SnapScrollView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Two pages stacked one above the other, each as tall as this layout. Pulling up past the end of
 * the top page snaps to the bottom page (listener index 1); pulling down at the start of the
 * bottom page snaps back (index -1).
 */
public class SnapPageLayout extends ViewGroup {
    public interface SnapPageContent {
        boolean isAtTop();

        boolean isAtBottom();
    }

    public interface PageSnapedListener {
        void onSnapedCompleted(int index);
    }

    private SnapPageContent topPage;
    private SnapPageContent bottomPage;
    private PageSnapedListener listener;
    private final Scroller scroller;
    private final int touchSlop;
    private int currentPage;
    private float downY;
    private float lastY;

    public SnapPageLayout(Context context) {
        this(context, null);
    }

    public SnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Both pages must be Views, because they are added as children. The first one is laid out on
     * top.
     */
    public void setSnapPages(SnapPageContent top, SnapPageContent bottom) {
        removeAllViews();
        topPage = top;
        bottomPage = bottom;
        addView((View) top);
        addView((View) bottom);
    }

    public void setPageSnapListener(PageSnapedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The given sizes are used as they are, so this layout needs a definite height; each child
        // gets exactly that size.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits at i * h, so the bottom page starts one full height below the top one.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
        // Re-applies the offset of the current page, so a new layout keeps the same page in view.
        scrollTo(0, currentPage * h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Before setSnapPages, or while a snap is animating, touches go to the children.
        if (topPage == null || !scroller.isFinished()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Example with a slop of 16 px: on the top page, a finger 20 px above its start
                // (dy = -20) takes over only if the top page is at its bottom. On the bottom page,
                // the drag must go downward past the slop while that page is at its top.
                if (currentPage == 0 && dy < -touchSlop && topPage.isAtBottom()
                        || currentPage == 1 && dy > touchSlop && bottomPage.isAtTop()) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int h = getHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                int y = getScrollY() + (int) (lastY - ev.getY());
                // Moving the finger up 30 px raises the offset by 30. The clamp keeps the offset
                // between 0 (top page) and h (bottom page).
                scrollTo(0, Math.max(0, Math.min(h, y)));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int moved = currentPage == 0 ? getScrollY() : h - getScrollY();
                // moved is how far the drag has pulled away from the current page. Example with h
                // = 1200: the limit is 200, so a 250 px pull switches pages and a 150 px pull
                // springs back.
                int target = moved > h / 6 ? 1 - currentPage : currentPage;
                // The Scroller runs from the present offset to the target page, and invalidate
                // starts the computeScroll loop.
                scroller.startScroll(0, getScrollY(), 0, target * h - getScrollY());
                invalidate();
                // The listener hears 1 or -1 when the switch is decided at release, before the
                // animation ends. A spring-back reports nothing.
                if (target != currentPage) {
                    currentPage = target;
                    if (listener != null) {
                        listener.onSnapedCompleted(target == 1 ? 1 : -1);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame jumps to the Scroller's current offset and asks for another frame until the
        // Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }
}
