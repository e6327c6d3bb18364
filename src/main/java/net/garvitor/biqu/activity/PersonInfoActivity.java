/*
 * Shows the logged-in user's name, nickname, sex and birthday and lets each be changed. Name and
 * nickname are edited in SetNameInfoActivity, whose result is sent to the server by
 * updateUserField and shown at once; sex is picked in a bottom popup and birthday in a DatePopup,
 * both handled by listener objects built around this activity. Displayed values come from
 * UserCache's login bean, and the birthday text also seeds the picker's starting date.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.picker.DatePopup;
import com.ralvovo.common.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.LoginBean;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class PersonInfoActivity extends BaseActivity {
    PopupWindow sexPopup;
    @InjectView(R.id.tv_nickName)
    TextView nickNameShow;
    @InjectView(R.id.tv_userName)
    TextView userNameShow;
    @InjectView(R.id.tv_sex)
    TextView sexShow;

    /**
     * Null when no user is logged in, in which case bindUserInfo leaves all four views with their
     * layout text.
     */
    LoginBean loginUser;
    private Context context = this;
    /**
     * Chinese label for the current sex, set from the login bean's "m" or "f"; empty otherwise.
     */
    String sexText = "";

    /**
     * Server field names; onActivityResult uses index 0 for the name result and index 1 for the
     * nickname result.
     */
    String[] fieldNames = {"name", "nickName", "sex", "birthday"};
    boolean pendingSexUpdate = false;

    /**
     * Passed as request codes when launching the edit screen, and compared in onActivityResult
     * against the result code it returns: 20 for a name, 30 for a nickname.
     */
    public static final Integer REQUEST_CODE_NAME = 20;
    public static final Integer REQUEST_CODE_NICKNAME = 30;
    @InjectView(R.id.tv_birthday_user)
    TextView tvBirthdayUser;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personinfo);
        ButterKnife.inject(this);
        setTitleText("个人信息");
        bindUserInfo();
    }

    // 显示当前登录用户的信息
    void bindUserInfo() {
        loginUser = UserCache.getInstance().getLoginBean();
        if (loginUser != null) {
            String sex = loginUser.getSex();
            String name = loginUser.getName();
            String nick = loginUser.getNickName();
            String birthday = loginUser.getBirthday();
            if(name == null){
                userNameShow.setText("");
            }else {
                userNameShow.setText(name);
            }
            if(nick == null){
                nickNameShow.setText("");
            }else {
                nickNameShow.setText(nick);
            }
            if ( sex == null){
                sexShow.setText("");
            }
            else if ("m".equals(sex)) {
                sexText = "男";
                sexShow.setText("男");
            } else if ("f".equals(sex)) {
                sexText = "女";
                sexShow.setText("女");
            }
            if (birthday == null) {
                tvBirthdayUser.setText("");
            }else {
                // Parsed and reformatted with the same pattern, so the view only shows a
                // yyyy-MM-dd value; an unparseable birthday leaves the view unchanged.
                Date date = DateUtils.parseDate(birthday, "yyyy-MM-dd");
                if (date != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String datetime = dateFormat.format(date);
                    tvBirthdayUser.setText(datetime);
                }
            }
        }
    }

    /**
     * The first argument is the new value and the second the server field, so ("abc", "nickName")
     * sends nickName=abc; the callback is built with the same field and value.
     */
    void updateUserField(String name, String field) {
        EncryptedParams params = new EncryptedParams();
        params.addParam(field, name);
        ApiClient.getInstance().getUserInfo(params, new PersonInfoSaveCallback(this, HttpResponse.class, field, name));
    }


    @OnClick(R.id.view_birthday)
    void showBirthdayPicker() {
        // The picker starts at year 1980, month 1, day 1 when the birthday view is empty or its
        // text does not parse.
        int currentYear = 1980;
        int currentMonth = 1;
        int currentDay = 1;
        String birthday = tvBirthdayUser.getText().toString().trim();
        if (!TextUtils.isEmpty(birthday)) {
            Date curBirthday = DateUtils.parseDate(birthday, "yyyy-MM-dd");
            if (curBirthday != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curBirthday);
                currentYear = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added to give the picker a month in
                // 1..12.
                currentMonth = calendar.get(Calendar.MONTH) + 1;
                currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }
        new DatePopup(this, currentYear, currentMonth, currentDay,
                "birth")
                .setOnDateSelectedListener(new BirthdayPickedListener(this));
    }

    /**
     * month is 1-based. The calendar is set to day 1, then the day is rolled down by one, which
     * wraps within the same month to its last day instead of crossing into the previous month;
     * e.g. month 2 of a leap year gives 29 and month 4 gives 30.
     */
    public static int daysInMonth(int year, int month) {
        Calendar monthStart = Calendar.getInstance();
        monthStart.set(year,month-1,1);
        monthStart.roll(Calendar.DAY_OF_MONTH, false);
        return monthStart.get(Calendar.DAY_OF_MONTH);
    }

    @OnClick(R.id.view_nickname)
    void onNicknameClick() {
        Intent intent = new Intent(PersonInfoActivity.this, SetNameInfoActivity.class);
        Bundle bundle = new Bundle();
        // The edit screen receives the current nickname under "setname" and the field's label
        // under "name".
        String nickname = nickNameShow.getText().toString();
        bundle.putString("setname", nickname);
        bundle.putString("name", "昵称");
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_NICKNAME);
    }

    @OnClick(R.id.view_username)
    void onUsernameClick() {
        Intent intent = new Intent(PersonInfoActivity.this, SetNameInfoActivity.class);
        Bundle bundle = new Bundle();
        String username = userNameShow.getText().toString();
        bundle.putString("name", "姓名");
        bundle.putString("setname", username);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CODE_NAME);
    }

    @OnClick(R.id.view_sex)
    void onSexClick() {
        showSexPopup();
    }

    private void showSexPopup() {
        // The popup fills the screen with a semi-transparent dark background, is focusable so it
        // takes key events such as back, and closes on outside touches; the soft keyboard is
        // hidden before it appears.
        View popview = LayoutInflater.from(context).inflate(
                R.layout.person_sex_info, null);
        sexPopup = new PopupWindow(popview, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        sexPopup.setBackgroundDrawable(new ColorDrawable(0x8c000000));
        sexPopup.setAnimationStyle(R.style.popwin_anim_style);
        sexPopup.setOutsideTouchable(true);
        sexPopup.setFocusable(true);
        KeyboardUtils.hideSoftInput(context);
        sexPopup.showAtLocation((View) findViewById(R.id.person_msg), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        TextView btn_pop_off = (TextView) popview.findViewById(R.id.btn_pop_off);
        btn_pop_off.setText("取消");
        TextView btn_pop_ok = (TextView) popview.findViewById(R.id.btn_pop_ok);
        btn_pop_off.setOnClickListener(new PersonInfoDismissClickListener(this));
        btn_pop_ok.setOnClickListener(new PersonInfoSexConfirmClickListener(this));
        TextView tvSexMan = (TextView) popview.findViewById(R.id.sex_man);
        TextView tvSexWomen = (TextView) popview.findViewById(R.id.sex_wuman);
        int defColor = getResources().getColor(R.color.text_common_col_black);
        int clickColor = getResources().getColor(R.color.btn_send_bg_pre);
        tvSexMan.setOnClickListener(new SexOptionMaleClickListener(this, tvSexMan, clickColor, tvSexWomen, defColor));
        tvSexWomen.setOnClickListener(new SexOptionFemaleClickListener(this, tvSexWomen, tvSexMan, defColor, clickColor));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 20 and 30 are handled; the value is sent only when
        // BiquUtils.checkNetwork reports a connection, and the view is updated as soon as the
        // request is sent, before any response.
        if (resultCode == REQUEST_CODE_NAME) {
            boolean connected = BiquUtils.checkNetwork(getApplication(), true);
            if (connected) {
                String name = data.getExtras().getString("name");
                updateUserField(name, fieldNames[0]);
                userNameShow.setText(name);
            }
        } else if (resultCode == REQUEST_CODE_NICKNAME) {
            boolean connected = BiquUtils.checkNetwork(getApplication(), true);
            if (connected) {
                String name = data.getExtras().getString("name");
                updateUserField(name, fieldNames[1]);
                nickNameShow.setText(name);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected view fields once the activity is being destroyed.
        ButterKnife.reset(this);
    }

}
