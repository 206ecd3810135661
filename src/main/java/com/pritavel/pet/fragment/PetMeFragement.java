/*
 * Shows the user-center tab: a title header plus a UserCenterHeadView placed as the only,
 * non-selectable header of a pull-to-refresh list with no adapter. requestData fetches user
 * details only while a session exists, then asks the head view for its ad banner and recommended
 * products in either case. A successful fetch saves the returned user into the session and shows
 * its nickname as the title; a network failure shows the user already held by the session instead.
 * onResume refetches once when LoginPrefs reports login state 1, and updateChangeUI switches the
 * head view between logged-in and logged-out modes.
 */
package com.pritavel.pet.fragment;

import android.content.Context;
import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.UserInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.uiwidget.UserCenterHeadView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

public class PetMeFragement extends BaseFragment {
    private CommonHeader mCommonHeader;
    PullToRefreshListView mListView;

    private PageLoadingView mPageLoadView;
    private UserCenterHeadView mLoginView;

    /**
     * isReset true shows the activity's blocking loader (process and onResume); pull-to-refresh
     * passes false because the list shows its own indicator.
     */
    final void requestData(boolean isReset) {
        if (UserSessionApi.isLoggedIn()) {
            if (isReset) {
                ((BaseActivity) getActivity()).showDefaultLoading();
            }
            requestUserInfo();
        } else {
            // No request is sent while logged out, so nothing else would stop the refresh
            // indicator; it is completed here.
            mListView.onRefreshComplete();
        }

        // These run whether or not the user is logged in.
        mLoginView.requestAdBanner();
        mLoginView.requestRecommendProduct();
    }

    private void requestUserInfo() {
        UserApi.getUserDetail(new ApiCallback<UserInfo>() {
            @Override
            public void onNetworkFailure(final VolleyError error) {
                // Falls back to the session's stored user so the header still shows a nickname.
                CommonUtils.showToast(R.string.netwrok_error_hint);

                setUserInfoView(UserSessionApi.getUser());
            }

            @Override
            public void onRequestFinish() {
                // The activity is checked because the fragment may be detached by the time the
                // response arrives.
                if (getActivity() != null) {
                    ((BaseActivity) getActivity()).dismissLoading();
                }
                mListView.onRefreshComplete();
            }

            @Override
            public void onRequestSuccess(final BaseDTO baseDTO) {
                final UserInfo userInfo = (UserInfo) baseDTO;
                // The session is saved before the view updates, so a later network failure falls
                // back to this fresher user.
                if (userInfo != null && userInfo.getUser() != null) {
                    UserSessionApi.saveSession(userInfo.getUser());
                    setUserInfoView(userInfo.getUser());
                }
            }
        });
    }

    /**
     * A null user leaves the title and head view unchanged.
     */
    final void setUserInfoView(final MYUser user) {
        if (user != null) {
            mCommonHeader.getTitleTextView().setText(user.nickname);
            mLoginView.updateUserInfo(user);
        }
    }

    private void updateChangeUI() {
        if (UserSessionApi.isLoggedIn()) {
            mLoginView.updateStatus(true);
        } else {
            mLoginView.updateStatus(false);
            // Logged out, the title is reset to the tab name so no earlier nickname remains.
            mCommonHeader.getTitleTextView().setText(getString(R.string.tab_me));
        }
    }

    @Override
    public void findViews(View view) {
        mCommonHeader = (CommonHeader) view.findViewById(R.id.commonHeader);
        mListView = (PullToRefreshListView) view.findViewById(R.id.list);
        mListView.setPtrEnabled(true);

        mPageLoadView = (PageLoadingView) view.findViewById(R.id.page_view);
        mPageLoadView.setContentView(mListView);
        mPageLoadView.showContent();

        mCommonHeader.getWholeView().setBackgroundResource(R.color.app_color);
        mCommonHeader.getTitleTextView().setText(R.string.tab_me);
        mCommonHeader.getTitleTextView().setTextColor(DisplayUtils.getColor(R.color.white));
        mCommonHeader.getLeftButton().setVisibility(View.GONE);
        mCommonHeader.getRightButton2().setImageResource(R.drawable.icon_tab_bar_me_setting);

        mLoginView = new UserCenterHeadView(getActivity());
        // The header is added as not selectable, and the null adapter leaves the list showing only
        // that header.
        mListView.getRefreshableView().addHeaderView(mLoginView, null, false);
        mListView.getRefreshableView().setAdapter(null);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_tab_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // State 1 triggers a full reload; resetting it to 0 makes the reload happen once per time
        // the flag is set.
        if (LoginPrefs.getLoginState() == 1) {
            requestData(true);
            LoginPrefs.setLoginState(0);
        }
        // Runs on every resume so a login or logout made elsewhere shows up here.
        updateChangeUI();
    }

    @Override
    public void process() {
        updateChangeUI();
        requestData(true);
    }

    @Override
    public void setListeners() {
        mCommonHeader.getRightButton2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The settings button sends a logged-out user to login instead.
                if (!UserSessionApi.isLoggedIn()) {
                    PageNavigator.openLoginFresh((Context) getActivity());
                } else {
                    PageNavigator.openSetting(getActivity());
                }
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshBase refreshView) {
                requestData(false);
            }
        });
    }
}
