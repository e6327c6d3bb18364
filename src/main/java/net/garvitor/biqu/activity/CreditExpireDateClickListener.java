package net.garvitor.biqu.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

import cn.jiajixin.nuwa.Hack;

/**
 * The card's expiry on the credit form: a date picker opening at the default expiry (two years ahead); the
 * picked month is written as yyyyMM, e.g. 2026 and March give "202603".
 */
class CreditExpireDateClickListener implements View.OnClickListener {
    final PayRecentActivity activity;
    final Calendar calendar;
    final TextView target;

    CreditExpireDateClickListener(PayRecentActivity activity, Calendar calendar, TextView target) {
        this.activity = activity;
        this.calendar = calendar;
        this.target = target;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear++;
                target.setText(year + (monthOfYear < 10 ? "0" : "") + monthOfYear);
            }
        }, activity.expireYear, activity.expireMonth - 1, 1).show();
    }
}
