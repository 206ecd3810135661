/*
 * Loads the tag categories for a picture post into the activity's labelMap, keyed by category
 * name, with each category's labels as the value. needShowError is overridden to return false for
 * this request.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.LabelListDto;

import java.util.ArrayList;

final class LabelListCallback extends ApiCallback
{
  final PublishPictureActivity activity;
  
  LabelListCallback(PublishPictureActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  protected final boolean needShowError()
  {
    return false;
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    LabelListDto labelListDto = (LabelListDto)dto;
    if (labelListDto != null)
    {
      // The map is cleared whenever a non-null response arrives, even one with no categories. The
      // custom tag area is made visible only when at least one category was read.
      activity.labelMap.clear();
      ArrayList<LabelListDto.LabelSortListData> sorts = labelListDto.getData();
      if ((sorts != null) && (!sorts.isEmpty()))
      {
        int i = sorts.size();
        for (int j = 0; j < i; j++)
        {
          LabelListDto.LabelSortListData sort = sorts.get(j);
          // A later category with the same name replaces the earlier one's labels.
          activity.labelMap.put(sort.category.name, sort.labels);
        }
        activity.customTagLayout.setVisibility(View.VISIBLE);
      }
    }
  }
}
