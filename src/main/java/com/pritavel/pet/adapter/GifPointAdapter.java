/*
 * Lays out each MYGifPoint image absolutely inside a reused row view, scaling its size and margins
 * from fractions of the screen width. getView writes the computed width and height back onto the
 * model before loading the image.
 */
package com.pritavel.pet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.uiwidget.RatioFrescoImageView;

public final class GifPointAdapter extends BaseListAdapter<MYGifPoint> {
	private boolean cropEnabled = false;
	private boolean clickable = false;

	public GifPointAdapter(Context context, ViewGroup emptyContainer) {
		super(context, emptyContainer);
	}

	public final void setCropEnabled(final boolean enabled) {
		this.cropEnabled = enabled;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		// Reuses the recycled view when one is given; otherwise it inflates without a parent.
		if (null == convertView) {
			convertView = LayoutInflater.from(this.getContext()).inflate(
					R.layout.layout_gif_display_view, null);
		}
		final RatioFrescoImageView imageiImageView = (RatioFrescoImageView) convertView
				.findViewById(R.id.gift_image);
		MYGifPoint area = getData().get(position);
		// Example: a 1080 px screen, z_axis 0.5 and getScall 1.2 give width 540 and height 648,
		// and x_axis 0.1 gives leftMargin 108. Both margins use the screen width, so y_axis is
		// also a fraction of the width.
		area.width = (int) (DisplayUtils.getScreenWidth() * area.z_axis);
		area.height = (int) (DisplayUtils.getScreenWidth() * area.z_axis * area
				.getScall());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				area.width, area.height);
		params.leftMargin = (int) (area.x_axis * DisplayUtils.getScreenWidth());
		params.topMargin = (int) (area.y_axis * DisplayUtils.getScreenWidth());
		imageiImageView.setLayoutParams(params);
		// The ratio comes from the pasted image's own size, while the height is pinned to the
		// computed layout height.
		imageiImageView.setRatio(area.paste_image_url.getWidth(),
				area.paste_image_url.getHeight());
		imageiImageView.setHeight(params.height);
		ImageLoader.loadWithAnimation(area.paste_image_url.getUrl(),
				imageiImageView, cropEnabled);
		// A GiftClickListener bound to this adapter is attached only while clickable is false.
		if (!clickable) {
			imageiImageView.setOnClickListener(new GiftClickListener(this));
		}
		return convertView;
	}
}
