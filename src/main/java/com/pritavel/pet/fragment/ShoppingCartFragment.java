/*
 * Shows the user's shopping cart in a pull-to-refresh list and starts checkout from it. Loading on
 * the first pass, on resume, on pull-down, on retry from the error page and after cart row changes
 * all goes through requestShoppingCartCount. That method enqueues a signed request. On success the
 * response is stored in mCurrentShowInfo and myCartCount, and then the bottom bar, the list rows,
 * the home cart badge and the empty-cart layout are updated in that order. Checkout needs a
 * logged-in session and opens the checkout page with the server's response. Request callbacks
 * check getActivity() for null before touching views, because a response can arrive after the
 * fragment has left its activity.
 */
package com.pritavel.pet.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.daimajia.swipe.SwipeLayout;
import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.adapter.CartAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.CartApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.OrderCheckoutInfo;
import com.pritavel.pet.dto.ShoppingCartInfo;
import com.pritavel.pet.model.MYCartCount;
import com.pritavel.pet.model.ShoppCartTotalInfo;
import com.pritavel.pet.model.ShoppingCartInfoContent;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.uiwidget.ListViewOnScrollHelper;
import com.pritavel.pet.uiwidget.ShoppCartBottomBar;
import com.pritavel.pet.uiwidget.ShoppingCartEmpotyView;
import com.pritavel.pet.uiwidget.ShoppingCartMessageHeadView;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.AlertUtils;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is the adapter's action listener, the scroll direction listener and the
 * pull-to-refresh listener, so user input on rows, scrolling and pull-down all come back to the
 * methods below.
 */
