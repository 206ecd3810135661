/*
 * Button that counts down a payment window and reports each second to an OnCountDownListener as an
 * MYRemainTime. setEndLongTime12 takes the window start in milliseconds and works out how much
 * time is left within HOUR of it. It enables the button only when time is left and a listener
 * exists, then runs an OutletCountDownTimer. The timer is cancelled before each restart and when
 * the view leaves the window.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.pet.utils.TimeUtils;

public class PayButton extends Button {

    private OutletCountDownTimer mCountDownTimer;
    private OnCountDownListener mOnCountDownListener;
    /**
     * 1000 * 60 * 60 * 2 milliseconds, i.e. a two-hour window.
     */
    private static final long HOUR = 1000 * 60 * 60 * 2;

    public PayButton(Context context) {
        super(context);
    }

    public PayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public class OutletCountDownTimer extends CountDownTimer {
        private static final long COUNT_DOWN_INTERVAL = 1000;

        public OutletCountDownTimer(long millisInFuture) {
            super(millisInFuture, COUNT_DOWN_INTERVAL);
        }

        @Override
        public void onFinish() {
            if (null != mOnCountDownListener) {
                mOnCountDownListener.onCountDownFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (null != mOnCountDownListener) {
                mOnCountDownListener.onTick(TimeUtils.toRemainTime(millisUntilFinished));
            }
        }
    }

    private void startCountDownTimer(long timeInMillls) {
        stopCountDown();
        mCountDownTimer = new OutletCountDownTimer(timeInMillls);
        mCountDownTimer.start();
    }

    private void stopCountDown() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopCountDown();
    }

    public void setEndLongTime12(long leftTime) {
        setEnabled(false);
        if (leftTime>0) {
            // Remaining time is start + HOUR - now: a start 30 minutes ago gives 120 - 30 = 90
            // minutes, which lies in (0, HOUR], so the countdown runs. A start more than HOUR ago
            // gives a negative value, and the button stays disabled.
            leftTime = -System.currentTimeMillis()+leftTime+HOUR;
            if(leftTime>0 &&leftTime<=HOUR) {
                // Without a listener the button stays disabled and no first tick is sent, but the
                // timer still starts.
                if (null != mOnCountDownListener) {
                    setEnabled(true);
                    mOnCountDownListener.onTick(TimeUtils.toRemainTime(leftTime));
                }
                startCountDownTimer(leftTime);
            }else {
                setEnabled(false);
            }
        }
    }

    public void setEndLongTime9(long leftTime) {
        // Takes seconds and multiplies them by 1000 to get the milliseconds setEndLongTime12
        // expects.
        setEndLongTime12(leftTime*1000);
    }

    public void setEndTime(String time) {
        setEndLongTime12(TimeUtils.parseDateTimeMillis(time));
    }

    public interface OnCountDownListener {
        void onCountDownFinished();

        void onTick(MYRemainTime dateTime);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        mOnCountDownListener = listener;
    }
}
