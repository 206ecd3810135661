/*
 * Shows three subject-list pages in a pager with swiping turned off, and changes between them only
 * through a drop-down type picker that opens under the title. The chosen type string ("all",
 * "recommend" or "focus") is kept in a field, written to and read back from the instance-state
 * bundle, and applied to the pager when process runs. Before opening login for a user with no
 * session, the camera button hands this fragment to EventDispatcher. Once a session exists, it
 * registers the fragment as camera subscriber and opens the camera filter. When onEventCamera is
 * called, only the page on screen refreshes.
 */
package com.pritavel.pet.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.pritavel.pet.R;
import com.pritavel.pet.adapter.FragmentListAdapter;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dialog.SubjectTypePopup;
import com.pritavel.pet.model.MYSubject;
import com.pritavel.pet.uiwidget.MYViewPager;
import com.pritavel.pet.utils.EventDispatcher;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;

public class PetHomeFragement extends BaseFragment implements  View.OnClickListener, PopupWindow.OnDismissListener, SubjectTypePopup.TypeSelectListener {

    /**
     * mTitle is both the click target that opens the picker and the anchor the popup drops down
     * from.
     */
    private View mTitle, mCamera;
    private MYViewPager mViewPager;
    private SubjectTypePopup mSelectHomeShowPop;
    private ArrayList<BaseFragment> mFragments;
    private ImageView mPopShowArrow;
    /**
     * Current page selection; the default "all" maps to page 0 in manuFragment.
     */
    private String type = "all";

    /**
     * Builds the popup on first use and reuses it afterward; the listener, dismiss callback and
     * highlighted type are set only when it is created.
     */
    private void showSelectTypePopWindow() {
        if (mSelectHomeShowPop == null) {
            mSelectHomeShowPop = new SubjectTypePopup(getContext());
            mSelectHomeShowPop.setListener(this);
            mSelectHomeShowPop.setOnDismissListener(this);
            mSelectHomeShowPop.highlightType(type);
        }
        mSelectHomeShowPop.showAsDropDown(mTitle);
        // The layout animation is set on the popup content's parent on every show, so the entries
        // animate in each time the picker opens.
        LayoutAnimationController controller = new LayoutAnimationController(AnimationUtils.loadAnimation(getContext(), R.anim.popwindow_enter));
        ((ViewGroup) mSelectHomeShowPop.getContentView().getParent()).setLayoutAnimation(controller);
    }

    @Override
    public void findViews(View view) {
        mTitle = view.findViewById(R.id.pet_home_title);
        mPopShowArrow = (ImageView) view.findViewById(R.id.pop_show_arrow);
        mCamera = view.findViewById(R.id.pet_home_camera);
        mViewPager = (MYViewPager) view.findViewById(R.id.home_viewpager);
        // With swiping disabled, the page changes only through manuFragment.
        mViewPager.enableLeftRightScroll(false);

        // Title order must match the order the fragments are added below: index 0 "all", 1
        // "recommend", 2 "focus", which manuFragment relies on.
        String[] tabTitles = new String[]{getContext().getString(R.string.look_all), getContext().getString(R.string.look_select), getContext().getString(R.string.look_focus)};
        mFragments = new ArrayList<>();

        PetSubjectFragement allFragement = PetSubjectFragement.getInstance("all");
        mFragments.add(allFragement);

        PetSubjectFragement subjectFragment = PetSubjectFragement.getInstance("recommend");
        mFragments.add(subjectFragment);

        PetSubjectFocusFragement focusFragment = PetSubjectFocusFragement.getInstance("focus");
        mFragments.add(focusFragment);

        // The child fragment manager nests the pages in this fragment's lifecycle.
        FragmentListAdapter adapter = new FragmentListAdapter(mViewPager, getChildFragmentManager(), mFragments, tabTitles);
        mViewPager.setAdapter(adapter);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_home_tab_container;
    }

    /**
     * Maps a type string to a page index and jumps without smooth scrolling, e.g. "focus" goes to
     * index 2; any other string leaves the page unchanged.
     */
    public void manuFragment(String type) {
        switch (type) {
            case "all":
                mViewPager.setCurrentItem(0, false);
                break;
            case "recommend":
                mViewPager.setCurrentItem(1, false);
                break;
            case "focus":
                mViewPager.setCurrentItem(2, false);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Both checks run independently; a view matches at most one of them.
        if (view == mCamera) {
            if (!UserSessionApi.isLoggedIn()) {
                EventDispatcher.invokeCallback(this);
                PageNavigator.openLoginFresh((Context) getActivity());
            } else {
                EventDispatcher.setCameraSubscriber(this);
                PageNavigator.openCameraFilter(getActivity());
            }
        }

        // The arrow points up while the popup is open; onDismiss points it back down.
        if (view == mTitle) {
            mPopShowArrow.setImageResource(R.drawable.icon_home_select_arrow_up);
            showSelectTypePopWindow();
        }
    }

    @Override
    public void onDismiss() {
        mPopShowArrow.setImageResource(R.drawable.icon_home_select_arrow_down);
    }

    /**
     * Only the page currently shown in the pager is refreshed.
     */
    public void onEventCamera(MYSubject subject) {
        //模拟列表刷新
        int currentItem = mViewPager.getCurrentItem();
        mFragments.get(currentItem).manuRefresh();
    }

    /**
     * Same steps as the logged-in branch of onClick.
     */
    public void onEventLogin() {
        EventDispatcher.setCameraSubscriber(this);
        PageNavigator.openCameraFilter(getActivity());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Saved under "select_type"; onViewStateRestored reads the same key.
            outState.putString("select_type", type);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String saveType = savedInstanceState.getString("select_type");
            // A missing or empty saved value keeps the current type.
            if (!TextUtils.isEmpty(saveType)) {
                type = saveType;
            }
        }
    }

    @Override
    public void process() {
        // Applies the stored type, so a restored fragment lands on its saved page.
        manuFragment(type);
    }

    @Override
    public void scrollToTop() {
        // Delegates to the page currently shown.
        int currentItem = mViewPager.getCurrentItem();
        mFragments.get(currentItem).scrollToTop();
    }

    @Override
    public void selectType(String type) {
        // Picker callback: the type is stored first so it survives a save and restore, then the
        // pager switches.
        this.type = type;
        manuFragment(type);
    }

    @Override
    public void setListeners() {
        mTitle.setOnClickListener(this);
        mCamera.setOnClickListener(this);
    }
}