public class ShoppingCartFragment extends BaseFragment implements CartAdapter.CartActionListener, ListViewOnScrollHelper.OnScrollUpDownListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Minimum gap in milliseconds between two accepted pull refreshes.
     */
    private static final long REQUEST_CART_INTERVAL = 2000;
    private PageLoadingView mPageLoadingView;
    /**
     * Cart counts from the latest successful response; while it is null, processShoppingCartCount
     * treats the cart as empty.
     */
    MYCartCount myCartCount;
    PullToRefreshListView mShoppingCartListView;
    CartAdapter mAdapter;
    ShoppCartBottomBar mBottomBar;
    private CommonHeader mHeader;
    /**
     * Time of the last accepted pull refresh; it starts at 0, so the first pull always passes the
     * interval check.
     */
    private long mLastRequestCartTime;
    private ShoppingCartMessageHeadView mHeaderView;
    private ShoppingCartEmpotyView mHeadEmpotyView;
    /**
     * Cart content from the latest successful response; processCartInfo reads its groups into the
     * adapter.
     */
    ShoppingCartInfoContent mCurrentShowInfo;

    /**
     * Returns false for any code, so the no-refresh alert branch in processShoppingCartError is
     * never reached.
     */
    private boolean isNoRefreshCartErrorCode(int errorCode) {
        return false;
    }

    /**
     * Returns true for any code, so processShoppingCartError always shows the alert that reloads
     * the cart when confirmed.
     */
    private boolean isRefreshCartErrorCode(int errorCode) {
        return true;
    }

    /**
     * Shows the server's alert text for a failed cart action; the code field only selects which
     * branch is used.
     */
    public void processShoppingCartError(final Context context, final BaseDTO result) {
        int errorCode = result.code;
        final String alert = result.alert;
        if (isRefreshCartErrorCode(errorCode)) {
            AlertUtils.showAlert(context, alert, true, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming reloads the cart with the loading overlay, so the screen picks up
                    // whatever the server changed before the error.
                    requestShoppingCartCount(true);
                    dialogInterface.dismiss();
                }
            });
        } else if (isNoRefreshCartErrorCode(errorCode)) {
            AlertUtils.showAlert(context, alert, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
        } else {
            CommonUtils.showToast(result.alert);
        }
    }

    /**
     * Without a session this only opens the login page and sends nothing; with one, it shows the
     * loading overlay and posts the checkout request.
     */
    private void payForShoppingCart() {
        if (!UserSessionApi.isLoggedIn()) {
            PageNavigator.openLoginFresh(getActivity());
        } else {
            ((BaseActivity) getActivity()).showDefaultLoading();
            final ApiCallback<OrderCheckoutInfo> callback = new ApiCallback<OrderCheckoutInfo>() {
                @Override
                public void onRequestError(BaseDTO result) {
                    // A null result or a detached fragment skips the alert, but onRequestFinish
                    // still dismisses the loading overlay.
                    if (getActivity() != null && result != null) {
                        processShoppingCartError(getActivity(), result);
                    }
                }

                @Override
                public void onRequestFinish() {
                    // Dismissing here rather than in the success and error handlers covers both
                    // outcomes in one place.
                    super.onRequestFinish();
                    if (getActivity() != null) {
                        ((BaseActivity) getActivity()).dismissLoading();
                    }
                }

                @Override
                public void onRequestSuccess(BaseDTO result) {
                    super.onRequestSuccess(result);
                    if (getActivity() != null && result != null) {
                        OrderCheckoutInfo obj = (OrderCheckoutInfo) result;
                        // Navigation and the analytics event happen only when the response carries
                        // checkout content; otherwise the user simply stays on the cart.
                        if (obj.content != null) {
                            AnalyticsTracker.trackEvent("CheckOutEvent", null);
                            PageNavigator.openCheckOut(getActivity(), obj.content);
                        }
                    }
                }
            };
            // The checkout call sends no fields; the empty map is serialized through GsonUtils and
            // set as the request parameters.
            Map<String, String> params = new HashMap<String, String>();
            SignedGsonRequest<OrderCheckoutInfo> request = new SignedGsonRequest<>("https://api.shop.example/placeorder/checkout/" , OrderCheckoutInfo.class, callback.getListener(), callback.getErrorListener());
            request.setParams(GsonUtils.toJson(params));
            CartApi.enqueue(request);
        }
    }

    /**
     * Wires the list, the loading page and the bottom bar; process and onResume use these fields,
     * so it must run before them.
     */
    @Override
    public void findViews(View fragmentView) {
        initTitleBar(fragmentView);
        mShoppingCartListView = (PullToRefreshListView) fragmentView.findViewById(R.id.list);
        mShoppingCartListView.setPtrEnabled(true);
        mPageLoadingView = (PageLoadingView) fragmentView.findViewById(R.id.page_view);
        // The loading view switches between this list, a spinner and a network error page.
        mPageLoadingView.setContentView(mShoppingCartListView);
        mPageLoadingView.subscribeErrorRefresh(this);
        mHeaderView = new ShoppingCartMessageHeadView(getActivity());
        // Both header views are added as non-selectable rows before setAdapter, because older
        // ListView versions reject headers added after an adapter.
        mShoppingCartListView.getRefreshableView().addHeaderView(mHeaderView, null, false);
        mHeadEmpotyView = new ShoppingCartEmpotyView(getActivity());
        mShoppingCartListView.getRefreshableView().addHeaderView(mHeadEmpotyView, null, false);
        mAdapter = new CartAdapter(getActivity());
        mAdapter.actionListener = this;
        mShoppingCartListView.setAdapter(mAdapter);
        mShoppingCartListView.setOnRefreshListener(this);
        mShoppingCartListView.setOnScrollListener(new AlertUtils.ScrollUpDownAdapter(this));
        mBottomBar = (ShoppCartBottomBar) fragmentView.findViewById(R.id.bottombar);
        // The bar starts with empty totals, selection off and checkout disabled, and stays hidden
        // until a response shows the cart is not empty.
        mBottomBar.updateData(new ShoppCartTotalInfo(), false, false);
        mBottomBar.setmListener(this);
        mBottomBar.setVisibility(View.GONE);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_productcart;
    }

    public void initTitleBar(View fragmentView) {
        mHeader = (CommonHeader) fragmentView.findViewById(R.id.commonHeader);
        if (mHeader != null) {
            mHeader.getTitleTextView().setText(getString(R.string.cart));
            mHeader.getRightButton().setVisibility(View.GONE);
            if (getActivity() instanceof HomeActivity) {
                mHeader.getLeftButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Retry from the error page: the spinner is shown only if the list is not already visible, and
     * the reload then runs without the dialog-style overlay.
     */
    public void onEventErrorRefresh() {
        if (!mPageLoadingView.isContentShown()) {
            mPageLoadingView.showLoading();
        }
        requestShoppingCartCount(false);
    }

    @Override
    public void onGotoCheckout(String cartId) {
        payForShoppingCart();
    }

    /**
     * Rows that changed only locally are redrawn; rows that need server totals cause a full
     * reload, and showMessage decides whether the overlay appears.
     */
    @Override
    public void onProductChange(boolean postRefresh, boolean showMessage) {
        if (postRefresh) {
            requestShoppingCartCount(showMessage);
        } else {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onProductSelected(String cartId) {
        requestShoppingCartCount(true);
    }

    /**
     * Sends the checked state of one row. On failure the rows are redrawn from the adapter's
     * existing data, and on success the whole cart is reloaded so that totals and the select-all
     * state match the server.
     */
    @Override
    public void onProductSelected(String cartId, String checked) {
        CartApi.setCartRowChecked(cartId, checked, new ApiCallback<BaseDTO>() {

            @Override
            public void onNetworkFailure(VolleyError error) {
                super.onNetworkFailure(error);
                if (getActivity() != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestError(BaseDTO result) {
                if (getActivity() != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRequestSuccess(BaseDTO result) {
                super.onRequestSuccess(result);
                if (getActivity() != null) {
                    requestShoppingCartCount(true);
                }
            }
        });
    }

    /**
     * Pulls are throttled: if the last accepted pull was at 10000 and the next comes at 11500, the
     * gap of 1500 is below 2000, so that pull is rejected and shows a toast. A rejected pull does
     * not move mLastRequestCartTime, so a pull at 12000 (gap 2000) is accepted.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - mLastRequestCartTime < REQUEST_CART_INTERVAL) {
            // The spinner is stopped through a posted Runnable, so it ends after this refresh
            // callback has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mShoppingCartListView.onRefreshComplete();
                }
            });
            CommonUtils.showToast(R.string.add_cart_too_fast_prompt);
        } else {
            mLastRequestCartTime = currentTime;
            mHeaderView.refresh();
            requestShoppingCartCount(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the base class asks for a load on resume; the spinner and header
        // refresh appear only while no content is shown yet.
        if (isOnResumedLoad()) {
            if (!mPageLoadingView.isContentShown()) {
                mPageLoadingView.showLoading();
                mHeaderView.refresh();
            }
            requestShoppingCartCount(false);
        }
    }

    @Override
    public void onScrollDown(AbsListView view, int topRow, int start, int end) {

    }

    /**
     * Scrolling up closes every swipe row the adapter reports as open, with animation, so that no
     * row is left showing its hidden actions.
     */
    @Override
    public void onScrollUp(AbsListView view, int topRow, int start, int end) {
        if (mAdapter != null) {
            List<SwipeLayout> popOpenLayouts = mAdapter.getOpenLayouts();
            if (popOpenLayouts != null) {
                for (SwipeLayout swipeLayout : popOpenLayouts) {
                    swipeLayout.close(true);
                }
            }
        }
    }

    /**
     * First load: the full-page spinner is shown before the request so that the error or content
     * view can replace it.
     */
    @Override
    public void process() {
        mPageLoadingView.showLoading();
        requestShoppingCartCount(false);
        mHeaderView.refresh();
    }

    @Override
    public void setListeners() {

    }

    /**
     * Does nothing until a response has set mCurrentShowInfo; it switches the loading view to the
     * list and replaces the adapter's groups.
     */
    final void processCartInfo() {
        if (mCurrentShowInfo != null) {
            if (getActivity() != null) {
                showShoppingCartContentView();
                mAdapter.setCartGroups(mCurrentShowInfo.groupByPromotionItems);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Once the list has been shown, a failure only shows a toast and the old rows stay. The
     * network flag comes first, then an empty server message falls back to a generic text. Before
     * any content, the full-page network error is shown, and its retry was subscribed in
     * findViews.
     */
    final void processRequestError(boolean networkError, String message) {
        if (mPageLoadingView.isContentShown()) {
            if (networkError) {
                CommonUtils.showToast(R.string.netwrok_error_hint);
            } else if (TextUtils.isEmpty(message)) {
                CommonUtils.showToast(R.string.shopping_cart_refresh_error);
            } else {
                CommonUtils.showToast(message);
            }
        } else {
            mPageLoadingView.showNetworkError();
        }
    }

    final void processShoppingCartCount() {
        // The cart counts as empty when no counts arrived or when hasOfficialCount is false.
        boolean emptyCart = myCartCount == null || !myCartCount.hasOfficialCount();
        if (emptyCart) {
            // For an empty cart the refresh spinner and overlay are ended here, and the adapter's
            // groups are cleared, so no rows remain from the response.
            mShoppingCartListView.onRefreshComplete();
            ((BaseActivity) getActivity()).dismissLoading();
            showShoppingCartContentView();
            mAdapter.setCartGroups(null);
            mAdapter.notifyDataSetChanged();
        }
        mBottomBar.setVisibility(emptyCart ? View.GONE : View.VISIBLE);
        mHeaderView.setMessageLayoutVisible(!emptyCart);
        mHeadEmpotyView.setEmptyLayoutVisible(emptyCart);
        // An empty cart gets a white page background; a cart with items uses the regular page
        // background.
        mPageLoadingView.setBackgroundResource(emptyCart ? R.color.white : R.color.bg_page);
    }

    /**
     * The flag only chooses whether the overlay is shown; the endpoint is the same on every call.
     */
    final void requestShoppingCartCount(boolean loading) {
        if (loading && getActivity() != null) {
            ((BaseActivity) getActivity()).showDefaultLoading();
        }
        String url = "https://api.shop.example/cart/info/";
        requestShoppingCartData(url);
    }

    private void requestShoppingCartData(String url) {
        ApiCallback<ShoppingCartInfo> callback = new ApiCallback<ShoppingCartInfo>() {
            @Override
            public void onNetworkFailure(VolleyError error) {
                if (getActivity() != null) {
                    processRequestError(true, null);
                }
            }

            @Override
            public void onRequestError(BaseDTO result) {
                if (getActivity() != null) {
                    processRequestError(false, result != null ? result.alert : null);
                }
            }

            @Override
            public void onRequestFinish() {
                super.onRequestFinish();
                if (getActivity() != null) {
                    mShoppingCartListView.onRefreshComplete();
                    ((BaseActivity) getActivity()).dismissLoading();
                }
            }

            @Override
            public void onRequestSuccess(BaseDTO result) {
                super.onRequestSuccess(result);
                if (getActivity() != null) {
                    ShoppingCartInfo obj = (ShoppingCartInfo) result;
                    // Both fields are replaced before anything is drawn, because processCartInfo,
                    // updateCartCount and processShoppingCartCount read them and not the response.
                    mCurrentShowInfo = obj.content;
                    myCartCount = obj.content.getMYCartCount();
                    // checkout is only possible with counted items that are not all invalid
                    boolean canCheckout = myCartCount.hasOfficialCount() && !mCurrentShowInfo.isAllFail();
                    mBottomBar.updateData(obj.content.cartTotalInfo, mCurrentShowInfo.isAllSelected(), canCheckout);
                    // Order matters: processCartInfo loads the server groups first, so that
                    // processShoppingCartCount can then clear them for an empty cart. In the
                    // reverse order, the groups would come back after being cleared.
                    processCartInfo();
                    updateCartCount();
                    processShoppingCartCount();
                }
            }
        };
        // A null or empty url enqueues nothing, so no callback runs and any overlay shown by the
        // caller stays visible.
        if (!TextUtils.isEmpty(url)) {
            SignedGsonRequest request = new SignedGsonRequest<>(url, ShoppingCartInfo.class, callback.getListener(), callback.getErrorListener());
            CartApi.enqueue(request);
        }
    }

    private void showShoppingCartContentView() {
        mPageLoadingView.showContent();
    }

    /**
     * Pushes the total into HomeActivity's static badge count; it is skipped while no counts have
     * arrived.
     */
    final void updateCartCount() {
        if (myCartCount != null) {
            HomeActivity.setCartCount(myCartCount.getTotalCartCount());
        }
    }
}
