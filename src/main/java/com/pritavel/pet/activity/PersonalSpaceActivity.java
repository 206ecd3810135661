/*
 * Shows one user's personal space, using the "userId" and "nickname" extras. The layout has a
 * profile info holder, a paw section with a grid of subjects and a look-more link, and a purchase
 * section with a grid of sale items. Each grid is backed by an adapter over a list created in
 * onCreate, and loadHomePage fetches the page data through PersonalSpaceHomeCallback, which is
 * given this activity. Pull-to-refresh re-runs loadHomePage with the same userId. Tapping a grid
 * item opens paw detail or product detail, depending on which grid was tapped.
 */
package com.pritavel.pet.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritavel.commons.widget.CommonHeader;
import com.pritavel.commons.widget.GridCellView;
import com.pritavel.commons.widget.PageLoadingView;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.CompactDataAdapter;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.api.ApiBase;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dto.HomePageDTO;
import com.pritavel.pet.model.MYData;
import com.pritavel.pet.model.MYSaleItemInfo;
import com.pritavel.pet.uiwidget.SplitBar;
import com.pritavel.pet.uiwidget.ptr.PullToRefreshBase;
import com.pritavel.pet.utils.GsonUtils;
import com.pritavel.pet.utils.PageNavigator;
import com.pritavel.pet.viewholder.PersonalInfoHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalSpaceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView> {
    PageLoadingView loadingView;
    private String userId;
    private String nickname;
    PullToRefreshBase<ScrollView> refreshLayout;

    PersonalInfoHolder personalInfoHolder;
    CommonHeader commonHeader;
    View purchaseSection;

    View pawSection;
    TextView pawNameText;
    View lookMoreBtn;
    private GridCellView pawPicView;
    /**
     * This is the list pawAdapter was built on. onItemClick reads it by tap position, so its order
     * must match what the paw grid shows.
     */
    ArrayList<MYData> pawData;
    CompactDataAdapter pawAdapter;

    TextView purchaseNameText;
    private GridCellView purchasePicView;
    /**
     * onItemClick casts elements of this list to MYSaleItemInfo, so any other MYData subtype
     * stored here would throw ClassCastException on tap.
     */
    ArrayList<MYData> purchaseData;
    CompactDataAdapter purchaseAdapter;
    private SplitBar splitBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_space);
        nickname = getIntent().getStringExtra("nickname");
        userId = getIntent().getStringExtra("userId");

        commonHeader = (CommonHeader) findViewById(R.id.commonHeader);
        loadingView = (PageLoadingView) findViewById(R.id.home_page_loadview);
        refreshLayout = (PullToRefreshBase<ScrollView>) findViewById(R.id.personal_pullview);

        View personalInfo = findViewById(R.id.personal_info);
        personalInfoHolder = new PersonalInfoHolder(personalInfo);

        pawSection = findViewById(R.id.personal_paw);
        // Both sections reuse the same child ids, so each lookup is scoped to its section view. An
        // activity-level findViewById would return only the first match.
        pawNameText = (TextView) pawSection.findViewById(R.id.done_thing_name);
        View lookMore = pawSection.findViewById(R.id.look_more);
        lookMoreBtn = pawSection.findViewById(R.id.look_more_btn);
        pawPicView = (GridCellView) pawSection.findViewById(R.id.done_thing_pic);

        purchaseSection = findViewById(R.id.personal_perchase);
        purchaseNameText = (TextView) purchaseSection.findViewById(R.id.done_thing_name);
        View lookPurchase = purchaseSection.findViewById(R.id.look_more);
        // The purchase section hides its look-more button and gets no click listener. Only the paw
        // section's look_more view opens more content.
        lookPurchase.findViewById(R.id.look_more_btn).setVisibility(View.GONE);
        purchasePicView = (GridCellView) purchaseSection.findViewById(R.id.done_thing_pic);

        splitBar = (SplitBar) findViewById(R.id.personal_splitbar);
        splitBar.setShowMode(SplitBar.SplitBarMode.top_mid);

        lookMore.setOnClickListener(this);
        pawPicView.setOnItemClickListener(this);
        purchasePicView.setOnItemClickListener(this);

        loadingView.setContentView(refreshLayout);
        loadingView.showLoading();
        loadingView.subscribeRefreshEvent(this);
        refreshLayout.setPtrEnabled(true);
        refreshLayout.setLoadingMinTime(1000);
        refreshLayout.setOnRefreshListener(this);

        // The adapters are bound to these list instances. Later updates must change these same
        // lists rather than replace them, or the grids stop reflecting the data.
        pawData = new ArrayList<MYData>();
        pawAdapter = new CompactDataAdapter(pawData);
        pawPicView.setAdapter(pawAdapter);

        purchaseData = new ArrayList<MYData>();
        purchaseAdapter = new CompactDataAdapter(purchaseData, (byte) 0);
        purchasePicView.setAdapter(purchaseAdapter);

        loadHomePage(userId);
    }

    private void loadHomePage(String userId) {
        Class<HomePageDTO> clazz = HomePageDTO.class;
        ApiCallback<HomePageDTO> apiCallback = new PersonalSpaceHomeCallback(this);
        // Sends the user id as JSON params, e.g. {"user_id":"7"}, and queues the request through
        // ApiBase. Results reach only the callback's listeners.
        SignedGsonRequest<HomePageDTO> request = new SignedGsonRequest<HomePageDTO>("http://api.shop.example/home/index/", clazz, apiCallback.getListener(),
                apiCallback.getErrorListener());
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        request.setParams(GsonUtils.toJson(params));
        ApiBase.enqueue(request);
    }

    private void onEventErrorRefresh() {
        loadHomePage(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Opens the list of subjects by this user, passing the nickname and id read from the
        // intent.
        case R.id.look_more:
            PageNavigator.openSubjectByUser(PersonalSpaceActivity.this, nickname, userId);
            break;
        default:
            break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is compared against each grid by reference, so a tap is routed by the grid it
        // came from, and position indexes that grid's own list.
        if (parent == this.pawPicView) {
            String subjectId = pawData.get(position).getId();
            PageNavigator.openPawDetail(this, subjectId);
        }
        if (parent == this.purchasePicView) {
            // The purchased item's sale_item_id is used as the product id for the product detail
            // screen.
            String product_id = ((MYSaleItemInfo) purchaseData.get(position)).sale_item_id;
            PageNavigator.openProductDetail((Context) this, product_id);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadHomePage(userId);
    }

}
