/*
 * Shows one coupon that can be bought with points. bind fills the description, the usage text, the
 * remaining stock, the "¥" price and the required score. It then colours the row and enables it
 * according to is_exchange. Only exchangeable rows react to taps. A tap opens a confirmation
 * dialog whose ExchangeDialogListener posts the exchange for this holder's scoreCoupon, and
 * ExchangeRequestCallback shows the result. context and scoreCoupon are package-visible so those
 * two classes can read them.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.dialog.AlertDialogs;
import com.pritavel.pet.model.MYScoreCoupon;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.TimeUtils;

public final class ScoreExchangeViewHolder implements View.OnClickListener
{
    private View rootView;
    private TextView titleView;
    private TextView scoreInView;
    private TextView timeView;
    private TextView scoreNameTypeView;
    private TextView fullMoneyView;
    private TextView exchangeRemainingView;
    private TextView totalScoreView;
    private View bgScoreView;

    /**
     * Must be a BaseActivity by the time a tap occurs, because onClick casts it to open the
     * dialog.
     */
    Context context;
    MYScoreCoupon scoreCoupon;

    public ScoreExchangeViewHolder(Context context)
    {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_score_exchange_item, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        scoreInView = (TextView) rootView.findViewById(R.id.score_in);
        timeView = (TextView) rootView.findViewById(R.id.time);
        scoreNameTypeView = (TextView) rootView.findViewById(R.id.scoreNameType);
        fullMoneyView = (TextView) rootView.findViewById(R.id.fullmoney);
        exchangeRemainingView = (TextView) rootView.findViewById(R.id.exchange_remaining_textview);
        totalScoreView = (TextView) rootView.findViewById(R.id.totalscore);
        bgScoreView = rootView.findViewById(R.id.bg_score);
    }

    public View getView()
    {
        return rootView;
    }

    public void bind(MYScoreCoupon scoreCoupon)
    {
        // The exchange request built after a tap reads this field, so it always uses the coupon
        // bound most recently.
        this.scoreCoupon = scoreCoupon;
        if (scoreCoupon == null)
        {
            return;
        }
        titleView.setText(scoreCoupon.coupon_desc);
        fullMoneyView.setText(scoreCoupon.use_desc);

        // The text stays empty unless surplus is positive. For example, surplus 0 shows a blank
        // line and 3 shows exchange_remaining filled with "3".
        String str = "";
        if (scoreCoupon.coupon_surplus > 0)
        {
            str = ResourceUtils.getString(R.string.exchange_remaining, "" + scoreCoupon.coupon_surplus);
        }
        exchangeRemainingView.setText(str);

        String score = NumberFormatUtils.formatDecimal(scoreCoupon.coupon_price);
        String str1 = "¥"+ score;
        // The full label with the ¥ sign and the bare amount are both passed to the builder, with
        // size 41, matching CouponViewHolder.
        scoreInView.setText(new SpanUtils.Builder(str1, score).setSize(41).build());
        totalScoreView.setText(ResourceUtils.getString(R.string.totalscore_format, scoreCoupon.consumer_score));
        // Background enabled state, the name-type colour, the usage colour and the price colour
        // all follow is_exchange: app_color when true, color_9 otherwise.
        bgScoreView.setEnabled(scoreCoupon.is_exchange);

        scoreNameTypeView.setTextColor(
                scoreCoupon.is_exchange ? DisplayUtils.getColor(R.color.app_color) : DisplayUtils.getColor(R.color.color_9));
        fullMoneyView.setTextColor(scoreCoupon.is_exchange ? DisplayUtils.getColor(R.color.app_color)
                : DisplayUtils.getColor(R.color.color_9));
        scoreInView.setTextColor(
                scoreCoupon.is_exchange ? DisplayUtils.getColor(R.color.app_color) : DisplayUtils.getColor(R.color.color_9));
        // Cleared first so that a reused row that was exchangeable before stops opening the dialog
        // when the new coupon is not.
        bgScoreView.setOnClickListener(null);
        if(scoreCoupon.is_exchange)
        {
            bgScoreView.setOnClickListener(this);
        }

        // coupon_type 2 shows a validity length in days from expire_val. Any other type shows a
        // start–end date range, hidden when either date is empty.
        if (scoreCoupon.coupon_type == 2)
        {
            String days = ResourceUtils.getString(R.string.vaild_date_day_format, scoreCoupon.expire_val);
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(days);
        } else
        {
            timeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(scoreCoupon.start_time))
            {
                timeView.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(scoreCoupon.end_time))
            {
                timeView.setVisibility(View.GONE);
            }
            if (DisplayUtils.isVisible(timeView))
            {
                String time = ResourceUtils.getString(R.string.vaild_date_format,
                        TimeUtils.formatRelativeDate(scoreCoupon.start_time , "yyyy.MM.dd"),
                        TimeUtils.formatRelativeDate(scoreCoupon.end_time , "yyyy.MM.dd")
                        );
                timeView.setText(time);
            }
        }

    }

    @Override
    public void onClick(View v)
    {
        // A null context makes the tap do nothing. A non-null context is cast to BaseActivity for
        // the dialog.
        if(context!=null)
        {
            AlertDialogs.showConfirm((BaseActivity)context, ResourceUtils.getString(R.string.exchange_title),
                    ResourceUtils.getString(R.string.exchange_message),true , new ExchangeDialogListener(this));
        }
    }
}
