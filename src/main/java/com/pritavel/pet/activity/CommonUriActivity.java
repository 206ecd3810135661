/*
 * Handles links that use the "pritavel" scheme. The URI host picks the target screen, and an
 * optional id or type query parameter is passed on through PageNavigator. finish is called at the
 * end of onCreate on every path and no layout is ever set, so the activity never shows its own
 * screen. A missing URI, any other scheme or an unknown host just closes it.
 */
package com.pritavel.pet.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.utils.PageNavigator;

/**
 * 通用跳转Activity:适用以Scheme启动页
 */
@SwipeBackActivity.DisableSwipeBack
public class CommonUriActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取启动的Uri
        Intent intent = getIntent();
        // This is null when the activity is started without a URI, which leaves schemeValid false.
        Uri data = intent.getData();
        boolean schemeValid = false;
        if (data != null) {
            String scheme = data.getScheme();
            // The scheme comparison is case-sensitive.
            if (scheme != null && scheme.equals("pritavel")) {
                schemeValid = true;
            }
        }

        if (schemeValid) {

            // Each host gets its own if statement, but the host strings are distinct, so at most
            // one branch runs.
            String host = data.getHost();

            if ("orderList".equals(host)) {// 跳转订单列表
                PageNavigator.openOrderList(this, null);
            }
            if ("groupSubject".equals(host)) {// 跳转印记详情
                String subjectId = data.getQueryParameter("id");
                PageNavigator.openPawDetail(this, subjectId);
            }
            if ("special".equals(host)) {// 跳转专题页
                String subjectId = data.getQueryParameter("id");
                PageNavigator.openProductSpecial(this, subjectId);
            }
            if ("productDetail".equals(host)) {// 跳转商品详情
                String strId = data.getQueryParameter("id");
                PageNavigator.openProductDetail(this, strId);
            }
            if ("userCoupon".equals(host)) {// 跳转优惠券列表
                //跳转未使用 type=notUse
                //跳转已使用 type=used
                //跳转已过期 type=expired
                String type = data.getQueryParameter("type");
                if ("notUse".equals(type)) {
                    PageNavigator.openCouponList(this, CouponApi.CouponType.unused);
                }
                if ("used".equals(type)) {
                    PageNavigator.openCouponList(this, CouponApi.CouponType.used);
                }
                if ("expired".equals(type)) {
                    PageNavigator.openCouponList(this, CouponApi.CouponType.expired);
                }

            }
            if ("scoreExchangeCoupon".equals(host)) {// 跳转积分兑换
                PageNavigator.openScoreExchange(this);
            }
            if ("logisticTrace".equals(host)) {// 跳转物流信息页
                String orderId = data.getQueryParameter("id");
                PageNavigator.openLogistics(this, orderId);
            }
            if ("serviceTerm".equals(host)) {// 跳转服务条款
                // Both the URL and the page title come from string resources.
                PageNavigator.openWebPage(this, ResourceUtils.getString(R.string.service_url), ResourceUtils.getString(R.string.service));
            }
            if ("joinus".equals(host)) {// 跳转加入我们
                PageNavigator.openWebPage(this, ResourceUtils.getString(R.string.joinus_url), ResourceUtils.getString(R.string.joinus));
            }
            if ("helpCenter".equals(host)) {// 跳转帮助中心
                PageNavigator.openWebPage(this, ResourceUtils.getString(R.string.helpcenter_url), ResourceUtils.getString(R.string.helpcenter));
            }
        }
        // The activity finishes whether or not a target was opened.
        finish();

    }
}
