/*
 * Lists pet classes through a PetClassAdapter in a list with pull-to-refresh turned off, shown
 * inside a page loading view. onCreate wires the views, shows loading and calls loadPetClasses.
 * loadPetClasses asks UserApi for type info with the argument "0" and passes this activity to
 * PetClassTypeCallback. The same call is repeated by onEventErrorRefresh.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.view.View;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.PetClassAdapter;
import com.pritavel.pet.api.UserApi;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;

public class PetClassActivity extends BaseActivity {

    PetClassAdapter adapter;
    PageLoadingView loadingView;
    private PullToRefreshListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_listview);
        loadingView = (PageLoadingView) findViewById(R.id.page_view);

        listView = (PullToRefreshListView) findViewById(R.id.list);

        initHeader();

        // With pull-to-refresh off, the list can only be reloaded through onEventErrorRefresh.
        listView.setPtrEnabled(false);
        loadingView.setContentView(listView);
        loadingView.subscribeRefreshEvent(this);

        adapter = new PetClassAdapter(PetClassActivity.this);
        listView.setAdapter(adapter);

        loadingView.showLoading();
        loadPetClasses();
    }

    private void loadPetClasses() {
        UserApi.getPetsTypeInfo("0", new PetClassTypeCallback(this));
    }

    public void onEventErrorRefresh() {
        loadPetClasses();
    }

    @Override
    public final void initHeader() {
        super.initHeader();
        // The right button is hidden, and the title is a fixed Chinese string rather than a string
        // resource.
        header.getRightButton().setVisibility(View.GONE);
        header.getTitleTextView().setText("宠物种类");
    }
}
