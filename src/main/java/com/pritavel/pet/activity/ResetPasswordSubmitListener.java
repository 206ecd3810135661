/*
 * Requests a verification code for the entered account. Input that is empty after trimming shows
 * the no-account toast. Otherwise the untrimmed text is stored as mobile before requestVerifyCode
 * runs.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.CommonUtils;

final class ResetPasswordSubmitListener implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordSubmitListener(ResetPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    if (activity.accountInput.getContent().trim().length() > 0)
    {
      activity.mobile = activity.accountInput.getContent();
      activity.requestVerifyCode();
      return;
    }
    CommonUtils.showToast(R.string.account_no);
  }
}
