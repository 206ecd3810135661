package com.pritavel.pet.activity;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.GetPetsTypeInfoDto;

/**
 * Loads pet class types, appending each response to what the adapter already holds.
 */
final class PetClassTypeCallback extends ApiCallback
{
  final PetClassActivity activity;
  
  PetClassTypeCallback(PetClassActivity paramPetClassActivity)
  {
    this.activity = paramPetClassActivity;
  }
  
  @Override
  public final void onNetworkFailure(VolleyError paramVolleyError)
  {
    activity.loadingView.showNetworkError();
  }
  
  @Override
  public final void onRequestError(BaseDTO paramBaseDTO)
  {
    activity.loadingView.showNetworkError();
  }
  
  @Override
  public final void onRequestSuccessEx(BaseDTO paramBaseDTO)
  {
    GetPetsTypeInfoDto localGetPetsTypeInfoDto = (GetPetsTypeInfoDto)paramBaseDTO;
    // A null response or null content shows the data the adapter already holds, or the empty view.
    if ((localGetPetsTypeInfoDto == null) || (localGetPetsTypeInfoDto.content == null)) {
      if (activity.adapter.isEmpty()) {
        activity.loadingView.showEmpty();
      } else {
        activity.loadingView.showContent();
      }
      return;
    }
    if (localGetPetsTypeInfoDto.content.pets_info != null) {
      activity.adapter.addMoreData(localGetPetsTypeInfoDto.content.pets_info);
    }
    // Checked after appending, so an empty response after earlier data still shows content.
    if (activity.adapter.isEmpty())
    {
      activity.loadingView.showEmpty();
      return;
    }
    activity.loadingView.showContent();
  }
}
