/*
 * Loads a paw detail subject into the activity's head, action and track sections and its share
 * view. Then it toggles the action bar and the loading view depending on whether any section holds
 * data. Failures show a full-screen error only while all three sections are empty, and a toast
 * otherwise. Code 1107 is the one special case: it marks the request for a dialog and shows an
 * empty state with the server's alert text.
 */
package com.pritavel.pet.activity;

import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.PawDetailDTO;
import com.pritavel.pet.model.MYSubject;

final class PawDetailRequestCallback extends ApiCallback {

	final PawDetailActivity activity;

	PawDetailRequestCallback(PawDetailActivity activity) {
		this.activity = activity;
	}
	/**
	 * Returns true only for code 1107, the same code onRequestError turns into the empty state.
	 */
	@Override
	protected final boolean needShowDialog(int code) {
		return code == 1107;
	}

	@Override
	public final void onNetworkFailure(VolleyError error) {
		// With data already on screen, a toast keeps that data visible instead of covering it with
		// the error view.
		if (activity.headView.isEmpty() && activity.pawTrackView.isEmpty()
				&& activity.actionView.isEmpty()) {
			activity.loadingView.showNetworkError();
		} else {
			showNetworkErrorToast();
		}
	}

	@Override
	public final void onRequestError(BaseDTO error) {
		// Code 1107 is checked first, so its empty state with error.alert replaces the screen even
		// when sections already hold data.
		if (error.code == 1107) {
			activity.loadingView.setEmptyText(error.alert);
			activity.loadingView.showEmpty();
		} else if (activity.headView.isEmpty() && activity.pawTrackView.isEmpty()
				&& activity.actionView.isEmpty()) {
			activity.loadingView.showNetworkError();
		} else {
			showNetworkErrorToast();
		}
	}

	@Override
	public final void onRequestFinish() {
		// The refresh spinner stops here, separately from the state changes in the other
		// callbacks.
		activity.refreshLayout.onRefreshComplete();
	}

	@Override
	public final void onRequestSuccessEx(final BaseDTO response) {
		PawDetailDTO result = (PawDetailDTO) response;
		// A null result or content skips binding, but the visibility check below still runs, so a
		// screen with nothing bound shows the empty state.
		if (result != null && result.content != null) {
			MYSubject subjectDtoInfo = result.content.subject_info;
			// The share entry and all three sections receive the same subject together, so they
			// never mix subjects.
			if (subjectDtoInfo != null) {
				activity.headView.bind(subjectDtoInfo);
				activity.shareView.setMYSubject(subjectDtoInfo);
				activity.shareView.setVisibility(View.VISIBLE);
				activity.actionView.bind(subjectDtoInfo);
				activity.pawTrackView.bindDetail(subjectDtoInfo);
			}
		}

		// If all three sections are still empty, the action bar is hidden and the empty state
		// shows.
		if (activity.headView.isEmpty() && activity.pawTrackView.isEmpty()
				&& activity.actionView.isEmpty()) {
			activity.actionBar.setVisibility(View.GONE);
			activity.loadingView.showEmpty();
		} else {
			// These checks change the action bar and the loading view only when they are not
			// already in the wanted state, so a repeated refresh leaves a visible screen as it is.
			if (activity.actionBar.getVisibility() == View.GONE) {
				activity.actionBar.setVisibility(View.VISIBLE);
			}
			if (!activity.loadingView.isContentShown()) {
				activity.loadingView.showContent();
			}
		}
	}
}
