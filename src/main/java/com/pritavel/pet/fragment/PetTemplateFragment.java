/*
 * Loads a page of modules for the menu id in its arguments and shows them in a pull-to-refresh
 * list. process posts a signed request whose body carries first_menu_id, queued through
 * ProductApi. On success, each container is flattened into templateDatas, which the adapter
 * shares, and the adapter is notified. Pull-to-refresh and error-refresh both call process again.
 * onResumeEx records the show_name argument with AnalyticsTracker.
 */
package com.pritavel.pet.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.VolleyError;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.ModuleAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.BaseDTO;
import com.pritavel.pet.dto.TemplateDTO;
import com.pritavel.pet.model.MYContainer;
import com.pritavel.pet.model.MYModule;
import com.pritavel.pet.service.AnalyticsTracker;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PetTemplateFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener {

    PullToRefreshListView refreshListView;
    PageLoadingView mLoadView;
    ModuleAdapter specialInfoAdapter;
    ArrayList<MYModule> templateDatas;

    /**
     * Both values go into the arguments; process reads first_menu_id and onResumeEx reads
     * show_name.
     */
    public static PetTemplateFragment getInstance(String first_menu_id, String show_name) {
        PetTemplateFragment fragment = new PetTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("first_menu_id", first_menu_id);
        bundle.putString("show_name", show_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_template;
    }

    @Override
    public void findViews(View view) {
        mLoadView = (PageLoadingView) view.findViewById(R.id.template_loadview);
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.template_refresh_layout);
        initRefreshLayout();
        View pageViewEmpty = LayoutInflater.from(getContext()).inflate(
                R.layout.page_view_empty, null);
        // The empty view is inflated with no parent and appears when the adapter has no rows.
        refreshListView.setEmptyView(pageViewEmpty);
        // The adapter keeps this list instance, so later loads must clear and refill it rather
        // than replace it.
        templateDatas = new ArrayList<MYModule>();
        specialInfoAdapter = new ModuleAdapter(templateDatas);
        refreshListView.setAdapter(specialInfoAdapter);
        mLoadView.setContentView(refreshListView);
        // The page stays in the loading state until the first response arrives.
        mLoadView.showLoading();
    }

    @Override
    public void setListeners() {
        mLoadView.subscribeRefreshEvent(this);
    }

    @Override
    public void process() {
        // Without a menu id, no request is sent and the loading state remains.
        if (getArguments().getString("first_menu_id") != null) {
            getTemplate(getArguments().getString("first_menu_id"));
        }
    }

    private void getTemplate(String first_menu_id) {
        ApiCallback<TemplateDTO> templateCallBack = new ApiCallback<TemplateDTO>() {

            @Override
            public void onRequestSuccessEx(TemplateDTO result) {
                if (result != null && result.content != null) {
                    ArrayList<MYContainer> tempDatas = result.content.templateList;
                    // A response with no template list keeps the current modules unchanged.
                    if (tempDatas != null) {
                        templateDatas.clear();
                        initTemplateList(tempDatas);
                        specialInfoAdapter.notifyDataSetChanged();
                    }
                }
                // Content is shown even with no modules, so that the list's empty view becomes
                // visible.
                if(specialInfoAdapter.isEmpty()){
                    templateDatas.clear();
                    specialInfoAdapter.notifyDataSetChanged();
                }
                mLoadView.showContent();
            }

            @Override
            public void onRequestError(BaseDTO dto) {
                // Keeps existing modules on screen with a toast, and uses the full-page error only
                // when nothing is listed.
                if(!specialInfoAdapter.isEmpty())
                    showNetworkErrorToast();
                else
                    mLoadView.showNetworkError();
            }

            @Override
            public void onNetworkFailure(VolleyError e) {
                if (!specialInfoAdapter.isEmpty())
                    showNetworkErrorToast();
                else
                    mLoadView.showNetworkError();
            }

            @Override
            public void onRequestFinish() {
                // Stops the refresh indicator after success or failure alike.
                refreshListView.refreshComplete();
            }
        };

        // The response is parsed as TemplateDTO and routed to the callback's success and error
        // listeners.
        SignedGsonRequest<TemplateDTO> request = new SignedGsonRequest<TemplateDTO>("http://api.shop.example/index/template/", TemplateDTO.class, templateCallBack.getListener(), templateCallBack.getErrorListener());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("first_menu_id", first_menu_id);

        // The body is JSON from GsonUtils.toJson carrying the single key first_menu_id.
        request.setParams(GsonUtils.toJson(params));
        // The request is only queued here; results arrive later through templateCallBack.
        ProductApi.enqueue(request);
    }

    private void initRefreshLayout() {
        refreshListView.setPtrEnabled(true);
        refreshListView.setLoadingMinTime(1000);
        refreshListView.setOnRefreshListener(this);
    }

    /**
     * Appends to templateDatas in container order. For example, a container titled "A" with two
     * modules adds three entries, while a container with an empty title and null modules adds
     * nothing.
     */
    final void initTemplateList(ArrayList<MYContainer> tempShows) {
        for (MYContainer mycontainer : tempShows) {
            // a container title is listed as its own entry, carried in the module id
            if (!TextUtils.isEmpty(mycontainer.title)) {
                MYModule mymodule = new MYModule();
                mymodule.id = mycontainer.title;
                templateDatas.add(mymodule);
            }
            if(mycontainer.modules != null){
                for(MYModule mymodule : mycontainer.modules){
                    templateDatas.add(mymodule);
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A refresh repeats the whole request; success clears the list before refilling it.
        process();
    }

    private void onEventErrorRefresh() {
        process();
    }
    
    
    
    @Override
    public void onResume() {
    	super.onResume();
    	// The adapter exists only after findViews, hence the null check.
    	if (specialInfoAdapter != null) {
			specialInfoAdapter.notifyDataSetChanged();
		}
    }
    

    @Override
    public void onResumeEx() {
        super.onResumeEx();
        String name = getStringArgument("show_name");
        // Tracking runs on every onResumeEx call, and only when show_name is non-empty.
        if(!TextUtils.isEmpty(name))
            AnalyticsTracker.trackSecondClassCategory(name);
    }


}
