/*
 * Static factory for the app's dialogs. Most methods build a MessageDialog from a title resource,
 * attach one of this package's listener classes to its buttons and show it at once. The listener
 * then finishes the activity, navigates, or calls back into the activity when a button is pressed.
 * showDatePicker wraps a DatePickerDialog that is limited to dates from the start of 2000 up to
 * now and hides one column. showCallServiceDialog puts a custom layout into an AlertDialog.
 */
package com.pritavel.pet.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.pritavel.pet.R;
import com.pritavel.pet.activity.ModifyUserInfoActivity;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.ThreeLoginParameters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DialogHelper
{
    /**
     * 在视图树中递归查找第一个DatePicker
     */
    private static DatePicker findDatePicker(ViewGroup group)
    {
        // A null group yields null. The search is depth-first in child order, so the first
        // DatePicker reached in pre-order is returned.
        if (group != null) {
            for (int i = 0, j = group.getChildCount(); i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    return (DatePicker) child;
                }
                else if (child instanceof ViewGroup) {
                    DatePicker result = findDatePicker((ViewGroup) child);
                    if (result != null)
                        return result;
                }
            }
        }
        return null;
    }

    /**
     * 提示框，点击后仅关闭提示框
     * 
     * @param activity
     */
    public static void showOutfiveTip(Activity activity)
    {
        // Mode 0 makes FinishActivityListener only cancel the dialog and keep the activity open.
        showOutfiveTipWithMode(activity, 0);
    }

    /**
     * 提示框，mode为1时点击后同时关闭页面
     */
    public static void showOutfiveTipWithMode(Activity activity, int mode)
    {
        MessageDialog tipDialog = new MessageDialog(activity, R.string.outfive);
        tipDialog.setMessage(activity.getString(R.string.outfive_text));
        // Only mode 1 finishes the activity. Any other value just cancels the dialog.
        tipDialog.setNegativeButton(activity.getString(R.string.I_get_it), new FinishActivityListener(mode, activity, tipDialog));
        tipDialog.show();
    }

    /**
     * 重新登录
     */
    public static void showReloginDialog(Activity activity, Intent intent)
    {
        MessageDialog loginDialog = new MessageDialog(activity, R.string.Againlogin);
        loginDialog.setNegativeButton(activity.getString(R.string.aLogin), new LogoutClickListener(activity, intent));
        // With both outside touch and cancel disabled, the button is the only way out. It logs out
        // and finishes the activity with the given intent as the result.
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        // The key listener returns true only for the search key, consuming it. Every other key
        // gets the default handling.
        loginDialog.setOnKeyListener(new SearchKeyLockListener());
        loginDialog.show();
    }
    
    /**
     * 年月选择弹窗
     * @param activity
     * @param callback 选择的回调函数
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void showDatePicker(Activity activity, ModifyUserInfoActivity.ValueCallback callback,String birthday)
    {
    	// With no birthday, the picker starts at January of the current year: the string becomes
    	// the current year followed by -01.
    	if (TextUtils.isEmpty(birthday)) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy");
			birthday = s.format(new Date()) + "-01";
		}
    	int intVersion = Build.VERSION.SDK_INT;
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		// Parsing with yyyy-MM sets the day to 1; e.g. 2015-03 gives year 2015, month 2
		// (zero-based) and day 1. If parsing throws, year, month and day keep today's values.
		if (!TextUtils.isEmpty(birthday)) {
			SimpleDateFormat s = new SimpleDateFormat("yyyy-MM");
			try {
				c.setTime(s.parse(birthday));
				year = c.get(Calendar.YEAR);
				month = c.get(Calendar.MONTH);
				day = c.get(Calendar.DATE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DatePickerDialog picker = new DatePickerDialog(activity,new DateSetListener(callback), year, month, day);
		// getDatePicker, setMinDate and setMaxDate exist from API 11, hence the check. The allowed
		// range runs from the start of 2000 to the current moment.
		if (intVersion >= 11) {
			DatePicker datePicker = picker.getDatePicker();
			Calendar c1 = Calendar.getInstance();
			c1.setTime(new Date());
			// 设置最大日期
			long maxDate = c1.getTimeInMillis();
			// 设置最小日期
			Calendar minCal = Calendar.getInstance(Locale.CHINA);
			// clear() resets the time fields, so the minimum is midnight instead of the current
			// time of day.
			minCal.clear();
			int currentYear = 2000;
			// Calendar months are zero-based, so 0 means January.
			minCal.set(currentYear, 0, 1);
			long minDate = minCal.getTime().getTime();
			datePicker.setMinDate(minDate);
			datePicker.setMaxDate(maxDate);
		}
		// The search below runs after show(), by which point the dialog has built its content
		// views.
		picker.show();
		Window dialogWindow = picker.getWindow();
		ViewGroup viewGroup = (ViewGroup) dialogWindow.getDecorView();
		DatePicker mSpinners = DialogHelper.findDatePicker(viewGroup);
		if (mSpinners != null) {
			// 隐藏第三个选择列
			ViewGroup group = (ViewGroup) mSpinners.getChildAt(0);
			// Relies on the nesting picker, then its first child, then that child's first child.
			// That container must have at least three children; index 2 is the third column.
			group = (ViewGroup) group.getChildAt(0);
			group.getChildAt(2).setVisibility(View.GONE);
		}
    }
    
    /**
	 * 校验申请提交弹窗
	 * @param phone
	 */
	public static void showVerifyDialog(Activity activity,String phone){
		MessageDialog verifyDialog = new MessageDialog(activity, R.string.faverify);
		// The message joins the detail text, the phone number and the note text with no
		// separators.
		verifyDialog.setMessage(activity.getString(R.string.detiverify) + phone + activity.getString(R.string.zhuyi));
		// The listener gets the dialog itself so it can cancel it after navigating.
		verifyDialog.setNegativeButton(activity.getString(R.string.I_get_it), new ConfirmVerifyListener(activity, phone, verifyDialog));
		verifyDialog.show();
	}
    
    /**
     * 第三方登录绑定弹窗
     * @param parameters
     * @param phone
     */
	public static void showBindDialog(Activity activity,String phone,ThreeLoginParameters parameters){
		MessageDialog bindPone = new MessageDialog(activity, R.string.bind_tip);
		bindPone.setNegativeAction(activity.getString(R.string.cancel), null);
		// Go to bind cancels this dialog, opens the bind page with the third-party login
		// parameters and phone, and finishes the current activity.
		bindPone.setPositiveButton(activity.getString(R.string.go_bind), new ThreeLoginBindListener(bindPone, activity, parameters, phone));
		bindPone.show();
	}
	
	/**
     * 地址校验弹窗
     * 
     * @param activity
     */
    public static void showAddressTip(MYAddress address, Activity activity)
    {
        MessageDialog addressWindows = new MessageDialog(activity, R.string.addresstips);
        addressWindows.setMessageResId(R.string.address_tip);
        // OK dismisses the dialog and calls AddressActivity.validateAddress, so the activity
        // passed in must be an AddressActivity.
        addressWindows.setPositiveButton(activity.getResources().getString(R.string.ok), new AddressConfirmListener(activity, address));
        addressWindows.setNegativeAction(activity.getResources().getString(R.string.cancel), new DismissClickListener());
        addressWindows.show();
    }

   	/**
   	 * 重试弹窗，确定后关闭页面
   	 * */
    public static void showRetryDialog(Activity activity){
		MessageDialog bindPone = new MessageDialog(activity,R.string.chongxin);
		bindPone.setNegativeAction(activity.getString(R.string.cancel), null);
		// OK finishes the activity through ExitActivityListener.
		bindPone.setPositiveButton(activity.getString(R.string.ok), new ExitActivityListener(activity));
		bindPone.show();
    }
  

    /**
     * 手机号提示弹窗，确定后将号码填入登录页
     * @param phone 手机号码
     */
    public static void showPhoneNotUseDialog(Activity activity,String phone){
    	MessageDialog bindPone = new MessageDialog(activity, R.string.phone_nouse_tip);
		bindPone.setNegativeAction(activity.getString(R.string.cancel), null);
		// OK cancels the dialog. Only when the activity is a LoginActivity does it also store the
		// phone as the account and switch to the login tab.
		bindPone.setPositiveButton(activity.getString(R.string.ok), new SetLoginPhoneListener(bindPone, activity, phone));
		bindPone.show();
    }
    
    /**
     * 退出页面确认弹窗
     */
    public static void showExitDialog(Activity activity){
		MessageDialog exitWindows = new MessageDialog(activity, R.string.cha);
		exitWindows.setNegativeAction(activity.getString(R.string.cancel), null);
		// OK finishes the activity through CancelExitListener.
		exitWindows.setPositiveButton(activity.getString(R.string.ok), new CancelExitListener(activity));
		exitWindows.show();
    }
    
    
    /**
    * 拨打服务热线提示弹窗
    */
    public static void showCallServiceDialog(Activity activity,String phone){
    	AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// show() comes before setContentView because an AlertDialog installs its own content while
		// being shown. Setting the layout afterwards replaces that content with dialog_service.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_service);
		// The buttons are looked up in the window once the custom layout is in place.
		Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
		// OK cancels the dialog and dials the phone; cancel only cancels it.
		btn_ok.setOnClickListener(new DialPhoneListener(dialog, phone,activity));
		btn_cancel.setOnClickListener(new DismissDialogListener(dialog));
    }
    
    /**
     * Confirmation for cancelling an account binding: OK finishes the activity through
     * CancelBindExitListener.
     */
    public static void showCancelBindDialog(Activity activity){
    	MessageDialog cancelBindDialog = new MessageDialog(activity, R.string.cancel_bind_account);
        cancelBindDialog.setMessageResId(R.string.cancel_bind_title);
        cancelBindDialog.setNegativeAction(activity.getString(R.string.cancel), null);
        cancelBindDialog.setPositiveButton(activity.getString(R.string.ok), 
        		new CancelBindExitListener(activity));
        cancelBindDialog.show();
    }
    
    /**
     * 重新登录
     */
    public static void showLoginAgainDialog(Activity activity)
    {
        MessageDialog loginDialog = new MessageDialog(activity, R.string.Againlogin);
        // Unlike showReloginDialog, this button sends no logout request. It dismisses the dialog
        // and brings LoginActivity to the top.
        loginDialog.setNegativeButton(activity.getString(R.string.aLogin), new StartLoginListener(activity));
        // Not cancelable, so the button is the only exit; the key listener consumes the search
        // key.
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setCancelable(false);
        loginDialog.setOnKeyListener(new SearchKeyBlockListener());
        loginDialog.show();
    }
    
}
