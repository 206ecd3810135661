/*
 * Click handler that closes the reset password page by finishing its activity.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class ResetPasswordCloseListener implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordCloseListener(ResetPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
