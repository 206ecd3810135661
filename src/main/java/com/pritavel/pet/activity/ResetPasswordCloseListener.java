package com.pritavel.pet.activity;

import android.view.View;

/**
 * Closes the reset password screen on click.
 */
final class ResetPasswordCloseListener implements View.OnClickListener
{
  final ResetPasswordActivity activity;
  
  ResetPasswordCloseListener(ResetPasswordActivity paramResetPasswordActivity)
  {
    this.activity = paramResetPasswordActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
