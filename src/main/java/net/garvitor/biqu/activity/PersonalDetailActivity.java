/*
 * Personal-details screen. Tapping the head image starts ClipImageActivity for a result, and a
 * successful result's byte array is decoded into the round head image and passed to saveAvatar.
 * Tapping the birthday row builds a date popup seeded from the current birthday text, with a
 * listener for the picked date.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralvovo.common.picker.DatePopupPlain;

import java.util.Calendar;
import java.util.Date;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.CircleImageView;

public class PersonalDetailActivity extends BaseActivity {

    @InjectView(R.id.et_personal_birthday)
    TextView etBirthday;

    /**
     * Marks the clip-image request so onActivityResult ignores every other request code.
     */
    private static final int REQUEST_CODE_CLIP_IMAGE = 10;
    CircleImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_detail);
        // Must follow setContentView, because the required views are looked up in the inflated
        // layout.
        ButterKnife.inject(this);
        // headImage has no injection annotation, so it is found here by id.
        headImage = (CircleImageView) findViewById(R.id.headpx);
        setTitleText("填写资料");
    }

    @OnClick(R.id.headpx)
    void changeFace() {

        startActivityForResult(new Intent(this, ClipImageActivity.class), REQUEST_CODE_CLIP_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled clip is ignored and leaves the current head image in place.
        if ((requestCode == REQUEST_CODE_CLIP_IMAGE) && (resultCode == RESULT_OK)) {
            byte[] byteArray = data.getByteArrayExtra("bitmap");
            Bitmap bmp = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
            headImage.setImageBitmap(bmp);
            saveAvatar(byteArray);
        }
    }

    @OnClick(R.id.personalBirthday)
    void click_birthday() {
        int nowYear;
        int nowMonth;
        int nowDay;

        String lastDate = etBirthday.getText().toString().trim();
        // Blank text skips parsing. A text that parses to null also falls back to the default
        // below.
        Date date = TextUtils.isEmpty(lastDate) ? null : DateUtils.parseDate(lastDate, "yyyy-MM-dd");
        if (date == null) {
            // Used when no birthday is set: 1 January 1980, with months counted from 1.
            nowYear = 1980;
            nowMonth = 1;
            nowDay = 1;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            nowYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based. For example, "1992-03-15" gives MONTH 2, so nowMonth
            // is 3, and day 15.
            nowMonth = calendar.get(Calendar.MONTH) + 1;
            nowDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        DatePopupPlain datePopupPlain = new DatePopupPlain(this, nowYear, nowMonth, nowDay, "birth");
        datePopupPlain.setOnDateSelectedListener(new PersonalDetailBirthdayPickedListener(this));
    }

    /**
     * 保存头像，未完待续
     */
    private void saveAvatar(byte[] bytes) {
    }
}
