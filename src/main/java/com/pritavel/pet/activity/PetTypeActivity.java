/*
 * Shows a grid of pet types for the class id passed as pet_class_id, starting in the loading state
 * and asking UserApi for the types with a PetTypeCallback. onEventErrorRefresh sends the same
 * request again.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PetTypeAdapter;
import com.pritavel.pet.api.UserApi;

public class PetTypeActivity extends BaseActivity {
	private String petClassId;
	PetTypeAdapter petTypeAdapter;
	private GridView gridView;
	PageLoadingView pageLoadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_type);
		// Null if the intent lacks the extra; it is passed to UserApi as it is.
		petClassId=getIntent().getStringExtra("pet_class_id");
		pageLoadingView = (PageLoadingView) findViewById(R.id.page_view);
		pageLoadingView.subscribeRefreshEvent(this);
		gridView = (GridView) findViewById(R.id.list);
		initHeader();
		// The grid is the content that pageLoadingView shows in place of the loading state.
		pageLoadingView.setContentView(gridView);
		petTypeAdapter = new PetTypeAdapter(this);
		gridView.setAdapter(petTypeAdapter);
		pageLoadingView.showLoading();
		loadPetTypes();
	}
	@Override
	public final void initHeader() {
		super.initHeader();
		header.getRightButton().setVisibility(View.GONE);
		header.getTitleTextView().setText("宠物品种");
	}
	private void loadPetTypes() {
		UserApi.getPetsTypeInfo(petClassId,new PetTypeCallback(this));
	}

	public void onEventErrorRefresh() {
		loadPetTypes();
	}
}
