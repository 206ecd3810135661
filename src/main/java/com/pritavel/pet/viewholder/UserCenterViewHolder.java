/*
 * Controller for the settings view tree of a BaseActivity. The constructor looks up each row,
 * reads the current user and the stored push setting, and fills the labels; rows react to taps
 * only after setListeners is called. Taps go through one switch to navigation, web pages, chat, a
 * call dialog, cache clearing or a logout confirmation. Logout runs through LogoutConfirmListener
 * and LogoutRequestCallback, which share this holder's requestPending flag and activity; that
 * callback and onActivityResult both use the static logout to clear local session state.
 */
package com.pritavel.pet.viewholder;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.pritavel.commons.ContextHolder;
import com.pritavel.commons.utils.DeviceInfo;
import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.commons.utils.ResourceUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.BaseActivity;
import com.pritavel.pet.api.NewsCountApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.cache.AppPrefs;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.cache.WeiboTokenPrefs;
import com.pritavel.pet.dialog.DialogHelper;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.image.ImageLoader;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.MYUser;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.uiwidget.MYTextViewUserCenter;
import com.pritavel.pet.uiwidget.RatioImageView;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.FileUtil;
import com.pritavel.pet.utils.ModelCache;
import com.pritavel.pet.utils.PageNavigator;

