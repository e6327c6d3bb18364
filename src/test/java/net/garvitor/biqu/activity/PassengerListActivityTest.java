package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.IdCardValidator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PassengerListActivityTest {

    StandInServer server;
    Accounts.User user;

    /**
     * Logs the app in as its login callback does once the server answered: the user's bean, then
     * the addresses and passengers the login reply carries (none for a new user).
     */
    public static Accounts.User logIn(StandInServer server, String phone) {
        Accounts.User user = server.accounts.register(phone, "abc123");
        String token = server.accounts.login(user);
        LoginBean bean = new Gson().fromJson("{\"id\":\"" + user.id + "\",\"t\":\"" + token + "\",\"phone\":\""
                + phone + "\"}", LoginBean.class);
        UserCache.getInstance().setLoginBean(bean);
        UserCache.getInstance().setAddresses(new ArrayList<>());
        UserCache.getInstance().setPassengers(new ArrayList<>());
        return user;
    }

    /** An 18-digit id card number with its check code, born on the date (yyyyMMdd). */
    static String idCard(String birthday) {
        String first17 = "110101" + birthday + "123";
        return first17 + IdCardValidator.getCheckCode(first17);
    }

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
        user = logIn(server, "13800000101");
    }

    @After
    public void tearDown() throws InterruptedException {
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lays the list out and taps the first menu button of the row at the position. */
    static void tapRowMenu(ViewGroup list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    @Test
    public void passengerIsAddedEditedAndDeletedFromTheList() throws Exception {
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class).setup().get();

        // add: the list's add button opens the form; the saved passenger comes back to the list
        list.findViewById(R.id.view_add_info).performClick();
        Intent addIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, addIntent).setup().get();
        type(add, R.id.et_passenger_name, "张三");
        type(add, R.id.et_passenger_card_no, idCard("19900307"));
        type(add, R.id.et_passenger_phone, "13900000102");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        List<Map<String, Object>> stored = server.traveller.passengersOf(user);
        assertEquals(1, stored.size());
        assertEquals("1990-03-07 00:00:00", stored.get(0).get("birthday"));
        assertEquals("m", stored.get(0).get("sex"));
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        await(() -> list.mPassengerLv.getAdapter().getCount() == 2 && list.mPassengerLv.getAdapter().getItem(0) != null);
        PassengerBean shown = (PassengerBean) list.mPassengerLv.getAdapter().getItem(0);
        assertEquals("张三", shown.getName());

        // edit: tapping the row opens the form filled with that passenger
        list.mPassengerLv.performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        AddPassengerActivity edit = Robolectric.buildActivity(AddPassengerActivity.class, editIntent).setup().get();
        assertEquals("张三", ((EditText) edit.findViewById(R.id.et_passenger_name)).getText().toString());
        type(edit, R.id.et_passenger_phone, "13900000103");
        edit.findViewById(R.id.btn_confirm).performClick();
        await(edit::isFinishing);
        assertEquals("13900000103", server.traveller.passengersOf(user).get(0).get("phone"));
        assertEquals(1, server.traveller.passengersOf(user).size());

        // delete: the row's swipe menu, then the confirm dialog
        shadowOf(list).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.reset();
        tapRowMenu(list.mPassengerLv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> server.traveller.passengersOf(user).isEmpty() && list.mPassengerLv.getAdapter().getCount() == 1);
        assertTrue(UserCache.getInstance().getPassengers().isEmpty());
    }
}
