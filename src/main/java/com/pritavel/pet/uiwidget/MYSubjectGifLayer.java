/*
 * Hosts the gif-point views that a GifPointAdapter builds into this layout, and starts or stops
 * their animations. showLayer feeds the adapter from a subject's points. showAnim walks the
 * adapter's views to control each animated drawee.
 */
package com.pritavel.pet.uiwidget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.GifPointAdapter;
import com.pritavel.pet.model.MYSubject;

public class MYSubjectGifLayer extends RelativeLayout {
	private GifPointAdapter madapter;

	public MYSubjectGifLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		madapter = new GifPointAdapter(context, this);
	}

	public MYSubjectGifLayer(Context context) {
		super(context);
		madapter = new GifPointAdapter(context, this);
	}

	public MYSubjectGifLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		madapter = new GifPointAdapter(context, this);
	}

	/**
	 * Stops every running gif when the view leaves the window. Failures are printed, not thrown.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		try {
			if (madapter != null) {
				showAnim(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showAnim(boolean showanim) {
		// Child i of the adapter's container is taken as the view for data item i. Any exception
		// is printed and ends the walk, leaving later items as they were.
		GifPointAdapter madapter = this.madapter;
		try {
			for (int i = 0; i < madapter.getData().size(); i++) {
				SimpleDraweeView gifView = (SimpleDraweeView) madapter
						.getContainer().getChildAt(i)
						.findViewById(R.id.gift_image);
				DraweeController draweeControl = gifView.getController();
				if (draweeControl != null) {
					Animatable anim = draweeControl.getAnimatable();
					if (anim != null) {
						if (showanim) {
							if (!anim.isRunning())
								anim.start();
						} else {
							anim.stop();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public <T extends MYSubject> void showLayer(T subject, boolean cropEnabled) {
		// Null points hide the layer. Otherwise the points and the crop flag go to the adapter and
		// its views are refreshed.
		if (subject.getPoints() == null) {
			setVisibility(GONE);
		} else {
			setVisibility(VISIBLE);
			madapter.addHomeData(subject.getPoints());
			madapter.setCropEnabled(cropEnabled);
			madapter.notifyDataSetChangedOptimalStrategy();
		}
	}
}
