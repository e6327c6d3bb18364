package net.garvitor.biqu.activity;

import static net.garvitor.biqu.activity.LoginActivityTest.logIn;
import static net.garvitor.biqu.activity.LoginActivityTest.start;
import static net.garvitor.biqu.http.ApiClientStandInTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

import net.garvitor.biqu.R;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.http.ApiClientStandInTest;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.standin.Accounts;
import net.garvitor.biqu.standin.StandInServer;
import net.garvitor.biqu.views.CircleImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The profile screens: person info with its name, nickname, sex and birthday; avatar; nations; bind phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiClientStandInTest.startServer();
    }

    @After
    public void tearDown() throws InterruptedException {
        LoginActivityTest.closeAll();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        AppConstants.RSA_PUBLIC_KEY = null;
    }

    /** Opens the name editor from the profile row, types the value and saves; returns the editor. */
    private SetNameInfoActivity editName(PersonInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
        SetNameInfoActivity edit = start(SetNameInfoActivity.class, intent);
        EditText field = edit.findViewById(R.id.editName);
        edit.findViewById(R.id.btn_editName_clear).performClick();
        assertEquals(View.GONE, edit.findViewById(R.id.btn_editName_clear).getVisibility());
        field.setText(value);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_editName_clear).getVisibility());
        edit.rightView.performClick();
        if (edit.isFinishing()) {
            shadowOf(info).receiveResult(intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        }
        return edit;
    }

    @Test
    public void personInfoSavesNameNicknameSexAndBirthday() throws Exception {
        Accounts.User user = server.accounts.register("13800138010", "secret1");
        logIn("13800138010", "secret1");
        PersonInfoActivity info = start(PersonInfoActivity.class, null);

        editName(info, R.id.view_nickname, "小飞");
        await(() -> "小飞".equals(user.nickName));
        await(() -> "小飞".equals(UserCache.getInstance().getLoginBean().getNickName()));
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());

        // a name must be Chinese characters or SURNAME/GIVEN
        assertTrue(!editName(info, R.id.view_username, "zhang san").isFinishing());
        assertEquals("输入姓名格式不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        editName(info, R.id.view_username, "张三");
        await(() -> "张三".equals(user.name));

        info.findViewById(R.id.view_sex).performClick();
        info.sexPopup.getContentView().findViewById(R.id.sex_wuman).performClick();
        info.sexPopup.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        await(() -> "f".equals(user.sex));
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());

        info.findViewById(R.id.view_birthday).performClick();
        PopupWindow date = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        date.getContentView().findViewById(R.id.btn_ok).performClick();
        await(() -> "1980-01-01".equals(user.birthday));
        await(() -> "1980-01-01".equals(UserCache.getInstance().getLoginBean().getBirthday()));
    }

    /** The server refuses the new sex: its reason shows and the row shows the saved value again. */
    @Test
    public void aRefusedSaveShowsTheSavedValueAgain() throws Exception {
        server.accounts.register("13800138011", "secret1");
        logIn("13800138011", "secret1");
        PersonInfoActivity info = start(PersonInfoActivity.class, null);
        server.route("auth/userinfo", r -> StandInServer.reply(401, "资料暂不能修改"));
        info.findViewById(R.id.view_sex).performClick();
        info.sexPopup.getContentView().findViewById(R.id.sex_wuman).performClick();
        info.sexPopup.getContentView().findViewById(R.id.btn_pop_ok).performClick();
        await(() -> "资料暂不能修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) info.findViewById(R.id.tv_sex)).getText().toString());
    }

    @Test
    public void avatarIsClippedFromTheChosenPictureAndBirthdayPicked() throws Exception {
        PersonalDetailActivity detail = start(PersonalDetailActivity.class, null);
        detail.findViewById(R.id.headpx).performClick();
        Intent clipIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ClipImageActivity.class.getName(), clipIntent.getComponent().getClassName());

        // the picture the user chose, handed on as a picker does
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chosen.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ClipImageActivity clip = start(ClipImageActivity.class, new Intent(clipIntent).setData(Uri.fromFile(picture)));
        clip.rightView.performClick();
        assertTrue(clip.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(clip).getResultCode());
        Intent result = shadowOf(clip).getResultIntent();
        shadowOf(detail).receiveResult(clipIntent, Activity.RESULT_OK, result);
        CircleImageView head = detail.findViewById(R.id.headpx);
        Bitmap avatar = ((BitmapDrawable) head.getDrawable()).getBitmap();
        assertEquals(avatar.getWidth(), avatar.getHeight());

        detail.findViewById(R.id.personalBirthday).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_ok).performClick();
        assertEquals("1980-01-01", ((TextView) detail.findViewById(R.id.et_personal_birthday)).getText().toString());
    }

    @Test
    public void countryListReturnsTheChosenBundledNation() throws Exception {
        CountryListActivity countries = start(CountryListActivity.class, null);
        ListView list = countries.findViewById(R.id.headerListView);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int row = 0;
        while (!(list.getAdapter().getItem(row) instanceof net.garvitor.biqu.bean.NationBean)) {
            row++;
        }
        String name = ((net.garvitor.biqu.bean.NationBean) list.getAdapter().getItem(row)).getNationName();
        list.performItemClick(null, row, row);
        assertTrue(countries.isFinishing());
        assertEquals(name, shadowOf(countries).getResultIntent().getStringExtra(CountryListActivity.EXTRA_SELECT_COUNTRY));
        assertNotNull(name);
    }

    /** The search text cleared before its answer comes: the late answer leaves the whole list shown. */
    @Test
    public void aClearedCountrySearchKeepsTheWholeList() throws Exception {
        CountryListActivity countries = start(CountryListActivity.class, null);
        countries.etSearch.setText("中国");
        countries.etSearch.setText("");
        // the nation searches run one after another: this one ends after the search for 中国
        CountDownLatch searched = new CountDownLatch(1);
        DbManager.getInstance().getPassengerDao().runOnDbThread(searched::countDown);
        searched.await();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, countries.tab2.getVisibility());
    }

    @Test
    public void bindPhoneRefusesAWrongCodeAndTakesTheNewPhonesCode() throws Exception {
        Accounts.User user = server.accounts.register("13800138020", "secret1");
        logIn("13800138020", "secret1");
        BandingNunberActivity bind = start(BandingNunberActivity.class, null);
        ((EditText) bind.findViewById(R.id.et_banding_phone)).setText("13800138021");
        bind.findViewById(R.id.btn_banding_send_valify).performClick();
        await(() -> server.account.codeSentTo("13800138021") != null);

        // five digits: never the six-digit code sent
        ((EditText) bind.findViewById(R.id.et_banding_code)).setText("12345");
        bind.findViewById(R.id.btn_banding_confirm).performClick();
        await(() -> "您输入的验证码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13800138020", user.phone);

        ((EditText) bind.findViewById(R.id.et_banding_code)).setText(server.account.codeSentTo("13800138021"));
        bind.findViewById(R.id.btn_banding_confirm).performClick();
        await(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800138021", user.phone);
        assertEquals("13800138021", UserCache.getInstance().getLoginBean().getPhone());
    }
}
