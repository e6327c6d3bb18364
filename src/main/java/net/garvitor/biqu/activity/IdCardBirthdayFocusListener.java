/*
 * When the card number field loses focus, derives a birthday from the ID number and fills the
 * birthday field. Spaces are stripped first. An 18-character number holds yyyyMMdd at indexes 6 to
 * 13, and a 15-character number holds yyMMdd at indexes 6 to 11, which gets a 19 prefix. Any other
 * length leaves the field untouched.
 */
package net.garvitor.biqu.activity;

import android.text.TextUtils;
import android.view.View;

import cn.jiajixin.nuwa.Hack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.garvitor.biqu.util.DateUtils;

class IdCardBirthdayFocusListener implements View.OnFocusChangeListener {
    final AddPassengerActivity activity;

    IdCardBirthdayFocusListener(AddPassengerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String content = activity.mCardNoEt.getText().toString().trim().replaceAll(" ", "");
            String birthday = null;
            if (content.length() == 18) {
                // Example: for an 18-character number, digits 19900307 at indexes 6 to 13 are
                // shown as 1990-03-07.
                birthday = content.substring(6, 14);
            } else if (content.length() == 15) {
                birthday = "19" + content.substring(6, 12);
            }

            // SimpleDateFormat is lenient by default, so an impossible value such as month 13
            // rolls over instead of throwing. Only text that cannot be parsed at all reaches the
            // catch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            try {
                if (!TextUtils.isEmpty(birthday)) {
                    Date date = sdf.parse(birthday);

                    activity.mBirthdayTv.setText(DateUtils.formatDate(date, "yyyy-MM-dd"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
