package net.garvitor.biqu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.main.activity.SelectContactActivity;
import net.garvitor.biqu.main.activity.SelectPassengerActivity;
import net.garvitor.biqu.main.bean.SelectPassengerBean;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // the screens keep the session alive with the server as they open
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    private static PassengerBean passenger(String id, String name, String birthday, String phone) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"birthday\":\"" + birthday
                + "\",\"phone\":\"" + phone + "\",\"ctype\":1,\"cno\":\"110101199001011234\"}", PassengerBean.class);
    }

    /** Clicks the row of the passenger list (the whole row toggles its check box). */
    private static void clickRow(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.view_addPassenger_item).performClick();
    }

    @Test
    public void passengerPickedFromTheUsersPassengersGoesBackToTheBooking() {
        // the user's passengers, as the login keeps them: an adult and a child of six
        UserCache.getInstance().setPassengers(new ArrayList<>(Arrays.asList(
                passenger("11", "张三", "1990-01-01", "13800000001"), passenger("12", "张小宝", "2020-06-01", ""))));
        SelectPassengerBean request = new SelectPassengerBean();
        request.setOrderType(1);
        request.setMaxPeople(5);
        request.setSelectPassengerList(new ArrayList<PassengerBean>());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectPassengerActivity.class)
                .putExtra(SelectPassengerActivity.KEY_DATA, request);
        SelectPassengerActivity activity = Robolectric.buildActivity(SelectPassengerActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(net.garvitor.biqu.main.R.id.lv_ticket_select_passenger);
        assertEquals(2, list.getAdapter().getCount());

        // the child alone: no child tickets without "with children" on the home tab
        clickRow(list, 1);
        activity.findViewById(net.garvitor.biqu.main.R.id.rl_ticket_select_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("您不能选择儿童票，请在首页勾选携带儿童后购买", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // the adult instead: picked and handed back
        clickRow(list, 1);
        clickRow(list, 0);
        activity.findViewById(net.garvitor.biqu.main.R.id.rl_ticket_select_ok).performClick();
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        @SuppressWarnings("unchecked")
        List<PassengerBean> picked = (List<PassengerBean>) shadow.getResultIntent()
                .getSerializableExtra(SelectPassengerActivity.KEY_SELECT_PASSENGER);
        assertEquals(1, picked.size());
        assertEquals("张三", picked.get(0).getName());
    }

    @Test
    public void contactPickedFromTheStoredOnesElseFromThePhonesAfterAskingLeave() {
        ArrayList<PassengerBean> contacts = new ArrayList<>(Arrays.asList(
                passenger("21", "李四", "1985-03-02", "13900000002"), passenger("22", "王五", "1979-11-20", "13700000003")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class)
                .putExtra(SelectContactActivity.KEY_CONTACT_DATA, contacts);
        SelectContactActivity activity = Robolectric.buildActivity(SelectContactActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(net.garvitor.biqu.main.R.id.lv_ticket_select_passenger);
        // each row shows what the pick hands back: name and phone
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("王五", ((TextView) row.findViewById(R.id.tv_ticket_contact_name)).getText().toString());
        assertEquals("13700000003", ((TextView) row.findViewById(R.id.tv_ticket_contact_phone)).getText().toString());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("王五", shadow.getResultIntent().getStringExtra(SelectContactActivity.KEY_CONTACT_NAME));
        assertEquals("13700000003", shadow.getResultIntent().getStringExtra(SelectContactActivity.KEY_CONTACT_PHONE));

        // none stored: the phone's contacts, once the app may read them
        SelectContactActivity empty = Robolectric.buildActivity(SelectContactActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectContactActivity.class)).setup().get();
        empty.findViewById(net.garvitor.biqu.main.R.id.rl_ticket_select_ok).performClick();
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(empty).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        empty.findViewById(net.garvitor.biqu.main.R.id.rl_ticket_select_ok).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(empty).getNextStartedActivityForResult().intent.getAction());
    }
}
