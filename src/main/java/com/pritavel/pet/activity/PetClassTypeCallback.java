/*
 * Loads pet type info for the pet class screen and switches its loading view between the network
 * error, empty and content states. Network failures and request errors both show the network error
 * view, whatever the adapter already holds. A successful response hands pets_info to the adapter's
 * addMoreData. The view then shows content if the adapter holds anything, or the empty view if it
 * holds nothing.
 */
package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;

final class PetClassTypeCallback extends ApiCallback
{
  final PetClassActivity activity;
  
  PetClassTypeCallback(PetClassActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError error)
  {
    activity.loadingView.showNetworkError();
  }
  
  @Override
  public final void onRequestError(BaseDTO dto)
  {
    activity.loadingView.showNetworkError();
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO dto)
  {
    GetPetsTypeInfoDto petsTypeInfoDto = (GetPetsTypeInfoDto)dto;
    // A null response or null content shows the data the adapter already holds, or the empty view.
    if ((petsTypeInfoDto == null) || (petsTypeInfoDto.content == null)) {
      if (activity.adapter.isEmpty()) {
        activity.loadingView.showEmpty();
      } else {
        activity.loadingView.showContent();
      }
      return;
    }
    if (petsTypeInfoDto.content.pets_info != null) {
      // A null pets_info skips this call, so the adapter keeps its earlier data.
      activity.adapter.addMoreData(petsTypeInfoDto.content.pets_info);
    }
    if (activity.adapter.isEmpty())
    {
      activity.loadingView.showEmpty();
      return;
    }
    activity.loadingView.showContent();
  }
}
