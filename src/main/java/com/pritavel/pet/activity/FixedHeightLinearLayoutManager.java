package com.pritavel.pet.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

/**
 * Measures the list at the given width and at the height of one promote item, regardless of its
 * children.
 */
final class FixedHeightLinearLayoutManager extends LinearLayoutManager
{
  private Integer itemHeight;
  final PetSearchSubjectActivity activity;
  
  FixedHeightLinearLayoutManager(PetSearchSubjectActivity paramPetSearchSubjectActivity, Context paramContext)
  {
    super(paramContext);
    this.activity = paramPetSearchSubjectActivity;
  }
  
  @Override
  public final void onMeasure(RecyclerView.Recycler paramRecycler, RecyclerView.State paramState, int paramInt1, int paramInt2)
  {
    // Only the size of the width spec is used, and its mode is ignored.
    paramInt1 = View.MeasureSpec.getSize(paramInt1);
    // height is measured once from an inflated promote item
    if (itemHeight == null)
    {
      View localView = LayoutInflater.from(activity).inflate(R.layout.item_like_promote, null);
      itemHeight = DisplayUtils.getViewHeight(localView);
    }
    // The cached height is reused on every later pass, so the list height never changes after the
    // first measure.
    setMeasuredDimension(paramInt1, itemHeight.intValue());
  }
}
