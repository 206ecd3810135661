/*
 * Click handler that closes the search subject page by finishing its activity, whichever view was
 * clicked.
 */
package com.pritavel.pet.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener
{
  final PetSearchSubjectActivity activity;
  
  FinishClickListener(PetSearchSubjectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    activity.finish();
  }
}
