/*
 * Shows a special event's header: an optional banner and a time line. Before the event the line
 * shows the start time, after it the stop time, and while it runs a live countdown. bind sets this
 * state and stores the stop time string in countingStopTimer only when it starts a countdown. The
 * countdown callbacks check that field, so ticks and the finish are ignored once a later bind has
 * cleared it. Each tick rebuilds the remaining-time text with its numbers highlighted.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.dto.SpecialInfoDTO;
import com.pritavel.pet.model.MYImage;
import com.pritavel.pet.model.MYRemainTime;
import com.pritavel.pet.uiwidget.CountDownTextView;
import com.pritavel.pet.uiwidget.banner.CommonBannerView;
import com.pritavel.pet.utils.TimeUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SpecialInfoHeaderViewHolder implements CountDownTextView.OnCountDownListener {

    private View rootView;
    private TextView timeTitle;
    private CommonBannerView banner;
    private CountDownTextView stopTimeView;
    /**
     * Holds the last bound value, null included, and hasNoData reports on it.
     */
    private SpecialInfoDTO.SpecailInfo specialInfo;
    /**
     * Non-null only while a countdown started by bind is current; it also supplies the stop time
     * text shown when that countdown finishes.
     */
    private String countingStopTimer;

    public SpecialInfoHeaderViewHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_special_info_header, null);
        banner = (CommonBannerView) rootView.findViewById(R.id.special_info_banner);
        timeTitle = (TextView) rootView.findViewById(R.id.special_time_title);
        stopTimeView = (CountDownTextView) rootView.findViewById(R.id.special_stop_time);
        stopTimeView.setOnCountDownListener(this);
        // The banner starts hidden until bind finds a non-empty banner list.
        banner.setVisibility(View.GONE);
    }

    public final View getView() {
        return rootView;
    }

    public final void bind(SpecialInfoDTO.SpecailInfo specialInfo) {
        this.specialInfo = specialInfo;
        // A null value is stored, but every view stays as the last bind left it.
        if (specialInfo != null) {

            if (specialInfo.banner_list != null && !specialInfo.banner_list.isEmpty()) {
                banner.setVisibility(View.VISIBLE);
                // The first banner image's width and height set the ratio for the whole banner
                // view.
                MYImage bannerSize = specialInfo.banner_list.get(0).image_url;
                banner.setBannerRatio(bannerSize.getWidth(), bannerSize.getHeight());
                banner.resetBannerData(specialInfo.banner_list);
            } else {
                banner.setVisibility(View.GONE);
            }

            // Both time strings are required; if either is empty, the title and time views are
            // hidden.
            if (this.specialInfo != null && !TextUtils.isEmpty(this.specialInfo.start_timer) && !TextUtils.isEmpty(this.specialInfo.stop_timer)) {
                timeTitle.setVisibility(View.VISIBLE);
                stopTimeView.setVisibility(View.VISIBLE);

                String startTime = this.specialInfo.start_timer;
                String stopTime = this.specialInfo.stop_timer;

                long startTimer = TimeUtils.parseDateTimeMillis(startTime);
                long stopTimer = TimeUtils.parseDateTimeMillis(stopTime);

                long currentTime = System.currentTimeMillis();

                // A parsed time of 0, or a current time before the start, leaves the default
                // noStart. A time after the stop gives end, and anything else gives start. For
                // example, with start 1000, stop 5000 and now 3000, the state is start.
                ProductApi.ActiveStatusType status = ProductApi.ActiveStatusType.noStart;
                if (startTimer == 0 || stopTimer == 0) {
                } else if (currentTime < startTimer) {
                } else if (currentTime > stopTimer) {
                    status = ProductApi.ActiveStatusType.end;
                } else {
                    status = ProductApi.ActiveStatusType.start;
                }

                if (status == ProductApi.ActiveStatusType.end) {
                    stopTimeView.setText(rootView.getResources().getString(R.string.stop_time, this.specialInfo.stop_timer));
                    timeTitle.setText(R.string.stop_time_tip);
                    countingStopTimer = null;

                }
                if (status == ProductApi.ActiveStatusType.noStart) {
                    stopTimeView.setText(rootView.getResources().getString(R.string.start_time, this.specialInfo.start_timer));
                    timeTitle.setText(R.string.start_time_tip);
                    countingStopTimer = null;

                }
                if (status == ProductApi.ActiveStatusType.start) {
                    // The remaining milliseconds come from a fresh clock read, so they can differ
                    // slightly from the currentTime used to pick the state; with stop 5000 and now
                    // 3000, the countdown starts at 2000.
                    long stop = TimeUtils.parseDateTimeMillis(this.specialInfo.stop_timer) - System.currentTimeMillis();
                    stopTimeView.startCountDownTimer(stop);
                    timeTitle.setText(R.string.start_time_endtip);
                    countingStopTimer = this.specialInfo.stop_timer;
                }

            } else {
                timeTitle.setVisibility(View.GONE);
                stopTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses the stop time saved when bind started the countdown; ignored if no countdown is current.
     */
    @Override
    public void onCountDownFinished() {
        if (countingStopTimer == null) {
            return;
        }
        stopTimeView.setText(rootView.getResources().getString(R.string.stop_time, countingStopTimer));
        timeTitle.setText("活动结束");
    }


    @Override
    public void onTick(MYRemainTime remainTime) {
        if (countingStopTimer == null) {
            return;
        }
        String item = ResourceUtils.getString(R.string.product_remain_time, remainTime.day, remainTime.hour, remainTime.minute, remainTime.second);
        SpannableString spanStr = new SpannableString(item);

        // Inside the character class, dots and asterisks are literal, so every run of digits, dots
        // or asterisks in the formatted text gets its own set of spans.
        String regex = "[\\d.*]+";
        Matcher matcher = Pattern.compile(regex).matcher(item);// 将正则表达式转换成Pattern对象，并进行匹配
        while (matcher.find()) {
            // Each matched run gets three spans: the app colour, an absolute size of 18 sp
            // converted to pixels, and bold.
            int color = DisplayUtils.getColor(R.color.app_color);
            spanStr.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int textSize = DisplayUtils.sp2px(18.0F);
            spanStr.setSpan(new AbsoluteSizeSpan(textSize), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanStr.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        stopTimeView.setText(spanStr);
    }

    /**
     * True before any bind and after a bind with null.
     */
    public final boolean hasNoData() {
        return specialInfo == null;
    }
}
