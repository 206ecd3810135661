/*
 * Fills the search page's history view with hot words from the server and picks what the page
 * shows. The hot words are set only when the response, its content and the hot_word list are all
 * non-null. If the history view still holds no hot words afterwards, the page shows its empty
 * view.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.HotWordDTO;

final class HotWordCallback extends ApiCallback
{
  final PetSearchSubjectActivity activity;
  
  HotWordCallback(PetSearchSubjectActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    HotWordDTO hotWordDto = (HotWordDTO)dto;
    if ((hotWordDto != null) && (hotWordDto.content != null) && (hotWordDto.content.hot_word != null)) {
      activity.historyView.setHotWords(hotWordDto.content.hot_word);
    }
    if (activity.historyView.hasNoHotWords())
    {
      activity.pageLoadingView.showEmpty();
      return;
    }
    // The hot words live in the page's other view (with the history), not in the result list.
    if (!activity.pageLoadingView.isOtherViewShown()) {
      activity.pageLoadingView.showOtherView();
    }
  }
}
