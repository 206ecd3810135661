/*
 * Shows one filter sample: an image loaded from a MYPaste URL above a name label. Selection is
 * shown by the label's selected state together with the filter layout's background color.
 * onRefresData copies the paste's isSelected flag into that state, then loads the image with
 * animation. isSelected reads the label back, so the label holds the selection that setSelected
 * and unSelected write.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYPaste;

public class CameraFilterView extends LinearLayout {

	private Context mContext;
	
	private RatioImageView mImage;
	private TextView mFilterName;
	private View mFilterLayout;
	
	public CameraFilterView(Context context) {
		super(context);

		mContext = context;
		initView();
	}
	
	public CameraFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context);
		
		mContext = context;
		initView();
	}
	
	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.layout_camera_filter_view, this);
		this.setOrientation(LinearLayout.VERTICAL);
		
		// Puts 5dp of right padding on each item, which spaces neighbouring samples apart.
		this.setPadding(0, 0, DisplayUtils.dp2px(5f), 0);
		
		mImage = (RatioImageView) view.findViewById(R.id.filter_sample);
		mFilterName = (TextView) view.findViewById(R.id.filter_name);
		mFilterLayout = this.findViewById(R.id.filter);
	}

	public void onRefresData(MYPaste paste) {
		// Selection is applied before the image load starts, so the highlight does not wait for
		// the image.
		if (paste.isSelected) {
			setSelected();
		} else {
			unSelected();
		}
		ImageLoader.loadWithAnimation(paste.getUrl(), mImage, true);
	}
	
	@Override
	public boolean isSelected() {
		
		// Reports the name label's state rather than the view's own selected flag, matching what
		// setSelected and unSelected change.
		return mFilterName.isSelected();
	}

	public void setSelected() {
		mFilterName.setSelected(true);
		// The background color on the filter layout changes together with the label's selected
		// state; unSelected restores the page color.
		mFilterLayout.setBackgroundResource(R.color.app_color);
	}

	public void unSelected() {
		mFilterName.setSelected(false);
		mFilterLayout.setBackgroundResource(R.color.bg_page);
	}
}
