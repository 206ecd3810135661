/*
 * When a paste type is picked, marks that position as selected and refills the paster list with
 * the pastes that pasteMap holds for the type's id. A selection reported with saved set to true is
 * ignored.
 */
package com.pritavel.pet.activity;

import com.pritavel.pet.adapter.PasteTypeAdapter;
import com.pritavel.pet.model.MYPasteType;

import java.util.ArrayList;

final class CameraFilterSelectListener implements PasteTypeAdapter.OnPasteTypeSelectListener {
    final CameraFilterActivity activity;

    CameraFilterSelectListener(CameraFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(boolean saved, int position) {
        if (saved) return;
        activity.pasterTypeAdapter.selectPosition(position);
        String pasterTypeId = ((MYPasteType) activity.pasterTypeAdapter.getData().get(position)).id;
        // If pasteMap has no entry for the id, Map.get returns null and setItems receives null.
        activity.pasterAdapter.setItems((ArrayList) activity.pasteMap.get(pasterTypeId));
        activity.pasterAdapter.notifyDataSetChanged();
    }
}
