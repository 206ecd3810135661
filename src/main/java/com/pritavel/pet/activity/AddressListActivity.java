/*
 * Shows the user's saved addresses either to pick one and send it back, when the launch intent
 * carries an "ADDRESS" extra, or just to manage them. onCreate reads that extra to set
 * selectionMode and editMode, wires the views and listeners, then calls loadAddressList to enqueue
 * a signed request. The static helpers updateAddCount, toggleEditMode and showAddressList take the
 * activity as an argument and write its package-visible fields and views. Item taps either open
 * the edit page or finish with the tapped address, depending on editMode. Long presses open a
 * delete popup that leads to a confirmation dialog, and Back returns the loaded address whose id
 * matches selectedAddress.
 */
package com.pritavel.pet.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.pritavel.pet.R;
import com.pritavel.pet.adapter.AddressAdapter;
import com.pritavel.pet.api.AddressApi;
import com.pritavel.pet.api.ApiCallback;
import com.pritavel.pet.config.SignedGsonRequest;
import com.pritavel.pet.dialog.DeletePopupWindow;
import com.pritavel.pet.dialog.MessageDialog;
import com.pritavel.pet.dto.AddressList;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.model.MYAddressList;
import com.pritavel.pet.utils.CommonUtils;
import com.pritavel.pet.utils.PageNavigator;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class AddressListActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        DeletePopupWindow.DeleteListener {

    ListView listView;
    AddressAdapter adapter;
    LinearLayout networkErrorLayout;
    TextView emptyView;
    private Button refreshButton;
    View addAddressButton;
    View headerView;
    TextView addValueText;
    /**
     * maxCount comes from updateAddCount. remainingCount is maxCount minus the number in use, and
     * openAddAddress checks it before opening the add page.
     */
    int maxCount;
    int remainingCount;

    // 地址信息
    MYAddressList addressList;
    // Intent 传递 地址信息
    MYAddress selectedAddress, resultAddress = null;

    // 编辑模式
    boolean editMode;
    int selectionMode;// 0: opened without an address; 1: opened to pick an address

    /**
     * Set by closeOpenLayouts when it closed an open swipe row, so the next onItemClick only
     * consumes the tap and resets the flag.
     */
    private boolean swipeWasOpen;
    /**
     * Created on the first long press and reused after that; its delete listener is set again on
     * every press.
     */
    private DeletePopupWindow itemMenu;

    /**
     * Loads the address list from the server.
     */
    final void loadAddressList() {
        // Runs from onCreate, the refresh button, onEventLogin and after a successful return from
        // the edit page. The add button is hidden each time.
        showLoading(true);
        addAddressButton.setVisibility(View.GONE);
        ApiCallback listener = new AddressListRequestCallback(this);
        AddressApi.enqueue(new SignedGsonRequest<AddressList>(
                "http://api.shop.example/address/lists/", AddressList.class,
                listener.getListener(), listener.getErrorListener()));

    }

    /**
     * Stores the maximum count and shows how many addresses can still be added.
     */
    static void updateAddCount(AddressListActivity activity, int used, Integer max) {
        // max is unboxed here, so a null value throws NullPointerException. With max 10 and used
        // 3, remainingCount becomes 7; used above max makes it negative, which openAddAddress
        // treats the same as zero.
        activity.maxCount = max;
        activity.remainingCount = activity.maxCount - used;
        activity.addValueText.setText(activity.getString(R.string.add_jige,
                Integer.valueOf(activity.remainingCount)));
    }

    /**
     * Switches between edit mode and selection mode.
     */
    static void toggleEditMode(AddressListActivity activity, TextView view) {
        // The first argument to adapter.setSelected is 1 when leaving edit mode and 0 when
        // entering it. These are the same values selectionMode uses for pick and manage.
        if (activity.editMode) {
            view.setText(R.string.bianji);
            activity.editMode = false;
            activity.adapter.setSelected(1, activity.selectedAddress);
        } else {
            view.setText(R.string.finish);
            activity.adapter.setSelected(0, activity.selectedAddress);
            activity.editMode = true;
        }
    }

    /**
     * Shows the loaded addresses.
     */
    static void showAddressList(AddressListActivity activity, ArrayList<MYAddress> list) {
        // Hides the error and empty views and shows the header row and the list. The adapter then
        // gets the current selectionMode and selectedAddress along with the data.
        activity.networkErrorLayout.setVisibility(View.GONE);
        activity.headerView.setVisibility(View.VISIBLE);
        activity.emptyView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.VISIBLE);
        activity.adapter.setData(list, activity.selectionMode, activity.selectedAddress);
    }

    /**
     * 跳转新增、编辑页面
     */
    private void openAddAddress() {
        // remainingCount is 0 until updateAddCount runs, so before a successful load this path
        // only shows a toast.
        if (remainingCount <= 0) {
            CommonUtils.showToast(R.string.address_chao);
            return;
        }
        // The third argument is true in pick mode, and the fourth is true when no address exists
        // yet.
        PageNavigator.openAddress(this, null, (selectionMode == 1),
                (addressList.address_list.size() == 0));
    }

    /**
     * 返回选择的地址
     */
    final void returnSelectedAddress() {
        // Finds the loaded entry with the same id as selectedAddress. If nothing matches,
        // resultAddress keeps its earlier value, which is the launch address or null in manage
        // mode.
        if (addressList != null && addressList.address_list != null) {
            for (MYAddress address : addressList.address_list) {
                if (address.id.equals(selectedAddress.id)) {
                    resultAddress = address;
                    break;
                }
            }
        }
        // Reuses the launching intent as the result carrier under the same "ADDRESS" key.
        Intent intent = getIntent();
        intent.putExtra("ADDRESS", resultAddress);
        PageNavigator.finishWithResult(AddressListActivity.this, intent);
    }

    private void closeOpenLayouts() {
        // Closes every row still open and records that at least one was closed; it never clears
        // the flag itself.
        List<SwipeLayout> openLayouts = adapter.getOpenLayouts();
        if (openLayouts != null) {
            for (SwipeLayout layout : openLayouts) {
                if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                    swipeWasOpen = true;
                    layout.close();
                }
            }
        }
    }

    @Override
    public final void onDelete(int position) {
        // The position arrives already adjusted for the header row, because onItemLongClick
        // subtracts the header count before showing the popup.
        MYAddress address = (MYAddress) adapter.getItem(position);
        if (address != null) {
            confirmDelete(address);
        }
    }

    /**
     * 确认删除
     *
     * @param address
     */
    public final void confirmDelete(final MYAddress address) {
        // The positive button hands the address to AddressDeleteConfirmListener, and the negative
        // one only dismisses the dialog.
        MessageDialog dialog = new MessageDialog(this, R.string.addresstips);
        dialog.setMessageResId(R.string.address_tip);
        dialog.setPositiveButton(getResources().getString(R.string.ok),
                new AddressDeleteConfirmListener(this, address));
        dialog.setNegativeAction(getResources().getString(R.string.cancel),
                new DialogDismissListener(this));
        dialog.show();
    }

    @Override
    public final void initHeader() {
        super.initHeader();

        if (header != null) {
            header.getTitleTextView().setText(
                    getString(R.string.addresslist_title));

            // Replaces the back listener that super.initHeader set, so the left header button runs
            // AddressListAddClickListener instead.
            header.getLeftButton().setOnClickListener(
                    new AddressListAddClickListener(this));

            // selectionMode is already set when onCreate calls this, so the edit toggle button
            // appears only in pick mode, and editMode starts false there.
            if (selectionMode == 1) {
                header.getRightButton().setText(R.string.bianji);
                editMode = false;

                header.getRightButton().setOnClickListener(
                        new AddressListRightButtonListener(this));
            } else {
                header.getRightButton().setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK
                && requestCode == PageNavigator.requestAddress) {
            MYAddress lastAddress = (MYAddress) data
                    .getSerializableExtra("ADDRESS");
            if (selectionMode == 1 && addressList != null
                    && addressList.address_list != null) {
                // Indexes the list loaded before the edit page opened. With three entries and a
                // returned default address, the selection moves to index 1; with a non-default one
                // it moves to index 0. A single-entry list keeps the current selection.
                if (addressList.address_list.size() != 1) {
                    if (lastAddress.is_default == 1) {
                        selectedAddress = addressList.address_list.get(1);
                    } else {
                        selectedAddress = addressList.address_list.get(0);
                    }
                }
            }

            if (lastAddress != null) {
                networkErrorLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
            // Forced to 0 before reloading, so the reloaded list goes to the adapter in manage
            // mode even if the screen was opened to pick.
            selectionMode = 0;
            loadAddressList();
        }
        // The super call passes the result on to BaseActivity, which forwards it to the Weibo SSO
        // handler when one is set.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed; Back always finishes through returnSelectedAddress with a
        // result intent.
        returnSelectedAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.network_error_refresh:
                loadAddressList();
                break;
            case R.id.me_add_address:
                openAddAddress();
                break;
            case R.id.rl_address_add:
                openAddAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_addresslist);
        selectedAddress = (MYAddress) getIntent().getSerializableExtra(
                "ADDRESS");
        // resultAddress starts as the launch address, so Back with no match returns it unchanged.
        resultAddress = selectedAddress;
        if (selectedAddress == null) {
            selectionMode = 0;
            // In manage mode a blank MYAddress keeps selectedAddress non-null for the adapter and
            // the id comparisons.
            selectedAddress = new MYAddress();
            editMode = true;
        } else {
            selectionMode = 1;
            editMode = false;
        }

        // initHeader branches on selectionMode, so it must run after the block above.
        initHeader();

        addAddressButton = findViewById(R.id.me_add_address);
        headerView = LayoutInflater.from(this).inflate(
                R.layout.address_add_textview, null);
        addValueText = (TextView) headerView.findViewById(R.id.add_Value);
        emptyView = (TextView) findViewById(R.id.address_emopty);
        listView = (ListView) findViewById(R.id.adsListView);
        // The header view is added before setAdapter, which older ListView versions require.
        listView.addHeaderView(headerView);
        adapter = new AddressItemActionCallback(this, this);
        listView.setAdapter(adapter);

        networkErrorLayout = (LinearLayout) findViewById(R.id.network_error);
        refreshButton = (Button) networkErrorLayout
                .findViewById(R.id.network_error_refresh);
        refreshButton.setOnClickListener(this);

        headerView.setOnClickListener(this);
        // The list, header row and error layout stay hidden until a response arrives.
        networkErrorLayout.setVisibility(View.GONE);
        listView.setVisibility(View.GONE);
        headerView.setVisibility(View.GONE);

        listView.setOnItemLongClickListener(this);
        listView.setOnItemClickListener(this);
        addAddressButton.setOnClickListener(this);

        loadAddressList();
    }

    public void onEventLogin() {
        loadAddressList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Subtracts the header count to turn a ListView position into an adapter index.
        MYAddress address = (MYAddress) adapter.getItem(position
                - listView.getHeaderViewsCount());

        closeOpenLayouts();
        // A tap that only closed a swipe row does nothing else; flipping the flag resets it to
        // false.
        if (swipeWasOpen) {
            swipeWasOpen = !swipeWasOpen;
            return;
        }

        // In edit mode a tap opens the edit page. Otherwise the tapped address is returned at once
        // without going through resultAddress.
        if (editMode) {
            if (address != null) {
                PageNavigator.openAddress(this, address,
                        (selectionMode == 1),
                        (addressList.address_list.size() == 0));
            }
        } else {
            if (address != null) {
                Intent intent = getIntent();
                intent.putExtra("ADDRESS", address);
                PageNavigator.finishWithResult(AddressListActivity.this,
                        intent);
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        closeOpenLayouts();

        if (itemMenu == null) {
            itemMenu = new DeletePopupWindow(this);
        }
        itemMenu.setDeleteListener(this);
        // Returning true consumes the long press, so no item click follows it.
        itemMenu.show(position - listView.getHeaderViewsCount(), view, parent);
        return true;
    }

}
