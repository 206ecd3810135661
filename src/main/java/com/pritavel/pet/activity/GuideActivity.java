/*
 * Shows a guide of five full-screen images in a ViewPager, one fragment per image, with swipe-back
 * turned off. Only the last image takes clicks. Tapping it calls leaveGuide, which opens the
 * cached active ad page if there is one and the home screen otherwise, then finishes the guide.
 * Touches on the pager go to GuideTouchListener, and a GestureDetector built with
 * GuideFlingListener is kept in gestureDetector.
 */
package com.pritavel.pet.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pritavel.pet.R;
import com.pritavel.pet.model.AdPagesModel;
import com.pritavel.pet.cache.AdPagesCache;
import com.pritavel.pet.utils.PageNavigator;

@SwipeBackActivity.DisableSwipeBack
@SuppressLint({"InflateParams", "ClickableViewAccessibility"})
public class GuideActivity extends BaseActivity {

    // The page count and the last-page test both come from this array's length, so adding or
    // removing a drawable changes which page can exit.
    static final int[] guideImages = new int[]{
            R.drawable.guide01,
            R.drawable.guide02,
            R.drawable.guide03,
            R.drawable.guide04,
            R.drawable.guide05,
    };

    ViewPager pager;

    private static final class GuidePagerAdapter extends FragmentPagerAdapter {
        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is given only its index; the fragment looks up its image in guideImages.
            return GuideItemFragment.newInstance(position);
        }
    }

    public static final class GuideItemFragment extends Fragment implements View.OnClickListener {
        private int index;

        /**
         * The index goes in the arguments bundle so the fragment can be rebuilt from it after
         * recreation.
         */
        public static Fragment newInstance(int index) {
            Fragment f = new GuideItemFragment();
            Bundle args = new Bundle();
            args.putInt("index", index);
            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Without an index argument the fragment shows the first image.
            this.index = getArguments().getInt("index", 0);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.guide_item, null);
            ImageView iv = (ImageView) v.findViewById(R.id.guide_image);
            iv.setImageResource(guideImages[index]);
            // With five images only index 4 gets the click listener.
            if (index == guideImages.length - 1) {
                iv.setOnClickListener(this);
            } else {
                iv.setOnClickListener(null);
            }
            return v;
        }

        @Override
        public final void onClick(View v) {
            // The cast requires this fragment to be hosted by GuideActivity.
            leaveGuide((GuideActivity) getActivity());
        }
    }

    // Static so the fragment can call it with its host activity.
    static void leaveGuide(GuideActivity activity) {
        AdPagesModel adPage = AdPagesCache.getActiveAdPage();
        if (adPage != null) {
            PageNavigator.openAdPost(activity, adPage);
        } else {
            PageNavigator.openHome(activity);
        }

        // Finishing after navigation takes the guide off the back stack.
        activity.finish();
    }

    GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);

        pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));

        gestureDetector = new GestureDetector(this, new GuideFlingListener(this));
        pager.setOnTouchListener(new GuideTouchListener(this));
    }

}
