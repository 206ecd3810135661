/*
 * Turns the date picked in a DatePickerDialog into a zero-padded yyyy-MM-dd string and passes it
 * to the callback.
 */
package com.pritavel.pet.dialog;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.pritavel.pet.activity.ModifyUserInfoActivity;

final class DateSetListener implements DatePickerDialog.OnDateSetListener{
	final ModifyUserInfoActivity.ValueCallback callback;

	DateSetListener(ModifyUserInfoActivity.ValueCallback callback) {
		this.callback = callback;
	}

	@SuppressLint("NewApi")
	@Override
	public void onDateSet(DatePicker picker, int year, int monthOfYear,
			int dayOfMonth) {
		StringBuilder builder = new StringBuilder();
		builder.append(year).append("-");
		// monthOfYear is zero-based, so values below 9 give the one-digit months 1 to 9, which
		// need a leading zero; e.g. year 2015, monthOfYear 2, day 5 gives 2015-03-05.
		int month = monthOfYear < 9 ? 0 : 1;
		if (month == 0)
			builder.append("0");
		builder.append(monthOfYear + 1).append("-");
		if (dayOfMonth < 10)
			builder.append("0");
		// With a null callback the built string is dropped.
		if (callback != null) {
			callback.onResult(builder.append(dayOfMonth).toString());
		}
	}
}
