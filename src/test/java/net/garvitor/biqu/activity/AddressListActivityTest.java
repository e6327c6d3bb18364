package net.garvitor.biqu.activity;

import static net.garvitor.biqu.activity.PassengerListActivityTest.tapRowMenu;
import static net.garvitor.biqu.activity.PassengerListActivityTest.type;
import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

    StandInServer server;
    Accounts.User user;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        user = PassengerListActivityTest.logIn(server, "13800000201");
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        // the user's login is this server's: the next tests start logged out
        UserCache.getInstance().clearLogin();
    }

    @Test
    public void addressIsAddedEditedAndTheLastOneDeleted() throws Exception {
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();

        list.rightView.performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class, addIntent).setup().get();
        type(add, R.id.et_address_person, "李四");
        type(add, R.id.et_address_phone, "13900000202");
        type(add, R.id.et_address_code, "100010");
        type(add, R.id.et_address, "北京市东城区一号");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        assertEquals(1, server.traveller.addressesOf(user).size());
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        await(() -> list.addresses.size() == 1);

        list.mAddressLv.performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddAdressActivity edit = Robolectric.buildActivity(AddAdressActivity.class, editIntent).setup().get();
        assertEquals("李四", ((EditText) edit.findViewById(R.id.et_address_person)).getText().toString());
        type(edit, R.id.et_address, "北京市东城区二号");
        edit.findViewById(R.id.btn_confirm).performClick();
        await(edit::isFinishing);
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, null);
        await(() -> list.addresses.size() == 1 && "北京市东城区二号".equals(list.addresses.get(0).getAddress()));
        assertEquals(1, server.traveller.addressesOf(user).size());

        // the only address goes: server, list and cache are empty
        ShadowDialog.reset();
        tapRowMenu(list.mAddressLv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> list.addresses.isEmpty());
        assertTrue(server.traveller.addressesOf(user).isEmpty());
        assertEquals(0, list.adapter.getCount());
        assertTrue(UserCache.getInstance().getAddresses().isEmpty());
    }

    /** An address saved elsewhere (not in this phone's cache) is deleted: the cache stays as it is. */
    @Test
    public void anAddressMissingFromTheCacheIsDeleted() throws Exception {
        server.traveller.putAddress(user, null, "王五", "上海市一号", "13900000203", "200000");
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        await(() -> list.addresses.size() == 1);
        ShadowDialog.reset();
        tapRowMenu(list.mAddressLv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> list.addresses.isEmpty());
        assertTrue(server.traveller.addressesOf(user).isEmpty());
        assertTrue(UserCache.getInstance().getAddresses().isEmpty());
    }

    @Test
    public void listLoadsTwentyAddressesAPageUntilNoMore() throws Exception {
        for (int i = 1; i <= 21; i++) {
            server.traveller.putAddress(user, null, "王五", "上海市" + i + "号", "13900000203", "200000");
        }
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        await(() -> list.addresses.size() == 20);
        assertEquals("上海市21号", list.addresses.get(0).getAddress());

        // scrolled to the end: the next page is asked for and appended
        list.mAddressLv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.mAddressLv.layout(0, 0, 480, 40000);
        list.mAddressLv.onScrollStateChanged(list.mAddressLv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        await(() -> list.addresses.size() == 21);
        AddressBean last = list.addresses.get(20);
        assertEquals("上海市1号", last.getAddress());
        TextView footer = (TextView) list.mAddressLv.getAdapter().getView(21, null, list.mAddressLv);
        assertEquals("没有更多了", footer.getText().toString());
    }

    @Test
    public void formRefusesAnEmptyFieldBeforeSending() throws Exception {
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class).setup().get();
        type(add, R.id.et_address_person, "李四");
        type(add, R.id.et_address_phone, "13900000202");
        type(add, R.id.et_address, "北京市东城区一号");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("邮政编码不能为空！", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_address_code, "100010");
        type(add, R.id.et_address, "   ");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("详细地址不能为空！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertTrue(server.traveller.addressesOf(user).isEmpty());
    }
}
