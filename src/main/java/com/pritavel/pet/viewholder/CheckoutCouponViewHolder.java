/*
 * Fills one row of a checkout coupon picker. bind writes the usage range, the formatted value and
 * the validity dates. It enables the checkbox only when is_useable is 1 and ticks it when the
 * caller's selected list contains the coupon. A tap on the checkbox reports the bound coupon and
 * its new state to the registered listener. Every bind resets visibility, enabled and checked
 * state, so the row can be reused for another coupon.
 */
package com.pritavel.pet.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYCheckoutCouPonInfo;
import com.pritavel.pet.utils.NumberFormatUtils;
import com.pritavel.pet.utils.TimeUtils;

import java.util.ArrayList;

public final class CheckoutCouponViewHolder implements View.OnClickListener
{
    private Context context;
    private View rootView;
    private OnCouponCheckedListener listener;

    public static interface OnCouponCheckedListener
    {
         void onCheckedChanged(MYCheckoutCouPonInfo coupon, boolean checked);
    }

    private TextView userRangeView;
    private TextView scoreInView;
    private TextView timeView;
    private CheckBox checkBox;
    
    private MYCheckoutCouPonInfo coupon;

    public CheckoutCouponViewHolder(Context context)
    {
        this.context = context;
        // The row is inflated with no parent, so the root's layout params take effect only once
        // the caller adds getView() to a container.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_checkout_usecoupon_list_item, null);

        userRangeView = (TextView) rootView.findViewById(R.id.userang);
        scoreInView = (TextView) rootView.findViewById(R.id.score_in);
        timeView = (TextView) rootView.findViewById(R.id.time);
        checkBox =(CheckBox)rootView.findViewById(R.id.select_checkBox);
        // A CheckBox click listener runs after the box has toggled, so isChecked() in onClick
        // already holds the new state.
        checkBox.setOnClickListener(this);
    }

    public View getView()
    {
        return rootView;
    }

    public void bind(MYCheckoutCouPonInfo coupon, ArrayList<MYCheckoutCouPonInfo> selectedCoupons)
    {
        // The field is stored before the null check, so binding null keeps the old texts on screen
        // while later clicks report null.
        this.coupon = coupon;
        if (coupon == null)
        {
            return;
        }
        userRangeView.setText(ResourceUtils.getString(R.string.use_coupon_item_userang, coupon.use_rang));
        String score = NumberFormatUtils.formatDecimal(coupon.value_price);
        scoreInView.setText(ResourceUtils.getString(R.string.use_coupon_item_score_in, score));
        
        // Visibility is reset first because a reused row may have been hidden for an earlier
        // coupon. A missing start or expire time hides the line, so dates appear only when both
        // are present.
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
            String time = ResourceUtils.getString(R.string.use_coupon_item_vaild_date_format, 
                    TimeUtils.formatRelativeDate(coupon.start_time , "yyyy.MM.dd"),
                    TimeUtils.formatRelativeDate(coupon.expire_time , "yyyy.MM.dd")
                    );
            timeView.setText(time);
        }
        if(this.coupon.is_useable==1)
        {
            checkBox.setEnabled(true);
        }
        else
        {
            checkBox.setEnabled(false);
        }
        // contains relies on the coupon model's equals, so whether a different instance counts as
        // selected depends on that class.
        if(selectedCoupons!=null && selectedCoupons.contains(coupon))
        {
            checkBox.setChecked(true);
        }
        else
        {
            checkBox.setChecked(false);
        }
    }
    
    public void setOnCheckedListener(OnCouponCheckedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        if(v ==checkBox)
        {
            // Without a listener the box still toggles on screen, but the change is reported to no
            // one.
            if(listener!=null)
            {
                listener.onCheckedChanged(coupon  ,checkBox.isChecked());
            }
        }
    }
}
