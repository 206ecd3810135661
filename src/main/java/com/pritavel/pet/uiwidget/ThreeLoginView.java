/*
 * Builds its children in code: a one-pixel line and a row of three text buttons. A tap hands the
 * activity and this view to the matching platform's login helper. OauthLoginSuccess turns the
 * resulting token and user into ThreeLoginParameters and asks the server about the open id. WeChat
 * differs: its code arrives through weixinReceiver, which passes it to WeiXinLoginApi with this
 * view as listener. The static weixinLoginView is the only state shared between instances.
 */
package com.pritavel.pet.uiwidget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.QQLoginApi;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.api.UserSessionApi;
import com.pritavel.pet.api.WeiXinLoginApi;
import com.pritavel.pet.api.WeiboSsoLogin;
import com.pritavel.pet.cache.LoginPrefs;
import com.pritavel.pet.dto.ThreeLoginDto;
import com.pritavel.pet.model.AuthToken;
import com.pritavel.pet.model.AuthUser;
import com.pritavel.pet.model.OauthListener;
import com.pritavel.pet.model.OauthLoginListener;
import com.pritavel.pet.model.QQToken;
import com.pritavel.pet.model.QQUserInfo;
import com.pritavel.pet.model.ThreeLoginParameters;
import com.pritavel.pet.model.WeiBoToken;
import com.pritavel.pet.model.WeiBoUserInfo;
import com.pritavel.pet.model.WeiXinToken;
import com.pritavel.pet.service.ChatSupport;
import com.pritavel.pet.utils.PageNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ, WeChat and Weibo sign-in buttons under a divider line. A finished sign-in asks the server
 * whether the platform's open id is bound to an account: then that account is logged in; else the
 * account binding page opens with the open id, nickname and icon. The WeChat code comes in
 * as a local broadcast ACTION_WEIXIN_LOGIN with the extra "code"; only the view whose WeChat button
 * started the sign-in answers it, once (WeChat's code can be traded once).
 */
public class ThreeLoginView extends LinearLayout implements View.OnClickListener, OauthListener, OauthLoginListener {
    public static final String ACTION_WEIXIN_LOGIN = "com.pritavel.pet.action.WEIXIN_LOGIN";

    private final View topLine;
    private final TextView qqButton, weixinButton, weiboButton;
    /** The view whose WeChat button started the sign-in last: only it answers the code, once. */
    private static ThreeLoginView weixinLoginView;
    /**
     * Registered through LocalBroadcastManager, so it hears only broadcasts sent inside this app.
     */
    private final BroadcastReceiver weixinReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every registered view gets the broadcast; only the one that started the WeChat
            // sign-in goes on.
            if (weixinLoginView != ThreeLoginView.this) {
                return;
            }
            // The mark is cleared before the token call, so a second broadcast finds no match and
            // returns.
            weixinLoginView = null;
            WeiXinLoginApi.getAccessToken(intent.getStringExtra("code"), ThreeLoginView.this);
        }
    };

    public ThreeLoginView(Context context) {
        this(context, null);
    }

    public ThreeLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        topLine = new View(context);
        topLine.setBackgroundColor(DisplayUtils.getColor(R.color.line_color));
        addView(topLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        qqButton = addButton(row, "QQ");
        weixinButton = addButton(row, "微信");
        weiboButton = addButton(row, "微博");
        // The receiver stays registered for the life of the view; setCancelReceiver is the only
        // place here that unregisters it.
        LocalBroadcastManager.getInstance(context).registerReceiver(weixinReceiver, new IntentFilter(ACTION_WEIXIN_LOGIN));
    }

    private TextView addButton(LinearLayout row, String label) {
        TextView button = new TextView(getContext());
        button.setText(label);
        // 15 dp of padding on every side makes the tap area larger than the label.
        int pad = DisplayUtils.dp2px(15);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(this);
        row.addView(button);
        return button;
    }

    public void showTopDescLine(boolean show) {
        topLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setWeiBoCallbackData(int requestCode, int resultCode, Intent data) {
        WeiboSsoLogin.handleAuthResult(requestCode, resultCode, data);
    }

    /**
     * Also clears the static mark if this view holds it, so a later code is not taken by this view
     * and the static field no longer refers to it.
     */
    public void setCancelReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(weixinReceiver);
        if (weixinLoginView == this) {
            weixinLoginView = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The context must be an Activity; otherwise this cast throws on any tap.
        Activity activity = (Activity) getContext();
        if (v == qqButton) {
            // The QQ and Weibo helpers are each set up with the activity right before their login
            // call.
            QQLoginApi.getTencent(activity);
            QQLoginApi.loginQQ(activity, this, this);
        } else if (v == weixinButton) {
            WeiXinLoginApi.init();
            // The mark is set before startLogin, so the code broadcast that follows finds this
            // view. A tap on another view's WeChat button moves the mark there.
            weixinLoginView = this;
            WeiXinLoginApi.startLogin();
        } else if (v == weiboButton) {
            WeiboSsoLogin.createSsoHandler(activity);
            WeiboSsoLogin.authorize(activity, this, this);
        }
    }

    /**
     * OauthSuccess, OauthFail, OauthCancel and OauthLoginFail do nothing, so a failed or cancelled
     * sign-in leaves the view as it was.
     */
    @Override
    public void OauthSuccess(Object object) {
    }

    @Override
    public void OauthFail(Object object) {
    }

    @Override
    public void OauthCancel(Object object) {
    }

    @Override
    public void OauthLoginSuccess(AuthToken token, AuthUser user) {
        // The token's class picks the platform type and the field that holds its open id:
        // getOpenid for QQ, uid for Weibo, openid for WeChat.
        ThreeLoginParameters params = new ThreeLoginParameters();
        if (token instanceof QQToken) {
            params.type = UserApi.ThreeLoginType.qq;
            params.open_id = ((QQToken) token).getOpenid();
        } else if (token instanceof WeiBoToken) {
            params.type = UserApi.ThreeLoginType.weibo;
            params.open_id = ((WeiBoToken) token).uid;
        } else if (token instanceof WeiXinToken) {
            params.type = UserApi.ThreeLoginType.weixin;
            params.open_id = ((WeiXinToken) token).openid;
        }
        // Nickname is taken only from QQ or Weibo user info, and the icon only from QQ; other user
        // types set neither here.
        if (user instanceof QQUserInfo) {
            params.nickName = ((QQUserInfo) user).nickname;
            params.icon = ((QQUserInfo) user).figureurl_qq_2;
        } else if (user instanceof WeiBoUserInfo) {
            params.nickName = ((WeiBoUserInfo) user).name;
        }
        // A final copy, so the anonymous callback can read it.
        final ThreeLoginParameters parameters = params;
        Map<String, Object> map = new HashMap<>();
        map.put("open_id", params.open_id);
        // The server gets the open id and the toString form of the type.
        map.put("type", params.type.toString());
        UserApi.enqueue("https://api.service.example/account/thirdLogin/", ThreeLoginDto.class, new ApiCallback<ThreeLoginDto>() {
            @Override
            public void onRequestSuccessEx(ThreeLoginDto dto) {
                // Only a bound account that comes with user info logs in: the session is saved,
                // the login state is set to 1, and then PageNavigator.relaunchAfterLogin and
                // ChatSupport.loginUser run in that order. Missing content, an unbound id or
                // missing user info all lead to the binding page.
                if (dto.content != null && dto.content.is_binded && dto.content.user_info != null) {
                    UserSessionApi.saveSession(dto.content.user_info);
                    LoginPrefs.setLoginState(Integer.valueOf(1));
                    PageNavigator.relaunchAfterLogin(getContext());
                    ChatSupport.loginUser();
                } else {
                    // The binding page gets the same parameters built above, with nickname and
                    // icon when they are known.
                    PageNavigator.openBindAccount(getContext(), parameters);
                }
            }
        }, map);
    }

    @Override
    public void OauthLoginFail() {
    }
}
