/*
 * Collects static helpers that build Intents for the app's screens, attach the extras each screen
 * reads, and start them. Screens that send data back are started with startActivityForResult using
 * the request-code fields below, so a caller's onActivityResult must compare against these same
 * fields. LoginActivity.targetClass is shared static state: openUrl, openLogin and
 * openLoginClearing record the screen that asked for login, and relaunchAfterLogin reads it to
 * return there. Helpers that may run from a non-Activity Context add FLAG_ACTIVITY_NEW_TASK.
 */
package com.pritavel.pet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.AdActivity;
import com.pritavel.pet.activity.AddressActivity;
import com.pritavel.pet.activity.AddressListActivity;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.activity.BindAccountActivity;
import com.pritavel.pet.activity.BindNewAccountActivity;
import com.pritavel.pet.activity.BindOldAccountActivity;
import com.pritavel.pet.activity.CameraActivity;
import com.pritavel.pet.activity.CartActivity;
import com.pritavel.pet.activity.CheckOutActivity;
import com.pritavel.pet.activity.CheckOutProductListActivity;
import com.pritavel.pet.activity.CollectAndMeSubjectActivity;
import com.pritavel.pet.activity.CommentListActivity;
import com.pritavel.pet.activity.CouponListActivity;
import com.pritavel.pet.activity.FansFollowActivity;
import com.pritavel.pet.activity.GuideActivity;
import com.pritavel.pet.activity.HomeActivity;
import com.pritavel.pet.activity.InputMethodActivity;
import com.pritavel.pet.activity.InputPasswordActivity;
import com.pritavel.pet.activity.InputVerifyActivity;
import com.pritavel.pet.activity.InvoiceInputActivity;
import com.pritavel.pet.activity.LoginActivity;
import com.pritavel.pet.activity.LogisticsActivity;
import com.pritavel.pet.activity.MYPayActivity;
import com.pritavel.pet.activity.MYWebViewActivity;
import com.pritavel.pet.activity.MessgeListActivity;
import com.pritavel.pet.activity.ModifyPasswordActivity;
import com.pritavel.pet.activity.ModifyUserInfoActivity;
import com.pritavel.pet.activity.OrderDetailActivity;
import com.pritavel.pet.activity.OrderListActivity;
import com.pritavel.pet.activity.PawDetailActivity;
import com.pritavel.pet.activity.PaySuccessActivity;
import com.pritavel.pet.activity.PersonalSpaceActivity;
import com.pritavel.pet.activity.PetClassActivity;
import com.pritavel.pet.activity.PetProductDetailActivity;
import com.pritavel.pet.activity.PetSearchSubjectActivity;
import com.pritavel.pet.activity.PetTypeActivity;
import com.pritavel.pet.activity.ProductCommentActivity;
import com.pritavel.pet.activity.ProductShowCommentActivity;
import com.pritavel.pet.activity.ProductSpecialActivity;
import com.pritavel.pet.activity.PublishPictureActivity;
import com.pritavel.pet.activity.ResetPasswordActivity;
import com.pritavel.pet.activity.ResetPasswordMobleActivity;
import com.pritavel.pet.activity.ScoreExchangeActivity;
import com.pritavel.pet.activity.ScoreListActivity;
import com.pritavel.pet.activity.SettingActivity;
import com.pritavel.pet.activity.SpokeManActivity;
import com.pritavel.pet.activity.UseCouponActivity;
import com.pritavel.pet.activity.VersionUpdateActivity;
import com.pritavel.pet.activity.XiaonengMsgActivity;
import com.pritavel.pet.api.CouponApi;
import com.pritavel.pet.api.MessageApi;
import com.pritavel.pet.api.OrderListApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.dto.CheckOutResult;
import com.pritavel.pet.model.AdPagesModel;
import com.pritavel.pet.model.HomeTab;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.MYCheckoutProductInfo;
import com.pritavel.pet.model.MYGifPoint;
import com.pritavel.pet.model.MYOrderProductInfo;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.model.OrderCheckoutInfoContent;
import com.pritavel.pet.model.ThreeLoginParameters;
import com.pritavel.pet.viewholder.CheckoutProductHolder;

import java.io.Serializable;
import java.util.ArrayList;

