/*
 * Shows a ViewPager filling this frame. Its adapter reads pages straight from the items list and
 * builds each one through the Strategy. A single Runnable drives auto play: schedule() cancels any
 * pending run and reposts it only while auto play is on, the view is resumed and more than one
 * item exists. Each run advances a page and reschedules itself. setData, setAutoPlay, onPause and
 * onResume each recompute that schedule.
 */
package com.pritavel.pet.uiwidget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged slide show whose pages the Strategy builds from the data items; with auto play it moves
 * on every few seconds while resumed.
 */
public class MYSlideImageView extends FrameLayout {
    public interface Strategy {
        View instantiateItem(Context ctx, Object data, int position);
    }

    private static final long AUTO_PLAY_DELAY = 4000;
    private final ViewPager pager;
    private final List<Object> items = new ArrayList<Object>();
    private Strategy strategy;
    private boolean autoPlay;
    /**
     * Starts true, so auto play can run before the first onResume call.
     */
    private boolean resumed = true;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // Wraps to the first page after the last one, e.g. with 3 items, page 2 goes to
                // page 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
            }
            // Reposting from inside the run keeps the cycle going; schedule() decides whether it
            // continues.
            schedule();
        }
    };

    public MYSlideImageView(Context context) {
        super(context);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own View, so identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // setStrategy must be called before setData supplies items, because every page is
                // built through it.
                View view = strategy.instantiateItem(getContext(), items.get(position), position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Makes the pager discard and rebuild every page when notifyDataSetChanged runs,
                // so replaced data always shows.
                return POSITION_NONE;
            }
        });
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        schedule();
    }

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void setData(List<?> data) {
        // Copies the incoming list. A null list leaves the slideshow empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // The adapter counts items directly, so the pager must be told the list changed.
        pager.getAdapter().notifyDataSetChanged();
        // Restarts the timer, so new data gets the full delay before the first advance.
        schedule();
    }

    public void onPause() {
        resumed = false;
        removeCallbacks(next);
    }

    public void onResume() {
        resumed = true;
        schedule();
    }

    private void schedule() {
        // Cancelling first means repeated calls never leave two advances pending.
        removeCallbacks(next);
        if (autoPlay && resumed && items.size() > 1) {
            postDelayed(next, AUTO_PLAY_DELAY);
        }
    }
}
