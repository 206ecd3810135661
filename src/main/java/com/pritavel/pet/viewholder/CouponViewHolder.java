/*
 * Fills one row of a coupon list. bind shows the usage range, the minimum spend from min_price,
 * and the face value as "¥" plus the formatted amount. Text colour and background enabled state
 * follow isExchange(). The validity period appears only when both a start and an expire time
 * exist. Every visibility and colour is set on each bind, so the row can be reused.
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
import com.pritavel.pet.model.MYCouPonInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.TimeUtils;

public final class CouponViewHolder
{
    private Context context;
    private View rootView;
    private TextView titleView;
    private TextView scoreInView;
    private TextView timeView;
    private TextView couponNameTypeView;
    private View bgScoreView;
    private TextView fullMoneyView;
    /**
     * Package-visible. It holds the last bound coupon, including null.
     */
    MYCouPonInfo coupon;

    public CouponViewHolder(Context context)
    {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_list_item, null);

        titleView = (TextView) rootView.findViewById(R.id.title);
        scoreInView = (TextView) rootView.findViewById(R.id.score_in);
        timeView = (TextView) rootView.findViewById(R.id.time);
        couponNameTypeView =(TextView) rootView.findViewById(R.id.couponNameType);
        fullMoneyView = (TextView) rootView.findViewById(R.id.fullmoney);
        
        bgScoreView = rootView.findViewById(R.id.bg_score);
    }

    public View getView()
    {
        return rootView;
    }

    public void bind(MYCouPonInfo coupon)
    {
        this.coupon = coupon;
        // A null coupon returns after being stored, so the views keep the previous coupon's text.
        if (coupon == null)
        {
            return;
        }
        titleView.setText(coupon.use_rang);
        // min_price and value both pass through NumberFormatUtils.formatDecimal, so their decimal
        // display is decided there.
        String full = ResourceUtils.getString(R.string.fullmoney_format, NumberFormatUtils.formatDecimal(coupon.min_price));
        fullMoneyView.setText(full);
        String score = NumberFormatUtils.formatDecimal(coupon.value);
        String str = "¥"+ score;
        // The full label with the ¥ sign and the bare amount are both passed to the builder,
        // together with size 41.
        scoreInView.setText(new SpanUtils.Builder(str, score).setSize(41).build());
        // The background's enabled state and the name-type colour both track isExchange():
        // app_color when true, color_9 otherwise.
        bgScoreView.setEnabled(coupon.isExchange());
        couponNameTypeView.setTextColor(coupon.isExchange()? DisplayUtils.getColor(R.color.app_color):DisplayUtils.getColor(R.color.color_9));

        // Reset first because a reused row may be hidden. The line stays visible only if neither
        // start_time nor expire_time is empty.
        timeView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(coupon.start_time))
        {
            timeView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(coupon.expire_time))
        {
            timeView.setVisibility(View.GONE);
        }
        if (DisplayUtils.isVisible(timeView))
        {
            String time = ResourceUtils.getString(R.string.coupon_vaild_date_format, 
                    TimeUtils.formatRelativeDate(coupon.start_time , "yyyy.MM.dd"),
                    TimeUtils.formatRelativeDate(coupon.expire_time , "yyyy.MM.dd")
                    );
            timeView.setText(time);
        }
    }
}