public final class PageNavigator {
    /**
     * Request codes passed to startActivityForResult and matched in callers' onActivityResult.
     * They are public, static and not final, so reassigning one at runtime would stop results from
     * matching the callers that still compare against the old value.
     */
    public static int requestAddress = 10000;
    public static int requestCoupon = 10001;
    public static int requestCheckOut = 10002;
    public static int requestPay = 10003;
    public static int requestCamera = 10005;
    public static int requestAddressList = 10006;
    public static int requestLogin = 10004;
    public static int requestInvoice = 10008;
    public static int requestModifyUserInfo = 10010;
    public static int requestPasswordChange = 10011;
    public static int requestUnused = 10014;
    public static int requestInputMethod = 10020;
    /**
     * Shared by openPetClass and openPetType, so a result handler cannot tell those two screens
     * apart by request code alone.
     */
    public static int requestPetClass = 20000;

    public static void openUrl(Context context, String url) {
        try {
            if (url != null) {
                url = url.trim();
            }
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    openWebViewActivity(context, url, null, true, true);
                } else {
                    // The login link records the calling screen so relaunchAfterLogin can return
                    // to it after sign-in. This is done only for an Activity, because a
                    // non-Activity Context is not a screen that can be returned to.
                    if (url.startsWith("pritavel://login") && (context instanceof Activity)) {
                        LoginActivity.targetClass = context.getClass();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Needed so the intent can also be started from a non-Activity Context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The data URI is set only when url is non-empty. Otherwise the intent is resolved from the
     * action and extras alone.
     */
    public static void openAction(Context context, String url, String action, Bundle extras) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            intent.setData(uri);
        }
        intent.setAction(action);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    /**
     * Opens the same web view as openUrl, but with close and share hidden and with a
     * caller-supplied title.
     */
    public static void openWebPage(Context context, String url, String title) {
        openWebViewActivity(context, url, title, false, false);
    }

    /**
     * These four extra keys are what the web view reads. The title may be null, because openUrl
     * passes none.
     */
    private static void openWebViewActivity(Context context, String url, String title, boolean showClose, boolean showShare) {
        Intent intent = new Intent(context, MYWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("show_close", showClose);
        intent.putExtra("show_share", showShare);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The context must be a BaseActivity because of the cast below. After starting the search
     * screen, the transition is replaced with the "none" animation so the search screen appears
     * without a slide.
     */
    public static void openPetSearch(Context context, String word, boolean isSerachInputCopy) {
        Intent intent = new Intent(context, PetSearchSubjectActivity.class);
        intent.putExtra("word", word);
        intent.putExtra("isSerachInputCopy", isSerachInputCopy);
        context.startActivity(intent);
        ((BaseActivity) context).overridePendingTransition(R.anim.none, R.anim.none);
    }

    /**
     * Passes the currently chosen address, if any, under "ADDRESS". The chosen result returns to
     * the caller under requestAddressList.
     */
    public static void openAddressList(Activity activity, MYAddress address) {
        Intent addressIntent = new Intent(activity, AddressListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS", address);
        addressIntent.putExtras(bundle);
        activity.startActivityForResult(addressIntent, requestAddressList);
    }

    /**
     * Only fromCheckout and isFirst vary here. This entry point always sends fromUpdateOrder false
     * and a null parentOrderId. The result returns under requestAddress.
     */
    public static void openAddress(Activity activity, MYAddress address, boolean fromCheckout, boolean isFirst) {
        Intent addressIntent = new Intent(activity, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ADDRESS", address);
        bundle.putBoolean("fromCheckout", fromCheckout);

        bundle.putBoolean("isFirst", isFirst);
        bundle.putBoolean("fromUpdateOrder", false);
        bundle.putString("parentOrderId", null);

        addressIntent.putExtras(bundle);
        activity.startActivityForResult(addressIntent, requestAddress);
    }

    /**
     * The checkout data travels as a Serializable under "CheckOut". The outcome returns under
     * requestCheckOut.
     */
    public static void openCheckOut(Activity activity, OrderCheckoutInfoContent result) {
        Intent checkoutIntent = new Intent(activity, CheckOutActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("CheckOut", result);
        checkoutIntent.putExtras(bundle);
        activity.startActivityForResult(checkoutIntent, requestCheckOut);
    }

    /**
     * Records the calling screen in targetClass before starting login, so that after login
     * relaunchAfterLogin brings the user back to this screen. Also sends RESIGTER = 2 to the login
     * screen.
     */
    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("RESIGTER", 2);
        LoginActivity.targetClass = activity.getClass();
        activity.startActivityForResult(intent, requestLogin);
    }

    /**
     * The order price is sent as a float under "price", so the coupon screen can work with the
     * amount to be paid. The selection returns under requestCoupon.
     */
    public static void openUseCoupon(Activity activity, float price) {
        Intent intent = new Intent(activity, UseCouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putFloat("price", price);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCoupon);
    }

    /**
     * The putExtra overload used here requires InvoiceInfo to be Serializable or Parcelable. The
     * edited invoice returns under requestInvoice.
     */
    public static void openInvoiceInput(Activity activity, CheckoutProductHolder.InvoiceInfo invoiceTitle) {
        Intent intent = new Intent(activity, InvoiceInputActivity.class);
        intent.putExtra("invoiceTitle", invoiceTitle);
        activity.startActivityForResult(intent, requestInvoice);
    }

    /**
     * CLEAR_TOP finishes every activity above an existing HomeActivity in the task and brings
     * HomeActivity forward. The "Tab" extra is added only for a non-null tab, so openHome sends no
     * tab at all.
     */
    public static void openHomeTab(Context context, HomeTab tab) {
        Intent intent = new Intent();
        intent.setClass(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (tab != null) {
            intent.putExtra("Tab", tab);
        }
        context.startActivity(intent);
    }

    public static void openHome(Context context) {
        openHomeTab(context, null);
    }

    /**
     * Shares requestPasswordChange with openResetPasswordMobile, so one result branch serves both
     * screens.
     */
    public static void openModifyPassword(Activity activity) {
        activity.startActivityForResult(new Intent(activity, ModifyPasswordActivity.class),
                requestPasswordChange);
    }

    public static void openResetPasswordMobile(Activity activity, String mobileNub) {
        Intent changePasswordIntent = new Intent(activity, ResetPasswordMobleActivity.class);
        changePasswordIntent.putExtra("mobile", mobileNub);
        activity.startActivityForResult(changePasswordIntent, requestPasswordChange);
    }

    /**
     * Started without a request code, so this screen sends no result to its caller.
     */
    public static void openResetPassword(Activity activity) {
        Intent changePasswordIntent = new Intent(activity, ResetPasswordActivity.class);
        activity.startActivity(changePasswordIntent);
    }

    /**
     * Falls back to LoginActivity when no target was recorded. CLEAR_TOP with SINGLE_TOP finishes
     * the screens above an existing instance of the target and hands it this intent through
     * onNewIntent instead of creating a new copy. Example: openLogin from CartActivity records
     * CartActivity; after login, this clears the login screen above the cart and sends the cart
     * from_login_success = true.
     */
    public static void relaunchAfterLogin(Context context) {
        if (LoginActivity.targetClass == null) {
            LoginActivity.targetClass = LoginActivity.class;
        }
        Intent intent = new Intent(context, LoginActivity.targetClass);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("from_login_success", true);
        context.startActivity(intent);
    }

    public static void openLoginFresh(Context context) {
        openLoginClearing(context, false);
    }

    /**
     * The target becomes the calling screen only when the context is an Activity and from_login is
     * false. Otherwise it is LoginActivity itself, so relaunchAfterLogin lands back on the login
     * screen. The NEW_TASK flag lets a non-Activity Context start this intent.
     */
    public static void openLoginClearing(Context context, boolean from_login) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if ((context instanceof Activity) && !from_login) {
            LoginActivity.targetClass = context.getClass();
        } else {
            LoginActivity.targetClass = LoginActivity.class;
        }
        context.startActivity(intent);
    }

    /**
     * Sends the paid amount, the order id and whether payment began at checkout. Nothing is
     * returned to the caller.
     */
    public static void openPaySuccess(Activity activity, String orderID, float value, boolean from) {
        Intent intent = new Intent(activity, PaySuccessActivity.class);
        intent.putExtra("PayValue", value);
        intent.putExtra("orderID", orderID);
        intent.putExtra("fromCheckout", from);
        activity.startActivity(intent);
    }

    /**
     * setResult must come before finish so the RESULT_OK and data reach the starter's
     * onActivityResult with the request code it used.
     */
    public static void finishWithResult(Activity activity, Intent data) {
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Sends the picture path, the audio length and the tag points. The list travels under the key
     * "tags".
     */
    public static void openPublishPicture(Activity activity, String picturePath, int audioLength, ArrayList<MYGifPoint> gifPoints) {
        Intent intent = new Intent(activity, PublishPictureActivity.class);
        intent.putExtra("PicturePath", picturePath);
        intent.putExtra("audioLength", audioLength);
        intent.putExtra("tags", gifPoints);
        activity.startActivity(intent);
    }

    /**
     * The account number is stored under "mobileNub" together with the verify code entered on the
     * previous step.
     */
    public static void openInputPassword(Activity activity, String AccountNub, String verifyCode) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra("mobileNub", AccountNub);
        intent.putExtra("verifyCode", verifyCode);
        activity.startActivity(intent);
    }

    /**
     * The whole product list is placed in the bundle as one Serializable under "list_item_info".
     */
    public static void openCheckOutProductList(Activity activity, ArrayList<MYCheckoutProductInfo> mList) {
        Intent intent = new Intent(activity, CheckOutProductListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("list_item_info", mList);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The subjectType decides what the screen lists. openSubjectByUser passes 1 or 2, and
     * openMySubjects uses 0 through its own intent.
     */
    private static void openCollectAndMeSubject(Context context, int subjectType, String nickname, String userid) {
        Intent intent = new Intent(context, CollectAndMeSubjectActivity.class);
        intent.putExtra("subjectType", subjectType);
        intent.putExtra("nickname", nickname);
        intent.putExtra("userid", userid);
        context.startActivity(intent);
    }

    /**
     * The coupon class is always vouchers, and only the type varies between callers.
     */
    public static void openCouponList(Context context, CouponApi.CouponType type) {
        Intent intent = new Intent(context, CouponListActivity.class);
        intent.putExtra("class", CouponApi.CouponClass.vouchers);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openScoreList(Context context)
    {
        Intent intent = new Intent(context, ScoreListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends subjectType 0 with no nickname or user id extras.
     */
    public static void openMySubjects(Context context) {
        Intent intent = new Intent(context, CollectAndMeSubjectActivity.class);
        intent.putExtra("subjectType", 0);
        context.startActivity(intent);
    }

    /**
     * Does nothing unless the context is an Activity, since this intent carries no NEW_TASK flag.
     */
    public static void openPawDetail(Context context, String subject_id) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, PawDetailActivity.class);
            intent.putExtra("subject_id", subject_id);
            context.startActivity(intent);
        }
    }

    /**
     * The list type enum is sent as a Serializable under "messageListType".
     */
    public static void openMessageList(Context context, MessageApi.MessageListType messageListType) {
        Intent intent = new Intent(context, MessgeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("messageListType", messageListType);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * NEW_TASK lets this start from any Context. CLEAR_TOP finishes screens above an
     * OrderListActivity already in the task, so the user returns to one order list showing the
     * requested status.
     */
    public static void openOrderList(Context context, OrderListApi.OrderListTypeStatus status) {
        Intent intent = new Intent(context, OrderListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderStatus", status);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity because of the cast, since the payment result returns under
     * requestPay.
     */
    public static void openPay(final Context context, CheckOutResult result, boolean isFromCheckout) {
        Intent intent = new Intent(context, MYPayActivity.class);
        intent.putExtra("CheckOut", result);
        intent.putExtra("fromCheckout", isFromCheckout);
        ((Activity) context).startActivityForResult(intent, requestPay);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP sends the new subject to a running HomeActivity through
     * onNewIntent. The from_camera_post flag marks where the subject came from.
     */
    public static void openHomeWithSubject(Context context, Serializable subject) {
        Intent intent = new Intent();
        intent.putExtra("subject", subject);
        intent.putExtra("from_camera_post", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the update screen. It is started without a request code, so no result comes back.
     */
    public static void openVersionUpdate(Activity albumActivity) {
        albumActivity.startActivity(new Intent(albumActivity, VersionUpdateActivity.class));
    }

    public static void openCart(Context context) {
        context.startActivity(new Intent(context, CartActivity.class));
    }

    /**
     * Following and fans share one screen. Here isFans is 0, and openFans sends 1 with the same
     * user id key.
     */
    public static void openFollowing(Context context, String userId) {
        Intent intent = new Intent(context, FansFollowActivity.class);
        intent.putExtra("isFans", 0);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    public static void openFans(Context context, String userId) {
        Intent intent = new Intent(context, FansFollowActivity.class);
        intent.putExtra("isFans", 1);
        intent.putExtra("user_id", userId);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null user. From an Activity, the edited data returns under
     * requestModifyUserInfo. From any other Context, the screen is started without a result.
     */
    public static void openModifyUserInfo(Context context, MYUser user) {
        if (user != null) {
            Intent intent = new Intent(context, ModifyUserInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("USER", user);
            intent.putExtras(bundle);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestModifyUserInfo);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Same as openProductDetailWithSku with a null sku, so the detail screen gets no preselected
     * variant.
     */
    public static void openProductDetail(Context context, String id) {
        openProductDetailWithSku(context, id, null);
    }

    public static void openProductDetailWithSku(Context context, String id, String sku) {
        Intent intent = new Intent(context, PetProductDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("sku", sku);
        context.startActivity(intent);
    }

    /**
     * The product id is sent under "sale_item_id" rather than "id".
     */
    public static void openProductShowComment(Context context, String id) {
        Intent intent = new Intent(context, ProductShowCommentActivity.class);
        intent.putExtra("sale_item_id", id);
        context.startActivity(intent);
    }

    /**
     * The ordered product is passed whole under "mOrderProductInfo" for the review screen.
     */
    public static void openProductComment(Context context, MYOrderProductInfo orderProductInfo) {
        Intent intent = new Intent(context, ProductCommentActivity.class);
        intent.putExtra("mOrderProductInfo", orderProductInfo);
        context.startActivity(intent);
    }

    public static void openProductSpecial(Context context, String specialId) {
        Intent intent = new Intent(context, ProductSpecialActivity.class);
        intent.putExtra("specialId", specialId);
        context.startActivity(intent);
    }

    /**
     * The pay type is stored under "ifSplit", and fromPaySuccessActivity is always false from this
     * entry point.
     */
    public static void openOrderDetail(Context context, String code, int payType) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("fromPaySuccessActivity", false);
        intent.putExtra("CODE", code);
        intent.putExtra("ifSplit", payType);
        context.startActivity(intent);
    }

    /**
     * Uses the same "CODE" key as openOrderDetail for the order code.
     */
    public static void openLogistics(Context context, String code) {
        Intent intent = new Intent(context, LogisticsActivity.class);
        intent.putExtra("CODE", code);
        context.startActivity(intent);
    }

    /**
     * The third-party login data is passed as a Serializable for the account-binding choice.
     */
    public static void openBindAccount(Context context, ThreeLoginParameters parameters) {
        Intent bindnewIntent = new Intent(context, BindAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ThreeLoginParameters", parameters);
        bindnewIntent.putExtras(bundle);
        context.startActivity(bindnewIntent);
    }

    /**
     * 绑定已存在的手机号　
     *
     * @param context
     * @param parameters
     * @param moblieNub
     */
    public static void openBindOldAccount(Context context, ThreeLoginParameters parameters, String moblieNub) {
        // Sends both the existing mobile number and the third-party login data in one bundle.
        Intent bindOldIntent = new Intent(context, BindOldAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("mobileNub", moblieNub);
        bundle.putSerializable("ThreeLoginParameters", parameters);
        bindOldIntent.putExtras(bundle);
        context.startActivity(bindOldIntent);
    }

    /**
     * The number is sent under "moblieNub", a different key from the "mobileNub" used by
     * openInputPassword, so the reading screen must use this spelling.
     */
    public static void openInputVerify(Activity activity, String moblieNub) {
        Intent intent = new Intent(activity, InputVerifyActivity.class);
        intent.putExtra("moblieNub", moblieNub);
        activity.startActivity(intent);
    }

    /**
     * Same parameters key as openBindAccount, aimed at the new-account screen.
     */
    public static void openBindNewAccount(Context context, ThreeLoginParameters parameters) {
        Intent intent = new Intent(context, BindNewAccountActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ThreeLoginParameters", parameters);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The result camera type returns the captured image to the caller under requestCamera.
     */
    public static void openCamera(Activity activity) {
        Intent cameraIntent = new Intent();
        cameraIntent.setClass(activity, CameraActivity.class);
        cameraIntent.putExtra("cameraType", ImageConfig.CameraSourceType.result);
        activity.startActivityForResult(cameraIntent, requestCamera);
    }

    /**
     * Uses the relocate camera type and passes the filter link under "url". The screen is started
     * without a request code, so nothing comes back.
     */
    public static void openCameraFilter(Activity activity) {
        Intent cameraIntent = new Intent();
        cameraIntent.setClass(activity, CameraActivity.class);
        cameraIntent.putExtra("cameraType", ImageConfig.CameraSourceType.relocate);
        cameraIntent.putExtra("url", "pritavel://camera.filter");
        activity.startActivity(cameraIntent);
    }

    public static void openScoreExchange(Context context) {
        Intent intent = new Intent(context, ScoreExchangeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sends only the subject id to the spokesman screen.
     */
    public static void openSpokeMan(Context context, String subjectId) {
        Intent intent = new Intent(context, SpokeManActivity.class);
        intent.putExtra("subjectId", subjectId);
        context.startActivity(intent);
    }

    /**
     * viewflag is always false from this entry point. Only the subject and user ids vary.
     */
    public static void openCommentList(Context context, String subjectId, String userId) {
        boolean viewFlag = false;
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("viewflag", viewFlag);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * Sends both the user id and the nickname to the personal space screen.
     */
    public static void openPersonalSpace(Context context, String userId, String nickname) {
        Intent intent = new Intent(context, PersonalSpaceActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickname", nickname);
        context.startActivity(intent);
    }

    /**
     * From an Activity, the choice returns under requestPetClass. From other Contexts, no result
     * can come back.
     */
    public static void openPetClass(Context context) {
        Intent intent = new Intent(context, PetClassActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestPetClass);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The id goes under "pet_class_id" and uses the same request code as openPetClass.
     */
    public static void openPetType(Context context, String petTypeID) {
        Intent intent = new Intent(context, PetTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pet_class_id", petTypeID);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestPetClass);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * A null user id, or one equal to the session's user id, shows the user's own subjects (type
     * 1). Anyone else's shows type 2. Example: with a session id of "42", "42" gives 1 and "7"
     * gives 2.
     */
    public static void openSubjectByUser(Context context, String nickname, String userId) {
        if (userId == null || userId.equals(UserSessionApi.getUserId())) {
            openCollectAndMeSubject(context, 1, nickname, userId);
        } else {
            openCollectAndMeSubject(context, 2, nickname, userId);
        }
    }

    public static void openSetting(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * Builds a market: details URI from the app's own package name. The catch covers devices with
     * no app that handles that scheme.
     */
    public static void openMarket(Activity context) {
        try {
            String packageName = context.getPackageName();
            String uri = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the guide screen with no extras and no result.
     */
    public static void openGuide(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    /**
     * The ad model is passed under "data" for the ad screen to display.
     */
    public static void openAdPost(Activity activity, AdPagesModel ad) {
        Intent intent = new Intent(activity, AdActivity.class);
        intent.putExtra("data", ad);
        activity.startActivity(intent);
    }

    /**
     * The sku is sent under the key "goodsId".
     */
    public static void openXiaonengMsg(Context context, String sku) {
        Intent intent = new Intent(context, XiaonengMsgActivity.class);
        intent.putExtra("goodsId", sku);
        context.startActivity(intent);
    }

    /**
     * Like openPetSearch, this overrides the transition with the "none" animation. The result
     * returns under requestInputMethod.
     */
    public static void openInputMethod(Activity activity) {
        activity.startActivityForResult(new Intent(activity, InputMethodActivity.class),
                requestInputMethod);
        activity.overridePendingTransition(R.anim.none, R.anim.none);
    }
}
