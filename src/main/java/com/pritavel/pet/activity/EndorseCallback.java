/*
 * Adds the endorsement returned after posting to the top of SpokeManActivity's list, switching the
 * page to content if needed. onRequestFinish runs the base handling, then dismisses loading.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.EndorseDto;

final class EndorseCallback extends ApiCallback {
    final SpokeManActivity activity;

    EndorseCallback(SpokeManActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequestFinish() {
        super.onRequestFinish();
        this.activity.dismissLoading();
    }

    @Override
    public final void onRequestSuccessEx(BaseDTO entityObj) {
        EndorseDto endorseDto = (EndorseDto) entityObj;
        if (endorseDto.content != null && endorseDto.content.endorse_info != null) {
            if (!this.activity.pageLoadingView.isContentShown()) {
                this.activity.pageLoadingView.showContent();
            }
            // Index 0 puts the new entry first. The list is changed through getData, so
            // notifyDataSetChanged is needed to redraw it.
            this.activity.adapter.getData().add(0, endorseDto.content.endorse_info);
            this.activity.adapter.notifyDataSetChanged();
            this.activity.footerLoadingView.setVisibility(View.GONE);
        }
    }
}
