/*
 * Shows one special, given by the specialId extra, as a pull-to-refresh list with a header view
 * and a ModuleAdapter over two lists, modules and dataList. loadSpecialInfo posts special_id as
 * JSON and hands the reply to ProductSpecialCallback; addSpecialInfos turns a list of
 * MYSpecialInfo into entries of both lists and notifies the adapter. Refresh and error retry send
 * the same request again. The back button finishes the screen, and the share button, hidden at
 * start, calls shareSubject.
 */
package com.pritavel.pet.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.ModuleAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ProductApi;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.SpecialInfoDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYModule;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.model.MYSpecialInfo;
import com.pritavel.pet.uiwidget.MYShareTV;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshListView;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.viewholder.SpecialInfoHeaderViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductSpecialActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener {

    private String specialId;
    TextView titleView;
    PullToRefreshListView specialListView;
    ModuleAdapter specialAdapter;
    PageLoadingView pageLoadingView;
    SpecialInfoHeaderViewHolder headerView;
    ArrayList<MYModule> modules;
    ArrayList<MYData> dataList;
    MYShareTV shareView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_special);

        specialId = getIntent().getStringExtra("specialId");

        titleView = (TextView) findViewById(R.id.title);
        titleView.setSelected(true);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(this);
        shareView = (MYShareTV) findViewById(R.id.share);
        // Starts hidden, with its click handler already attached.
        shareView.setVisibility(View.GONE);
        shareView.setOnClickListener(this);

        pageLoadingView = (PageLoadingView) findViewById(R.id.product_special_loadview);
        specialListView = (PullToRefreshListView) findViewById(R.id.product_special_list);
        pageLoadingView.setContentView(specialListView);
        pageLoadingView.showLoading();
        pageLoadingView.subscribeRefreshEvent(this);

        specialListView.setOnRefreshListener(this);
        specialListView.setLoadingMinTime(1000);
        specialListView.setPtrEnabled(true);

        headerView = new SpecialInfoHeaderViewHolder(this);
        specialListView.addHeaderView(headerView.getView());

        // These lists are filled by addSpecialInfos and given to the adapter below.
        modules = new ArrayList<MYModule>();
        dataList = new ArrayList<MYData>();
        specialAdapter = new ModuleAdapter(modules, dataList);
        specialListView.setAdapter(specialAdapter);
        loadSpecialInfo();
    }

    private void loadSpecialInfo() {
        final String specialId = this.specialId;
        ApiCallback callback = new ProductSpecialCallback(this);
        SignedGsonRequest<SpecialInfoDTO> request = new SignedGsonRequest<>(
                "http://api.shop.example/special/info/",
                SpecialInfoDTO.class,
                callback.getListener(),
                callback.getErrorListener()
        );
        HashMap map = new HashMap<>();
        // Example: specialId "12" sends a JSON object with special_id "12"; a missing extra makes
        // specialId null.
        map.put("special_id", specialId);
        request.setParams(GsonUtils.toJson(map));
        ProductApi.enqueue(request);
    }

    // Flattens the special's sections: titles and template modules go to the module list, contents to the data list.
    static void addSpecialInfos(ProductSpecialActivity activity, ArrayList list) {
        // Example: one info with title "Dogs", two template modules and three contents adds three
        // modules (a new one with id "Dogs", then the two) and three data items. Items are
        // appended in order and the lists are not cleared first, so each call adds to what is
        // already there. An empty title, null templateList or null contents skips only that part.
        for (MYSpecialInfo info : (ArrayList<MYSpecialInfo>) list) {
            if (!TextUtils.isEmpty(info.title)) {
                MYModule module = new MYModule();
                module.id = info.title;
                activity.modules.add(module);
            }
            if (info.templateList != null && info.templateList.modules != null) {
                for (MYModule module : info.templateList.modules) {
                    activity.modules.add(module);
                }
            }
            if (info.contents != null) {
                for (MYSaleItemInfo saleItem : info.contents) {
                    activity.dataList.add(saleItem);
                }
            }
        }
        // One notify covers both lists, since the same adapter holds them.
        activity.specialAdapter.notifyDataSetChanged();
    }

    private void onEventErrorRefresh() {
        loadSpecialInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.share:
                shareView.shareSubject();
                break;
            default:
                break;
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Reloads without clearing modules or dataList here.
        loadSpecialInfo();
    }
}
