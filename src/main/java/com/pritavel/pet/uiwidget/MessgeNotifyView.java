/*
 * A notification list row showing a title, a time, content, an image and an optional coupon price.
 * initView inflates the layout and registers this view as its own click listener. setData binds a
 * NewsInfo and shows the price line only when a coupon price is present. A tap on the row marks
 * the item read, clears the selected state of the read background and opens action_url.
 */
package com.pritavel.pet.uiwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.SpanUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.NewsInfo;
import com.pritavel.pet.utils.PageNavigator;

public class MessgeNotifyView extends RelativeLayout implements View.OnClickListener {

	//== data
	private NewsInfo mNewsInfo;
	
	//== view
	private SocialView mTitle;
	private TextView mTime;
	private SocialView mContent;
	private RatioImageView mImage;
	private SocialView mPrice;
	
	private View mBack;

	public MessgeNotifyView(Context context) {
        super(context);
        initView();
    }

    public MessgeNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MessgeNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MessgeNotifyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
	
	private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_msg_list_notify, this);
        setClickable(true);
        mBack = findViewById(R.id.readBack);
        mTitle = (SocialView) findViewById(R.id.title);
        mTime = (TextView) findViewById(R.id.time);
        mContent = (SocialView) findViewById(R.id.content);
        mImage = (RatioImageView) findViewById(R.id.image);
        mPrice = (SocialView) findViewById(R.id.price);
        setClickable(true);
        setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		// Only the row registers this listener, so v is always this view. Without data from
		// setData, a tap does nothing.
		if (v == this) {
			if (mNewsInfo!=null) {
				mBack.setSelected(false);
				mNewsInfo.is_read = 1;
				PageNavigator.openUrl(getContext(), mNewsInfo.action_url);
			}
		}
	}
	
	public void setData(NewsInfo data){
		mNewsInfo = data;
		if (mNewsInfo!=null) {
			mTitle.setText(mNewsInfo.title);
			mTime.setText(mNewsInfo.created);
			mContent.setText(mNewsInfo.content);
			ImageLoader.load(mNewsInfo.getNotifyImage(), mImage);
			String price = mNewsInfo.getCouponPrice();
			// TextUtils.isEmpty is true for both null and "", so either value hides the price.
			if(TextUtils.isEmpty(price)){
				mPrice.setVisibility(View.GONE);
			}else{
				mPrice.setVisibility(View.VISIBLE);
				// Prefixes the yen sign, so a price of "15" becomes "¥15". The builder receives
				// the full text and the price substring together with a size of 20.
				String priceText = "\u00a5".concat(price);
				SpannableString ssString = new SpanUtils.Builder(priceText, price).setSize(20).build();
				mPrice.setText(ssString);
			}
		}
	}
}
