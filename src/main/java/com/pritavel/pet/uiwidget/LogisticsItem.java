/*
 * Draws one entry of a shipment tracking timeline: an inflated row with an icon, connector lines,
 * and the status remark and time taken from an MYExpress_item. The owner fills it with setData and
 * then styles it. setHideTopLine chooses which connector lines show, setHintLine recolors the
 * entry in the app color with the in-progress icon, and setLeftRight picks the left or right icon.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.MYExpress_item;

public class LogisticsItem extends LinearLayout {
    private Context mContext;
    private ImageView logisticsIcon;
    private TextView logisticsText;
    private TextView logisticsTime;
    private View view;
    private View topLine;
    private View bottomLine;
    private View mInfoTopLine;
    private View mInfoBottomLine;

    public LogisticsItem(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public LogisticsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    @TargetApi(11)
    public LogisticsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private int SIGN = 60;

    @SuppressLint("InflateParams")
    private void initView() {
        // Inflating with this as root attaches the layout to the item and returns the item itself,
        // so view and this find the same children.
        view = LayoutInflater.from(mContext).inflate(R.layout.logistics_item, this);
        topLine = view.findViewById(R.id.logistics_line_top);
        logisticsIcon = (ImageView) view.findViewById(R.id.logistics_icon);
        logisticsText = (TextView) view.findViewById(R.id.logistics_info);
        logisticsTime = (TextView) view.findViewById(R.id.logistics_time);
        bottomLine = view.findViewById(R.id.bottom_line);
        mInfoTopLine = findViewById(R.id.info_top_line);
        mInfoBottomLine = findViewById(R.id.info_bottom_line);
    }

    public void setData(MYExpress_item data) {
        logisticsText.setText(data.change_remark);
        logisticsTime.setText(data.change_time);
    }

    /**
     * Each flag shows its info line when true. The bottom flag also acts the opposite way on
     * bottomLine, so exactly one of mInfoBottomLine and bottomLine is visible; for example, bottom
     * true shows mInfoBottomLine and hides bottomLine.
     */
    public void setHideTopLine(boolean top, boolean bottom) {
        mInfoTopLine.setVisibility(top ? VISIBLE : GONE);
        mInfoBottomLine.setVisibility(bottom ? VISIBLE : GONE);
        bottomLine.setVisibility(bottom ? GONE : VISIBLE);
    }

    public void setHintBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    public void setHintLine(MYExpress_item data) {
        // Restyles the icon, the top line and both texts; the text content itself still comes from
        // setData.
        logisticsIcon.setBackgroundResource(R.drawable.logistics_doing);
        topLine.setBackgroundColor(getResources().getColor(R.color.white));
        logisticsText.setTextColor(getResources().getColor(R.color.app_color));
        logisticsTime.setTextColor(getResources().getColor(R.color.app_color));
    }

    public void setLeftRight(boolean is) {
        // true selects the right-hand icon and false the left-hand one, replacing any icon set
        // earlier by setHintLine.
        if (is) {
            logisticsIcon.setBackgroundResource(R.drawable.logistics_right);
        } else {
            logisticsIcon.setBackgroundResource(R.drawable.logistics_left);
        }
    }
}
