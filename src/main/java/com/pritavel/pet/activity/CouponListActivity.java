/*
 * Shows a user's coupons in two groups, vouchers and free delivery, each with its own container,
 * tab header and pager of three lists: unused, used and expired. A two-part segment control in the
 * title bar calls showCouponClass on left and right clicks. That method builds a group's pager the
 * first time the group is needed, swaps which container is visible and points swipe-back at the
 * visible pager. The intent's "class" extra picks the group shown first, and its "type" extra
 * picks the starting tab of each group as it is built.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pritavel.pet.R;
import com.pritavel.pet.adapter.FragmentListAdapter;
import com.pritavel.pet.api.CouponApi.CouponClass;
import com.pritavel.pet.api.CouponApi.CouponType;
import com.pritavel.pet.fragment.BaseFragment;
import com.pritavel.pet.fragment.CouponListFragment;
import com.pritavel.pet.fragment.FreeDeliveryListFragment;
import com.pritavel.pet.uiwidget.MYGroupWidgetTab;
import com.pritavel.pet.uiwidget.SegmentView;

import java.util.ArrayList;

public class CouponListActivity extends BaseActivity implements View.OnClickListener, SegmentView.SegmentActionListener {
    /**
     * Each coupon group has its own pager, and a pager with no adapter yet has not been built,
     * which is the lazy-setup test in showCouponClass.
     */
    private ViewPager vouchersPager;
    private ViewPager freeDeliveryPager;
    private LinearLayout vouchersContainer;
    private LinearLayout freeDeliveryContainer;
    /**
     * Three titles in the same order as the fragments each group adds: unused, used, expired.
     */
    private String[] tabTitles;
    private MYGroupWidgetTab vouchersTab;
    private MYGroupWidgetTab freeDeliveryTab;

    private void setupPager(ViewPager pager, ArrayList<BaseFragment> fragments) {
        // Both groups share one title array, so each adapter's page count and titles line up with
        // the three fragments passed in.
        FragmentListAdapter fragmentListAdapter = new FragmentListAdapter(pager, this.getSupportFragmentManager(), fragments, tabTitles);
        pager.setAdapter(fragmentListAdapter);
        pager.addOnPageChangeListener(new CouponPageListener(this, fragmentListAdapter));
    }

    private void setupCouponFragments(CouponClass clazz) {
        ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
        // The extra is read again for each group, so both pagers open on the same tab; a missing
        // extra is null and bindTab falls back to unused.
        CouponType type = (CouponType) getIntent().getSerializableExtra("type");

        switch (clazz) {
            case vouchers:
                fragments.add(CouponListFragment.getInstance(CouponType.unused));
                fragments.add(CouponListFragment.getInstance(CouponType.used));
                fragments.add(CouponListFragment.getInstance(CouponType.expired));
                setupPager(vouchersPager, fragments);
                bindTab(vouchersTab, type, vouchersPager);
                break;
            case freedelivery:
                fragments.add(FreeDeliveryListFragment.getInstance(CouponType.unused));
                fragments.add(FreeDeliveryListFragment.getInstance(CouponType.used));
                fragments.add(FreeDeliveryListFragment.getInstance(CouponType.expired));
                setupPager(freeDeliveryPager, fragments);
                bindTab(freeDeliveryTab, type, freeDeliveryPager);
                break;
            default:
                break;

        }
    }

    /**
     * Connects a tab header to its pager and selects the starting page by CouponType ordinal, so
     * it lands on the intended list only while the enum's ordinals for unused, used and expired
     * match the 0, 1, 2 order in which setupCouponFragments adds their fragments.
     */
    private void bindTab(MYGroupWidgetTab tab, CouponType type, ViewPager pager) {
        tab.initData(tabTitles, pager);
        // Three matches the three titles and the three fragments each group adds.
        tab.setMaxTab(3);
        if (type == null)
            type = CouponType.unused;
        tab.manuChangePager(type.ordinal());
    }

    private void showCouponClass(boolean showVouchers) {
        if (showVouchers) {
            // Each group is built at most once; in onCreate the first group is built before this
            // call, so this check skips rebuilding it.
            if (vouchersPager.getAdapter() == null)
                setupCouponFragments(CouponClass.vouchers);
            if (!vouchersContainer.isShown())
                vouchersContainer.setVisibility(View.VISIBLE);
            if (freeDeliveryContainer.isShown())
                freeDeliveryContainer.setVisibility(View.GONE);
            // Swipe-back is re-pointed at whichever pager is now on screen.
            this.setViewPagerForSwipeBack(vouchersPager);
        } else {
            if (freeDeliveryPager.getAdapter() == null)
                setupCouponFragments(CouponClass.freedelivery);
            if (vouchersContainer.isShown())
                vouchersContainer.setVisibility(View.GONE);
            if (!freeDeliveryContainer.isShown())
                freeDeliveryContainer.setVisibility(View.VISIBLE);
            this.setViewPagerForSwipeBack(freeDeliveryPager);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // The order of these strings fixes the tab order; see tabTitles.
        tabTitles = new String[]{
                getString(R.string.coupon_type_unuse),
                getString(R.string.coupon_type_use),
                getString(R.string.coupon_type_useed)
        };

        FrameLayout titleBar = (FrameLayout) findViewById(R.id.titlebar);

        findViewById(R.id.back).setOnClickListener(this);
        // The segment control is built in code and centred in the title bar's FrameLayout.
        SegmentView segments = new SegmentView(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        segments.setLayoutParams(lp);
        titleBar.addView(segments);
        segments.setActionListener(this);
        segments.setLeftText(R.string.my_coupon_list_title);
        segments.setRightText(R.string.my_free_delivery);
        vouchersContainer = (LinearLayout) this.findViewById(R.id.vouchers_container);
        vouchersTab = (MYGroupWidgetTab) this.findViewById(R.id.vouchers_switch_header);
        vouchersPager = (ViewPager) this.findViewById(R.id.view_pager_vouchers);
        freeDeliveryContainer = (LinearLayout) this.findViewById(R.id.freedelivery_container);
        freeDeliveryTab = (MYGroupWidgetTab) this.findViewById(R.id.freedelivery_switch_header);
        freeDeliveryPager = (ViewPager) this.findViewById(R.id.view_pager_freedelivery);

        CouponClass couponClass = (CouponClass) getIntent().getSerializableExtra("class");
        switch (couponClass) {
            case vouchers:
                setupCouponFragments(CouponClass.vouchers);
                showCouponClass(true);
                break;
            case freedelivery:
                setupCouponFragments(CouponClass.freedelivery);
                showCouponClass(false);
                break;
            // Any class other than the two handled above opens the vouchers group.
            default:
                setupCouponFragments(CouponClass.vouchers);
                showCouponClass(true);
                break;
        }

    }

    @Override
    public void onLeftClick() {
        showCouponClass(true);
    }

    @Override
    public void onRightClick() {
        showCouponClass(false);
    }
}
