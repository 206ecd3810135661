/*
 * Fills one row of a free-coupon list. bind shows the usage range as the title and the coupon's
 * name as the large main label. Colour and background enabled state follow isExchange(). The
 * validity period is shown only when both a start and an expire time are present.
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
import com.pritavel.pet.utils.TimeUtils;

public final class CouponFreeViewHolder
{
    private Context context;
    private View rootView;
    private TextView titleView;
    private TextView scoreInView;
    private TextView timeView;
    private View bgScoreView;
    MYCouPonInfo coupon;
	private TextView couponNameTypeView;

    public CouponFreeViewHolder(Context context)
    {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_free_list_item, null);

        titleView = (TextView) rootView.findViewById(R.id.title);
        scoreInView = (TextView) rootView.findViewById(R.id.score_in);
        timeView = (TextView) rootView.findViewById(R.id.time);
        bgScoreView = rootView.findViewById(R.id.bg_score);
        couponNameTypeView =(TextView) rootView.findViewById(R.id.couponNameType);
    }


    public View getView()
    {
        return rootView;
    }

    public void bind(MYCouPonInfo coupon)
    {
        // The field is stored before the null check, so binding null leaves the previous coupon's
        // content visible.
        this.coupon = coupon;
        if (coupon == null)
        {
            return;
        }
        titleView.setText(coupon.use_rang);
        String score = coupon.free_coupon_name;
        String str = score;
        // Here both Builder arguments are the coupon name, with size 45. CouponViewHolder instead
        // passes "¥" plus the amount and the amount alone.
        scoreInView.setText(new SpanUtils.Builder(str, score).setSize(45).build());
        // Exchangeable coupons get app_color and an enabled score background. All others get
        // color_9 and a disabled one.
        couponNameTypeView.setTextColor(coupon.isExchange()? DisplayUtils.getColor(R.color.app_color):DisplayUtils.getColor(R.color.color_9));
        bgScoreView.setEnabled(coupon.isExchange());

        // Reset to visible first because a reused row may have been hidden. For example, a start
        // time with an empty expire time ends with the line hidden.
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
