/*
 * Swipe-row list adapter for the user's saved addresses. setData replaces the rows with a sorted
 * copy of the given list, and fillValues fills each row with a default-address label, name, phone,
 * address text and an edit icon that, in selection mode 1, marks the selected address. Each bind
 * attaches fresh delete and edit listeners that receive the adapter, the position and the row's
 * SwipeLayout. onDeleteClicked and onAddressClicked are empty hooks in this class.
 */
package com.pritavel.pet.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.pritavel.pet.R;
import com.pritavel.pet.model.MYAddress;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class AddressAdapter extends BaseSwipeAdapter {
    private Activity activity;
    /**
     * In selection mode 1 each row's id is compared against this address's id, so it must be
     * non-null in that mode.
     */
    private MYAddress selectedAddress;
    private int selectionMode;
    /**
     * Package-private and readable from other classes in this package; holds the sorted contents
     * of the last list passed to setData.
     */
    LinkedList<MYAddress> addresses = new LinkedList<>();

    public AddressAdapter(final Activity activity) {
        this.activity = activity;
    }

    /**
     * Here selectionMode is a mode flag rather than a list index. fillValues only checks whether it
     * equals 1.
     */
    public final void setSelected(int selectionMode, final MYAddress selectedAddress) {
        // Redraws every row so that the edit icons match the new selection.
        this.selectedAddress = selectedAddress;
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public final void setData(List<MYAddress> addresses, int selectionMode, MYAddress selectedAddress) {
        this.selectedAddress = selectedAddress;
        this.selectionMode = selectionMode;
        // Cleared first so that rows from an earlier call do not remain.
        this.addresses.clear();
        // Sorts the caller's list in place before copying, so the caller also sees the new order.
        Collections.sort(addresses, new MYAddress.AddressComparator());
        this.addresses.addAll(addresses);
        notifyDataSetChanged();
    }

    @Override
    public void fillValues(final int position, final View convertView) {
        final TextView morem = (TextView) convertView.findViewById(R.id.morem);
        // is_default is a boxed value, so the null check prevents unboxing null; only the value 1
        // shows the morem label.
        if (addresses.get(position).is_default != null && addresses.get(position).is_default == 1) {
            morem.setVisibility(View.VISIBLE);
        } else {
            morem.setVisibility(View.GONE);
        }
        final ImageButton edit_address = (ImageButton) convertView.findViewById(R.id.edit_address);
        // Mode 1 shows address_edit on the selected row and address_kong on the others; any other
        // mode shows an arrow icon on every row.
        if (selectionMode == 1) {

            // 选择收货地址
            if (addresses.get(position).id.equals(selectedAddress.id)) {
                edit_address.setBackgroundResource(R.drawable.address_edit);
            } else {
                edit_address.setBackgroundResource(R.drawable.address_kong);
            }
        } else {
            edit_address.setBackgroundResource(R.drawable.widget_delate_edit_right_icon_me_right_arrow);
        }
        final TextView cargo_phone = (TextView) convertView.findViewById(R.id.cargo_phone),
                cargo_name = (TextView) convertView.findViewById(R.id.cargo_name),
                address = (TextView) convertView.findViewById(R.id.address);

        cargo_phone.setText(addresses.get(position).getPhoneBase64());
        cargo_name.setText(addresses.get(position).name);
        address.setText(addresses.get(position).getShowAddressFromDB());

        // getSwipeLayoutResourceId returns R.id.swipe for every position, so this is the row's
        // single swipe layout.
        final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(getSwipeLayoutResourceId(position));
        final TextView delete_address = (TextView) convertView.findViewById(R.id.delete_address);
        // New listeners are built on every bind so that they carry the current position, because
        // recycled rows are reused for other positions.
        delete_address.setOnClickListener(new AddressItemClickListener(this, position, swipeLayout));
        edit_address.setOnClickListener(new AddressActionClickListener(this, swipeLayout, position));
    }

    @SuppressLint("InflateParams")
    @Override
    public View generateView(final int position, final ViewGroup parent) {
        // Inflated without a parent, so the layout params on the item layout's root are not
        // applied.
        final View view = LayoutInflater.from(activity).inflate(R.layout.addresslist_list_item, null);
        final SwipeLayout swipeLayout = (SwipeLayout) view.findViewById(getSwipeLayoutResourceId(position));
        // PullOut with the right edge slides the hidden view in from the right as the row is
        // dragged.
        swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        return view;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        return position >= 0 && position < addresses.size() ? addresses.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Called when a row's delete button is tapped. Does nothing here; a subclass may override it
     * to confirm and delete the address.
     */
    public void onDeleteClicked(final MYAddress address) {
    }

    /**
     * Called when a row's edit/pick button is tapped. Does nothing here; a subclass may override
     * it to edit or return the address.
     */
    public void onAddressClicked(final MYAddress data) {
    }
}
