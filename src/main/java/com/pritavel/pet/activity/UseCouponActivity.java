/*
 * Lets the user pick coupons for checkout against the order price passed in the "price" extra.
 * onCreate sets up the list and the loading view and requests the usable coupons, and
 * CheckoutCouponCallback receives the reply. The adapter keeps the current picks in
 * selectedCoupons. useSelectedCoupons sends their codes as list_coupon_code to the useCoupon
 * endpoint, and UseCouponCallback handles the result.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.BaseDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.CheckoutCouponListDto;
import com.pritavel.pet.dto.UseCouponDto;
import com.pritavel.pet.model.MYCheckoutCouPonInfo;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.viewholder.CheckoutCouponViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class UseCouponActivity extends BaseActivity {
    CouponAdapter adapter;
    /**
     * 页面loading
     */
    PageLoadingView pageLoadingView;
    String selectedCode;
    Button confirmButton;

    private PullToRefreshListView listView;

    /**
     * 加载代金券
     */
    private void loadCoupons() {
        ApiCallback callback = new CheckoutCouponCallback(UseCouponActivity.this);
        SignedGsonRequest<CheckoutCouponListDto> placeOrderRequest = new SignedGsonRequest<>(
                "http://api.shop.example/placeorder/useablecoupons/",
                CheckoutCouponListDto.class,
                callback.getListener(),
                callback.getErrorListener());

        CouponApi.enqueue(placeOrderRequest);
    }

    /**
     * It is 0 when the extra is missing. Then price minus a total of 0 is 0, which is not above 0,
     * so every check is refused with the "enough" toast.
     */
    private float price = 0;// 价格

    /**
     * 使用选中的代金券
     */
    void useSelectedCoupons() {
        // The loading indicator shows before the request. Codes are collected in selection order,
        // so an empty selection sends an empty list.
        showLoading(false);
        ArrayList<Object> codes = new ArrayList<>();
        for (MYCheckoutCouPonInfo coupon : adapter.selectedCoupons) {
            codes.add(coupon.code);
        }
        CouponApi.enqueue("http://api.shop.example/placeorder/useCoupon/", UseCouponDto.class,
                new UseCouponCallback(this), new CouponApi.NameValuePair("list_coupon_code", codes));
    }

    /**
     * 显示提示对话框
     */
    void showAlertDialog(String message) {
        MessageDialog dialog = new MessageDialog(this, R.string.alert_title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setPositiveButton(getString(R.string.I_get_it), new CouponDialogDismissListener(this));
        dialog.show();
    }

    /**
     * 初始化标题
     */
    @Override
    public final void initHeader() {
        super.initHeader();
        if (header != null) {
            header.getTitleTextView().setText(getString(R.string.use_coupon));
            header.getRightButton().setText(R.string.use_coupon_description);
            header.getRightButton().setOnClickListener(new CouponSelectClickListener(this));
            // The right header button gets CouponSelectClickListener but starts hidden.
            header.getRightButton().setVisibility(View.GONE);
        }

    }

    /**
     * 页面创建
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usecoupon);
        pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);

        listView = (PullToRefreshListView) findViewById(R.id.list);

        price = getIntent().getFloatExtra("price", 0);

        initHeader();

        confirmButton = (Button) findViewById(R.id.ok);
        // The confirm button starts hidden, and a tap on it goes to UseCouponConfirmClickListener.
        confirmButton.setVisibility(View.GONE);
        confirmButton.setOnClickListener(new UseCouponConfirmClickListener(this));

        // Pull-to-refresh is off; the loading view's retry path, onEventErrorRefresh, reloads the
        // coupon list.
        listView.setPtrEnabled(false);

        pageLoadingView.setContentView(listView);
        pageLoadingView.subscribeRefreshEvent(this);

        adapter = new CouponAdapter(this);
        adapter.selectedCoupons.clear();
        listView.setAdapter(adapter);
        pageLoadingView.showLoading();
        loadCoupons();
    }

    /**
     * 页面loading点击重试
     */
    public void onEventErrorRefresh() {
        loadCoupons();

    }

    /**
     * 代金券列表
     */
    final class CouponAdapter extends BaseDataAdapter implements CheckoutCouponViewHolder.OnCouponCheckedListener {
        private Context context;

        /**
         * The current selection, passed to each holder's bind so that every row sees it.
         * onCheckedChanged is the only method here that changes it.
         */
        public ArrayList<MYCheckoutCouPonInfo> selectedCoupons = new ArrayList<>();

        public CouponAdapter(final Context context) {
            this.context = context;
        }

        /**
         * 选择代金券
         */
        @Override
        public final void onCheckedChanged(final MYCheckoutCouPonInfo couponInfo, boolean isChecked) {
            // If the coupons already chosen cover the price, nothing is added and the list redraws
            // to undo the check. A coupon with is_unbridled 0 replaces the whole selection. Any
            // other coupon removes each is_unbridled-0 coupon and joins the rest. For example,
            // with price 50 and values 20 and 30 chosen, 50-50=0 refuses a third check; with only
            // 20 chosen, a third coupon is accepted even if the total goes past 50.
            if (isChecked) {

                float totalPrice = 0;
                for (MYCheckoutCouPonInfo coupon : selectedCoupons)
                    totalPrice += coupon.value_price;
                if (price - totalPrice <= 0) {
                    CommonUtils.showToast("代金券已经够用了");
                    this.notifyDataSetChanged();
                } else if (couponInfo.is_unbridled == 0) {
                    selectedCoupons.clear();
                    selectedCoupons.add(couponInfo);
                    this.notifyDataSetChanged();
                } else {
                    Iterator<MYCheckoutCouPonInfo> iterator = selectedCoupons.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().is_unbridled == 0)
                            iterator.remove();
                    }
                    selectedCoupons.add(couponInfo);
                    this.notifyDataSetChanged();
                }
            } else {
                // Unchecking removes the coupon by equals and does not redraw the list.
                selectedCoupons.remove(couponInfo);
            }
        }

        /**
         * 根据数据位置生成数据实体
         */
        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            // Rows are recycled. A holder is built and stored as the tag only for a new view, and
            // each call binds that holder again to the row's item and the shared selection.
            if (convertView == null) {
                CheckoutCouponViewHolder holder = new CheckoutCouponViewHolder(
                        context);
                holder.setOnCheckedListener(this);
                convertView = holder.getView();
                convertView.setTag(holder);
            }
            ((CheckoutCouponViewHolder) convertView.getTag())
                    .bind((MYCheckoutCouPonInfo) this.getItem(position), selectedCoupons);
            return convertView;
        }
    }

}
