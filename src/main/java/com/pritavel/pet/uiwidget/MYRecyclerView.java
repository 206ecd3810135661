/*
 * A RecyclerView hosted in PetProductDetailActivity. It turns off that activity's swipe-back
 * gesture while a touch is down or moving and turns it back on when the touch ends or is
 * cancelled, so drags inside the list do not also drive swipe-back. After closeViewPagerSwipe, it
 * stops this toggling for good, because no method here re-enables it.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;

public class MYRecyclerView extends RecyclerView {

    private boolean enableSwipe = true;

    public MYRecyclerView(Context context) {
        super(context);
    }

    public MYRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MYRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * One-way switch: after this call, dispatchTouchEvent no longer touches swipe-back.
     */
    public void closeViewPagerSwipe() {
        enableSwipe = false;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableSwipe) {
            try {
                // Masking removes the pointer-index bits, so a second finger's POINTER_DOWN or
                // POINTER_UP matches whichever pointer it came from.
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Any other host activity leaves swipe-back alone.
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext()).setSwipeBackEnable(false);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext()).setSwipeBackEnable(true);
                        }

                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
        // The event always reaches normal RecyclerView handling whether or not swipe-back was
        // toggled. Any exception from the toggle is dropped before this point.
        return super.dispatchTouchEvent(ev);
    }

}
