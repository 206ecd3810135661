/*
 * Linear layout manager that ignores the height spec. It sizes its RecyclerView to the width the
 * parent offers and to the height of a single item_like_promote layout, so the list is one promote
 * item tall. itemHeight stays null until the first onMeasure call fills it.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.pritavel.commons.utils.DisplayUtils;
import com.pritavel.pet.R;

final class FixedHeightLinearLayoutManager extends LinearLayoutManager
{
  private Integer itemHeight;
  final PetSearchSubjectActivity activity;
  
  FixedHeightLinearLayoutManager(PetSearchSubjectActivity activity, Context context)
  {
    super(context);
    this.activity = activity;
  }
  
  @Override
  public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec)
  {
    int width = View.MeasureSpec.getSize(widthSpec);
    // height is measured once from an inflated promote item
    if (itemHeight == null)
    {
      View itemView = LayoutInflater.from(activity).inflate(R.layout.item_like_promote, null);
      itemHeight = DisplayUtils.getViewHeight(itemView);
    }
    // Only the spec's size is used for the width; its mode is not consulted.
    setMeasuredDimension(width, itemHeight.intValue());
  }
}
