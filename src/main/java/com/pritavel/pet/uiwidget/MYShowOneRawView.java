/*
 * Builds one horizontal row of images from a list of MYContext items, and tapping an image opens
 * its item's url. initShowLayout wraps the images in a padded LinearLayout, puts a fixed-width
 * blank spacer between neighbours and adds the row to this view at full width. Each image gets its
 * own OnShowItemListener holding its item, which the click reads.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYContext;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public class MYShowOneRawView extends MYFindShowStyleBasicView {

	public MYShowOneRawView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MYShowOneRawView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MYShowOneRawView(Context context) {
		super(context);
	}

	@Override
	protected void initShowLayout(ArrayList<MYContext> list) {
		float aspectRatio = 1f;
		int padding = DisplayUtils.dp2px(10.0F);
		// Row padding is 10dp on the left and right only, so the images sit flush with the row's
		// top and bottom.
		LinearLayout container = new LinearLayout(getContext());
		container.setPadding(padding, 0, padding, 0);
		container.setOrientation(LinearLayout.HORIZONTAL);
		int intervalMargin = DisplayUtils.dp2px(5.0F);
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// One LayoutParams instance is reused by every image, so a change to it applies to all of
		// them. Weight 1 splits the row's spare width equally among the images, while the spacers
		// keep their 5dp.
		LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		imageLayoutParams.weight = 1;
		for (int i = 0; i < list.size(); i++) {
			// A spacer goes before every image except the first, so n images get n-1 gaps: for 3
			// images, two 5dp spacers.
			if (i != 0)
				container.addView(new View(getContext()), intervalMargin,
						LayoutParams.WRAP_CONTENT);
			SimpleDraweeView view = (SimpleDraweeView) inflater.inflate(
					R.layout.item_simpledrawee, null);
			// all images in the row share the first image's aspect ratio
			if (i == 0)
				aspectRatio = list.get(i).pic.getAspectRatio();
			view.setAspectRatio(aspectRatio);
			view.setLayoutParams(imageLayoutParams);
			ImageLoader.load(list.get(i).pic.getUrl(), view);
			view.setOnClickListener(new OnShowItemListener(list.get(i)));
			container.addView(view);
		}
		addView(container, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	private class OnShowItemListener implements OnClickListener {

		private MYContext baseDTO;

		public OnShowItemListener(MYContext baseDTO) {
			this.baseDTO = baseDTO;
		}

		@Override
		public void onClick(View v) {
			// A tap on an item with a null or empty url does nothing.
			if (baseDTO != null && !TextUtils.isEmpty(baseDTO.url))
				PageNavigator.openUrl(getContext(), baseDTO.url);
		}

	}

}