public final class UserCenterViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set by LogoutConfirmListener and cleared by LogoutRequestCallback so that only one logout
     * request runs at a time.
     */
    boolean requestPending;
    private RelativeLayout modifyUserInfo;
    private RatioImageView userIcon;
    private MYTextViewUserCenter modifyPassword;
    private MYTextViewUserCenter addressItem;
    /**
     * Package-private so the logout and cache helper classes can finish it or dismiss its loading
     * indicator.
     */
    BaseActivity activity;
    private ToggleButton pushSwitch;
    private MYTextViewUserCenter serviceItem;
    private MYTextViewUserCenter helpCenterItem;
    private MYTextViewUserCenter appraiseItem;
    private MYTextViewUserCenter versionItem;
    private MYTextViewUserCenter phoneOnlineItem;
    private MYTextViewUserCenter phoneItem;
    private MYTextViewUserCenter joinUsItem;
    private MYTextViewUserCenter clearCacheItem;
    private Button logoutButton;
    /**
     * Snapshot of the session user taken in the constructor; later clicks use this copy, while
     * refreshUserIcon reads the session again.
     */
    private MYUser user;
    private View rootView;
    private View modifyPasswordLine;

    public UserCenterViewHolder(BaseActivity activity, View view) {
        this.activity = activity;
        this.rootView = view;

        // May be null when no one is logged in; updateLabels and onActivityResult check for that
        // before loading the icon.
        this.user = UserSessionApi.getUser();
        this.modifyUserInfo = (RelativeLayout) this.rootView.findViewById(R.id.Modify_userinfo);
        this.userIcon = (RatioImageView) this.rootView.findViewById(R.id.settingUsericon);
        this.modifyPassword = (MYTextViewUserCenter) this.rootView.findViewById(R.id.modifyPassword);
        this.modifyPasswordLine = this.rootView.findViewById(R.id.modifypassword_line);
        this.addressItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.address);
        this.clearCacheItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.clear_cache);
        this.pushSwitch = (ToggleButton) this.rootView.findViewById(R.id.switchBtn);
        this.serviceItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.miya_service);
        this.helpCenterItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.helpcenter);
        this.appraiseItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.appraise);
        this.versionItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.version_info);
        this.phoneOnlineItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.phoneOnLine);
        this.phoneItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.phone);
        this.joinUsItem = (MYTextViewUserCenter) this.rootView.findViewById(R.id.joinus);
        this.logoutButton = (Button) this.rootView.findViewById(R.id.btn_loginOut);

        // The switch is set before setListeners attaches onCheckedChanged, so restoring the stored
        // value does not write it back to AppPrefs.
        if (AppPrefs.isMsgSwitchOn()) {
            this.pushSwitch.setChecked(true);
        } else {
            this.pushSwitch.setChecked(false);
        }

        updateLabels();
    }

    private void updateLabels() {
        // With no user, the icon view keeps whatever it already showed.
        if (this.user != null) {
            ImageLoader.load(this.user.getIcon(), this.userIcon);
        }
        // The change-password row and its divider show when there is no user, no login platform,
        // or the platform is "pritavel". Other platforms hide both.
        if (this.user == null || this.user.login_platform == null || this.user.login_platform.equals("pritavel")) {
            this.modifyPassword.setVisibility(View.VISIBLE);
            this.modifyPasswordLine.setVisibility(View.VISIBLE);
        } else {
            this.modifyPassword.setVisibility(View.GONE);
            this.modifyPasswordLine.setVisibility(View.GONE);
        }
        this.modifyPassword.setLaberName(ResourceUtils.getString(R.string.modify_password));
        this.serviceItem.setLaberName(ResourceUtils.getString(R.string.service));
        this.helpCenterItem.setLaberName(ResourceUtils.getString(R.string.helpcenter));
        this.appraiseItem.setLaberName(ResourceUtils.getString(R.string.appraise));
        this.versionItem.setLaberName(ResourceUtils.getString(R.string.about));
        MYTextViewUserCenter versionView = this.versionItem;
        String versionName = DeviceInfo.getVersionName();
        // The version name gets a V prefix, for example 2.3.1 becomes V2.3.1; an empty or null
        // name shows no value.
        versionView.setValue(!TextUtils.isEmpty(versionName) ? "V" + versionName : null);
        this.joinUsItem.setLaberName(ResourceUtils.getString(R.string.joinus));
        this.phoneOnlineItem.setLaberName(ResourceUtils.getString(R.string.phoneonline));
        this.phoneItem.setLaberName(ResourceUtils.getString(R.string.phone_line));
        this.phoneItem.setValue(ResourceUtils.getString(R.string.phone_tel));
        // getValue() exposes the value text view, so only the number, not the label, is tinted
        // with the app color.
        this.phoneItem.getValue().setTextColor(DisplayUtils.getColor(R.color.app_color));
        this.addressItem.setLaberName(ResourceUtils.getString(R.string.addresslist_title));
        this.clearCacheItem.setLaberName(ResourceUtils.getString(R.string.clear_cache));
        this.clearCacheItem.setHideRightDrawable();
    }

    /**
     * Clears local login state: model caches, the stored token, login prefs, the user session, the
     * app's notifications, and the news count with its last fetch time. It sends no request
     * itself; LogoutRequestCallback runs it after a successful logout request, and
     * onActivityResult runs it after a password change.
     */
    static void logout() {

        ModelCache.clearCaches();
        WeiboTokenPrefs.clearToken();
        LoginPrefs.clearLoginState();
        UserSessionApi.clearSession();
        ((NotificationManager) ContextHolder.getContext().getSystemService("notification")).cancelAll();
        NewsCountApi.clearNewsCount();
        NewsCountApi.resetLastFetchTime();
    }

    /**
     * The clear-cache row gets both a click, which deletes the caches, and a long click, which
     * shows their size.
     */
    public final void setListeners() {
        this.pushSwitch.setOnCheckedChangeListener(this);
        this.userIcon.setOnClickListener(this);
        this.modifyUserInfo.setOnClickListener(this);
        this.modifyPassword.setOnClickListener(this);
        this.appraiseItem.setOnClickListener(this);
        this.versionItem.setOnClickListener(this);
        this.logoutButton.setOnClickListener(this);
        this.serviceItem.setOnClickListener(this);
        this.phoneItem.setOnClickListener(this);
        this.joinUsItem.setOnClickListener(this);
        this.helpCenterItem.setOnClickListener(this);
        this.phoneOnlineItem.setOnClickListener(this);
        this.addressItem.setOnClickListener(this);
        this.clearCacheItem.setOnClickListener(this);
        this.clearCacheItem.setOnLongClickListener(new CacheSizeLongClickListener(this));
    }

    /**
     * Results with a code other than RESULT_OK are ignored.
     */
    public final void onActivityResult(int requestCode, int resultCode) {

        // After the profile editor returns, the icon is reloaded from the user captured at
        // construction, not from a fresh session read as refreshUserIcon does.
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestModifyUserInfo && this.user != null) {
            ImageLoader.load(this.user.getIcon(), this.userIcon);
        }
        // A changed password ends the local session: state is cleared, this screen finishes, and
        // the login page is opened with true passed as its second argument.
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestPasswordChange) {
            logout();
            this.activity.finish();
            PageNavigator.openLoginClearing(this.activity, true);
        }
        // This result only re-runs updateLabels, which refreshes the labels and the
        // change-password visibility from the stored user.
        if (resultCode == Activity.RESULT_OK && requestCode == PageNavigator.requestUnused) {
            updateLabels();
        }
    }

    public final void refreshUserIcon() {

        // Reads the session again, so the icon follows the current session user; when there is
        // none, the old image stays.
        MYUser user = UserSessionApi.getUser();
        if (user != null) {
            ImageLoader.load(user.getIcon(), this.userIcon);
        }
    }

    @Override

    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Each toggle, on or off, is saved at once.
        AppPrefs.setMsgSwitch(checked);
    }

    @Override

    public final void onClick(View view) {
        switch (view.getId()) {
            // Tapping either the avatar or the profile row opens the profile editor with the
            // cached user, which may be null.
            case R.id.settingUsericon:
            case R.id.Modify_userinfo:
                PageNavigator.openModifyUserInfo(this.activity, this.user);
                return;
            case R.id.modifyPassword:
                PageNavigator.openModifyPassword(this.activity);
                return;
            case R.id.address:
                PageNavigator.openAddressList(this.activity, (MYAddress) null);
                return;
            case R.id.clear_cache:
                // Both loading calls run before the deletion, which happens synchronously on this
                // thread.
                this.activity.showDefaultLoading();
                this.activity.showLoading("正在清除");
                FileUtil.deleteRecursively(this.activity.getCacheDir());
                // The external cache is deleted only when external storage is in the mounted
                // state.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    FileUtil.deleteRecursively(this.activity.getExternalCacheDir());
                }
                // ClearCacheRunnable dismisses the indicator 200 ms later, while the success toast
                // shows right away.
                this.clearCacheItem.postDelayed(new ClearCacheRunnable(this), 200);
                CommonUtils.showToast(R.string.clear_cache_success);
                return;
            case R.id.miya_service:
                PageNavigator.openWebPage(this.activity, ResourceUtils.getString(R.string.service_url), ResourceUtils.getString(R.string.service));
                return;
            case R.id.helpcenter:
                PageNavigator.openWebPage(this.activity, ResourceUtils.getString(R.string.helpcenter_url), ResourceUtils.getString(R.string.helpcenter));
                return;
            case R.id.appraise:
                PageNavigator.openMarket(this.activity);
                return;
            case R.id.phoneOnLine:
                ChatSupport.startChat();
                return;
            case R.id.phone:
                // The dialog gets the same support number string that is shown as the phone row's
                // value.
                DialogHelper.showCallServiceDialog(this.activity, ResourceUtils.getString(R.string.phone_tel));
                return;
            case R.id.joinus:
                PageNavigator.openWebPage(this.activity, ResourceUtils.getString(R.string.joinus_url), ResourceUtils.getString(R.string.joinus));
                return;
            case R.id.version_info:
                PageNavigator.openVersionUpdate(this.activity);
                return;
            case R.id.btn_loginOut:
                // Logout is sent only after confirmation: cancel has no action, and OK goes to
                // LogoutConfirmListener.
                MessageDialog messageDialog = new MessageDialog(this.activity, R.string.exit);
                messageDialog.setMessageResId(R.string.queexit);
                messageDialog.setNegativeAction(ResourceUtils.getString(R.string.cancel), null);
                messageDialog.setPositiveButton(ResourceUtils.getString(R.string.ok), new LogoutConfirmListener(this));
                messageDialog.show();
                return;
            default:
                return;
        }
    }
}
