/*
 * Wraps the product detail web page in a frame that fits into a snapping page layout. While a
 * touch gesture is under way inside it, the frame turns off the hosting activity's swipe-back
 * gesture. The constructors inflate a layout that holds a ProductDetailWebView, and setData,
 * isAtTop and isAtBottom pass straight through to it, so the snapping parent learns its scroll
 * limits from the web content. dispatchTouchEvent turns swipe-back off on down, pointer down and
 * move, and back on at up, pointer up and cancel. It does this only when the context is a
 * PetProductDetailActivity, and only until closeViewPagerSwipe is called.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;
import com.pritavel.pet.uiwidget.SnapScrollView.SnapPageLayout;

public class ProductDetailViewBottomView extends FrameLayout implements
        SnapPageLayout.SnapPageContent {

    /**
     * While true, dispatchTouchEvent changes the activity's swipe-back state; closeViewPagerSwipe
     * sets it false, and nothing here sets it true again.
     */
    private boolean enableSwipe = true;
    private ProductDetailWebView productDetailWebView;

    public ProductDetailViewBottomView(Context context) {
        super(context);
        initData();
    }

    public ProductDetailViewBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public ProductDetailViewBottomView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initData();
    }

    @TargetApi(21)
    public ProductDetailViewBottomView(Context context, AttributeSet attrs,
            int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initData();
    }

    /**
     * Every constructor ends here, so the web view field is bound before any pass-through method
     * can use it.
     */
    private void initData() {
        LayoutInflater.from(this.getContext()).inflate(
                R.layout.fragment_product_show_bottom, this);
        productDetailWebView = (ProductDetailWebView) findViewById(R.id.product_detail_webview);
    }

    /**
     * After this, touches still reach the children but leave the activity's swipe-back state as it
     * was last set, for example still disabled if this is called after a move.
     */
    public void closeViewPagerSwipe() {
        enableSwipe = false;
    }

    /**
     * 销毁连续事件,防止误判为横向的swipe,事件序列:down,n*move,up
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableSwipe) {
            try {
                // Masking with ACTION_MASK strips the pointer index, so a second finger's
                // ACTION_POINTER_DOWN also matches these cases.
                switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        // The instanceof check guards the cast; in any other context the event
                        // passes on without changing swipe-back.
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext())
                                    .setSwipeBackEnable(false);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (getContext() instanceof PetProductDetailActivity) {
                            ((BaseActivity) getContext())
                                    .setSwipeBackEnable(true);
                        }
                        break;
                }
            } catch (Exception ignored) {
            }
        }
        // The toggling above never consumes the event; the normal dispatch result is returned
        // either way.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isAtBottom() {
        return productDetailWebView.isAtBottom();
    }

    @Override
    public boolean isAtTop() {
        return productDetailWebView.isAtTop();
    }

    public void setData(String faqUrl) {
        productDetailWebView.setData(faqUrl);
    }
}
