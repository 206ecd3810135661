/*
 * Carries the generic type ArrayList<AdPagesModel> so Gson can deserialize the stored ad list.
 */
package com.pritavel.pet.cache;

import com.google.gson.reflect.TypeToken;
import com.pritavel.pet.model.AdPagesModel;

import java.util.ArrayList;

final class AdPagesListType extends TypeToken<ArrayList<AdPagesModel>> {
}
