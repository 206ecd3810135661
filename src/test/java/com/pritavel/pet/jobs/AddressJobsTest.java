/*
 * Drives the address screens through their UI with the seeded user logged in, then checks both the
 * screen text and the addresses and orders the server stores under user 101. The helpers open the
 * list in pick or manage mode, find a row by its text, and fill the form. The form's four region
 * fields are chosen one level at a time from a list dialog. The tests cover a long-press delete,
 * returning a picked address, saving a new one after an empty name is refused, editing and
 * deleting from the form, and changing a placed order's address. Each test relies on the two
 * seeded addresses and the order the server lists them in.
 */
package com.pritavel.pet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritavel.pet.JobTest;
import com.pritavel.pet.R;
import com.pritavel.pet.activity.AddressActivity;
import com.pritavel.pet.activity.AddressListActivity;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.uiwidget.MYDeleteEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Orders;

/** The address list, the address form with its region picker, an order's address. */
public class AddressJobsTest extends JobTest {
    /**
     * Runs before each test, so every screen opens for the account whose addresses the assertions
     * read under id 101.
     */
    @Before
    public void logInAsSeededUser() {
        logIn("13800000001", "pet123");
    }

    /** The list as PageNavigator.openAddressList opens it: with the address to keep selected, or none (manage). */
    static AddressListActivity openList(MYAddress selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class);
        intent.putExtra("ADDRESS", selected);
        return launch(AddressListActivity.class, intent);
    }

    /**
     * Only the rows the ListView has laid out (its children) are searched, so a row scrolled out
     * of view is not found. The failure message then carries the whole screen text.
     */
    static View row(AddressListActivity list, String name) {
        ListView rows = list.findViewById(R.id.adsListView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (withText(rows.getChildAt(i), name) != null) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row of " + name + " in" + screenText(list));
    }

    /** Picks the named entry of the list dialog shown last (the region picker). */
    static void pick(String name) {
        // Reads each adapter item through a throwaway view instead of the laid-out children, then
        // clicks the child at the same index.
        ListView items = find(dialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // contentEquals compares against the CharSequence from getText without converting it
            // to a String first.
            if (name.contentEquals(((TextView) items.getAdapter().getView(i, null, items)).getText())) {
                items.performItemClick(items.getChildAt(i), i, i);
                // Lets the picker move to its next level, or the form take the value, before the
                // next pick looks for a dialog.
                settle();
                return;
            }
        }
        throw new AssertionError("no " + name + " in" + dialogText());
    }

    static void fill(AddressActivity form, int field, String text) {
        // The form's fields are MYDeleteEditText wrappers, so the text goes into the inner
        // EditText they expose.
        type(((MYDeleteEditText) form.findViewById(field)).getEditText(), text);
    }

    /** Name, phone, the four regions from the picker and the street. */
    static void fillForm(AddressActivity form, String name) {
        fill(form, R.id.add_et_name, name);
        fill(form, R.id.add_et_mobile, "13900001111");
        // Tapping the province field opens the picker, and each pick is expected to open the next
        // level. The four picks therefore run from province down to street.
        tap(((MYDeleteEditText) form.findViewById(R.id.add_tv_province)).getEditText());
        pick("广东省");
        pick("深圳市");
        pick("南山区");
        pick("南头街道");
        fill(form, R.id.add_et_address, "南山大道8号");
    }

    @Test
    public void manageListShowsAddressesAndRoomAndLongPressDeletes() {
        AddressListActivity list = openList(null);
        String screen = screenText(list);
        // Two seeded addresses leave room for 3. Count plus room stays at five in every test here:
        // 1 and 4 after the delete, 3 and 2 after the add.
        assertTrue(screen, screen.contains("还可以添加3个地址"));
        // The name and phone may be joined in either order, so both orders are accepted.
        assertTrue(screen, screen.contains("豆豆妈 | 13800000001") || screen.contains("13800000001 | 豆豆妈"));
        assertTrue(screen, screen.contains("北京市北京市东城区东华门街道王府井大街1号"));
        assertTrue(screen, screen.contains("广东省深圳市南山区粤海街道科技园2号"));

        ListView rows = list.findViewById(R.id.adsListView);
        View row = row(list, "豆豆爸");
        int position = rows.getPositionForView(row);
        // Calls the long-press listener directly with the row's position. A popup then appears,
        // and tapping its content view leads to the confirm dialog.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, position, position);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        assertTrue(dialogText(), dialogText().contains("确定要删除该地址吗？"));
        tapText(dialog().getWindow().getDecorView(), "确定");

        assertEquals("地址删除成功", toast());
        // The server must hold only the first seeded address afterwards.
        List<Orders.Address> left = server.orders.addresses("101");
        assertEquals(1, left.size());
        assertEquals("豆豆妈", left.get(0).name);
        screen = screenText(list);
        assertTrue(screen, screen.contains("还可以添加4个地址") && !screen.contains("豆豆爸"));
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        MYAddress current = new MYAddress();
        // A bare address carrying only the first seeded id is enough to open the list in pick
        // mode.
        current.id = server.orders.addresses("101").get(0).id;
        AddressListActivity list = openList(current);
        ListView rows = list.findViewById(R.id.adsListView);
        View row = row(list, "豆豆爸");
        int position = rows.getPositionForView(row);
        // In pick mode a plain item click finishes the list with the tapped address as its result,
        // instead of opening the form.
        rows.performItemClick(row, position, position);

        assertTrue(list.isFinishing());
        MYAddress picked = (MYAddress) shadowOf(list).getResultIntent().getSerializableExtra("ADDRESS");
        assertEquals(server.orders.addresses("101").get(1).id, picked.id);
        // The result carries the second address's stored phone, as getPhoneBase64 reports it.
        assertEquals("13800000009", picked.getPhoneBase64());
    }

    @Test
    public void addAddressWithRegionPickerAfterTheNameMistake() {
        AddressListActivity list = openList(null);
        tap(list, R.id.rl_address_add);
        AddressActivity form = (AddressActivity) follow();

        // Counts the requests seen so far, so the next check proves the empty-name save sent
        // nothing.
        int asked = server.seen.size();
        tap(form, R.id.header_right_btn);
        assertEquals("请填写收货人姓名", toast());
        assertEquals(asked, server.seen.size());

        fillForm(form, "小橘");
        // The street field shows the last pick.
        assertEquals("南头街道", ((MYDeleteEditText) form.findViewById(R.id.add_tv_town)).getContent());
        tap(form, R.id.header_right_btn);

        assertEquals("地址保存成功", toast());
        // The new address is third in the server's list, after the two seeded ones.
        Orders.Address saved = server.orders.addresses("101").get(2);
        assertEquals("小橘", saved.name);
        assertEquals("13900001111", saved.mobile);
        // Each region id extends its parent's: province 3, city 302, district 30202, street
        // 3020201.
        assertEquals(3, saved.provId);
        assertEquals(302, saved.cityId);
        assertEquals(30202, saved.areaId);
        assertEquals(3020201, saved.townId);
        assertEquals("南山大道8号", saved.detail);
        assertFalse(saved.isDefault);

        // Hands the form's result back to the list, which then shows the new address and one slot
        // fewer.
        returnResult(list, form);
        String screen = screenText(list);
        assertTrue(screen, screen.contains("广东省深圳市南山区南头街道南山大道8号") && screen.contains("还可以添加2个地址"));
    }

    /** The form as the manage list opens it for a row (PageNavigator.openAddress). */
    private AddressActivity openForm(String name) {
        AddressListActivity list = openList(null);
        ListView rows = list.findViewById(R.id.adsListView);
        View row = row(list, name);
        int position = rows.getPositionForView(row);
        // In manage mode an item click opens the form for that row instead of returning it.
        rows.performItemClick(row, position, position);
        return (AddressActivity) follow();
    }

    @Test
    public void editThenDeleteAnAddress() {
        AddressActivity form = openForm("豆豆爸");
        // The form is filled from the stored address before anything is typed.
        assertEquals("13800000009", ((MYDeleteEditText) form.findViewById(R.id.add_et_mobile)).getContent());
        assertEquals("粤海街道", ((MYDeleteEditText) form.findViewById(R.id.add_tv_town)).getContent());
        fill(form, R.id.add_et_name, "豆豆爷");
        tap(form, R.id.header_right_btn);
        assertEquals("地址修改成功", toast());
        Orders.Address edited = server.orders.addresses("101").get(1);
        assertEquals("豆豆爷", edited.name);
        // Only the name changed, so the seeded street id 3020202 is kept.
        assertEquals(3020202, edited.townId);

        // Opening by the new name also proves the list shows the edit.
        form = openForm("豆豆爷");
        tap(form, R.id.delete_btn_add);
        tapText(dialog().getWindow().getDecorView(), "确定");
        assertEquals("地址删除成功", toast());
        assertTrue(form.isFinishing());
        // The id-keyed address map no longer holds the deleted address.
        assertNull(server.orders.addresses.get(edited.id));
    }

    @Test
    public void changeAnOrdersAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class);
        // With fromUpdateOrder set, saving writes to the order that parentOrderId names rather
        // than to the address book.
        intent.putExtra("fromUpdateOrder", true);
        intent.putExtra("parentOrderId", "20240601001");
        AddressActivity form = launch(AddressActivity.class, intent);
        fillForm(form, "小橘");
        tap(form, R.id.header_right_btn);

        assertEquals("订单地址修改成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Orders.Order order = server.orders.order("20240601001");
        assertEquals("小橘", order.consignee);
        assertEquals("13900001111", order.mobile);
        // The order stores the address as one joined string of the regions and the street.
        assertEquals("广东省深圳市南山区南头街道南山大道8号", order.address);
    }
}
