package net.garvitor.biqu.activity;

import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.presenter.PassengerAddressContract;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.util.IdCardValidator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassengerListActivityTest {

    StandInServer server;
    Accounts.User user;

    /** A user the server knows, logged in through the app's login screen. */
    public static Accounts.User logIn(StandInServer server, String phone) throws InterruptedException {
        Accounts.User user = server.accounts.register(phone, "abc123");
        LoginActivityTest.logIn(phone, "abc123");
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
        // the user's login is this server's: the next tests start logged out
        UserCache.getInstance().clearLogin();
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

    /** The passenger the list's presenter holds first (the one a tap on the first row opens), or null. */
    static PassengerBean first(PassengerListActivity list) {
        try {
            return ((PassengerAddressContract) list.presenter).getPassenger(0);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    static String field(PassengerBean p, String name) {
        return p == null ? null : "name".equals(name) ? p.getName() : p.getPhone();
    }

    @Test
    public void passengerIsAddedEditedAndDeletedFromTheList() throws Exception {
        // from the start: the main screen's "mine" tab, 常用信息
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivityTest.mineTab(main).getView().findViewById(R.id.view_general_information).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, open).setup().get();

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
        await(() -> "张三".equals(field(first(list), "name")));
        assertEquals(2, list.mPassengerLv.getAdapter().getCount());
        assertEquals("张三", ((PassengerBean) list.mPassengerLv.getAdapter().getItem(0)).getName());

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
        await(() -> "13900000103".equals(field(first(list), "phone")));
        ShadowDialog.reset();
        tapRowMenu(list.mPassengerLv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        await(() -> server.traveller.passengersOf(user).isEmpty() && list.mPassengerLv.getAdapter().getCount() == 1);
        assertTrue(UserCache.getInstance().getPassengers().isEmpty());
    }

    @Test
    public void formRefusesEmptyNameBadIdCardAndInfantBeforeSending() throws Exception {
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class).setup().get();
        type(add, R.id.et_passenger_card_no, idCard("19900307"));
        type(add, R.id.et_passenger_phone, "13900000102");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("姓名不能空！", ShadowToast.getTextOfLatestToast());

        type(add, R.id.et_passenger_name, "张三");
        String wrongCheckCode = idCard("19900307").substring(0, 17) + ("0".equals(idCard("19900307").substring(17)) ? "1" : "0");
        type(add, R.id.et_passenger_card_no, wrongCheckCode);
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("身份证号码输入错误", ShadowToast.getTextOfLatestToast());

        // born a year ago: under two on the day the form is sent
        String lastYear = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 366L * 24 * 3600 * 1000));
        type(add, R.id.et_passenger_card_no, idCard(lastYear));
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("不支持为2岁以下的婴儿购票", ShadowToast.getTextOfLatestToast());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertTrue(server.traveller.passengersOf(user).isEmpty());
    }

    @Test
    public void idCardEndingInXIsCheckedBeforeItsDigitsAreRead() throws Exception {
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class).setup().get();
        type(add, R.id.et_passenger_name, "张三");
        type(add, R.id.et_passenger_phone, "13900000102");
        // a letter where the sex digit goes, and a final x
        type(add, R.id.et_passenger_card_no, "1101011990030712Ax");
        add.findViewById(R.id.btn_confirm).performClick();
        assertEquals("身份证号码输入错误", ShadowToast.getTextOfLatestToast());
        assertTrue(server.traveller.passengersOf(user).isEmpty());
    }

    @Test
    public void expiryWheelOffersOnlyTheDaysOfTheShownMonth() throws Exception {
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class).setup().get();
        TextView expiry = add.findViewById(R.id.tv_passenger_card_expiry);
        expiry.setText("2030-04-15");
        expiry.performClick();
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the day wheel turned on from the 15th by sixteen days
        ((spinnerwheel.AbstractWheel) picker.findViewById(R.id.day)).setCurrentItem(14 + 16);
        picker.findViewById(R.id.btn_ok).performClick();
        SimpleDateFormat strict = new SimpleDateFormat("yyyy-MM-dd");
        strict.setLenient(false);
        strict.parse(expiry.getText().toString());
    }

    @Test
    public void routeOpensTheFormForAnInternationalTripForTheCallersResult() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putBoolean("KEY_IS_INTERNATIONAL", true);
        extras.putInt("KEY_FOR_RESULT_CODE", 1);
        assertTrue(com.spinytech.macore.b.a.a(caller).a(caller,
                com.spinytech.macore.b.c.a(caller).b("user").c("start_add_passenger").a(extras), null));
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(AddPassengerActivity.class.getName(), started.intent.getComponent().getClassName());
        AddPassengerActivity add = Robolectric.buildActivity(AddPassengerActivity.class, started.intent).setup().get();
        // an international trip starts on the passport
        assertEquals("护照", ((TextView) add.findViewById(R.id.tv_passenger_card_type)).getText().toString());

        // a passport passenger, spelled only: the list names it as the app writes an English name
        type(add, R.id.et_last_name, "Wang");
        type(add, R.id.et_first_name, "Jianguo");
        type(add, R.id.et_passenger_card_no, "E12345678");
        type(add, R.id.et_passenger_phone, "13900000104");
        ((TextView) add.findViewById(R.id.tv_passenger_birthday)).setText("1980-05-06");
        ((TextView) add.findViewById(R.id.tv_passenger_card_expiry)).setText("2099-01-01");
        ((TextView) add.findViewById(R.id.tv_passenger_country)).setText("中国");
        add.findViewById(R.id.btn_confirm).performClick();
        await(add::isFinishing);
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class).setup().get();
        await(() -> first(list) != null);
        assertEquals("WANG/JIANGUO", ((TextView) list.mPassengerLv.getAdapter().getView(0, null, list.mPassengerLv)
                .findViewById(R.id.tv_passenger_name)).getText().toString());
    }
}
