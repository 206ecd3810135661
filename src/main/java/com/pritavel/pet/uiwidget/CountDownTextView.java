/*
 * Shows a countdown by running an Android CountDownTimer and passing each one-second tick,
 * converted by TimeUtils into an MYRemainTime, to an OnCountDownListener that does the displaying.
 * The end of the count is reported through a separate callback. Starting a new count cancels the
 * old timer, and detaching the view from its window cancels it too, so callbacks stop once the
 * view is off screen.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.pet.utils.TimeUtils;

/**
 * 倒计时控件
 */
public class CountDownTextView extends TextView {

    private OnCountDownListener mOnCountDownListener;

    private OutletCountDownTimer mCountDownTimer;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 停止计时
     */
    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.mOnCountDownListener = onCountDownListener;
    }

    /**
     * 开始倒计时
     *
     * @param countDownTime
     */
    public void startCountDownTimer(long countDownTime) {
        // Cancelling first keeps an earlier timer from calling the listener alongside the new one.
        stopCountDown();
        // For example, 5000 gives onTick calls about once a second with the remaining
        // milliseconds, then onCountDownFinished. Zero or less goes straight to onFinish.
        mCountDownTimer = new OutletCountDownTimer(countDownTime);
        mCountDownTimer.start();
    }

    public interface OnCountDownListener {

        /**
         * @param remainTime remainTime对象
         */
        void onTick(MYRemainTime remainTime);

        /**
         * 结束
         */
        void onCountDownFinished();
    }

    public class OutletCountDownTimer extends CountDownTimer {

        /**
         * 时间单位秒
         */
        private static final long COUNT_DOWN_INTERVAL = 1000;

        /**
         * @param remainTime 总时间
         */
        public OutletCountDownTimer(long remainTime) {
            super(remainTime, COUNT_DOWN_INTERVAL);
        }

        @Override
        public void onFinish() {
            if (mOnCountDownListener != null) {
                mOnCountDownListener.onCountDownFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The listener field is read on each callback, so setting or clearing it mid-count
            // takes effect on the next tick.
            if (mOnCountDownListener != null) {
                mOnCountDownListener.onTick(TimeUtils.toRemainTime(millisUntilFinished));
            }
        }
    }

}
