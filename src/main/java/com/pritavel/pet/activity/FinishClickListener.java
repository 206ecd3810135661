package com.pritavel.pet.activity;

import android.view.View;

/**
 * Closes the search screen on click.
 */
final class FinishClickListener implements View.OnClickListener
{
  final PetSearchSubjectActivity activity;
  
  FinishClickListener(PetSearchSubjectActivity paramPetSearchSubjectActivity)
  {
    this.activity = paramPetSearchSubjectActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
