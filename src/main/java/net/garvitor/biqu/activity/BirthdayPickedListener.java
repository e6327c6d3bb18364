/*
 * Checks a date picked in the birthday popup. If the date is not in the future, the network check
 * passes and the day fits the month, the date is shown on PersonInfoActivity and sent through
 * updateUserField under fieldNames[3]. The picked date is compared with today by year, then month,
 * then day, and a future date gets a toast and stops. The three branches after that comparison
 * repeat the same network, month-length and save steps.
 */
package net.garvitor.biqu.activity;

import android.widget.Toast;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.picker.DatePopup;

import java.util.Calendar;

import net.garvitor.biqu.util.BiquUtils;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonInfoActivity

class BirthdayPickedListener
    implements DatePopup.OnDateSelectedListener
{

    BirthdayPickedListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDateSelected(int year, int month, int day)
    {
        // Builds year-MM-dd with month and day padded to two digits, so 1990, 3, 7 becomes
        // 1990-03-07.
        String birthday = (new StringBuilder()).append(year).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(month)
})).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(day)
})).toString();
        // Calendar's MONTH counts from zero, so the month gets one added to compare with month.
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        int thisMonth = 1 + calendar.get(Calendar.MONTH);
        int thisDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (year > thisYear)
        {
            Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", Toast.LENGTH_SHORT).show();
            return;
        }
        if (year == thisYear)
        {
            if (month > thisMonth)
            {
                Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", Toast.LENGTH_SHORT).show();
                return;
            }
            if (month == thisMonth)
            {
                if (day > thisDay)
                {
                    Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only for today or an earlier day of the current month. When checkNetwork
                // returns false the method ends with nothing saved and no toast from here.
                if (BiquUtils.checkNetwork(activity.getApplication(), true))
                {
                    // The day is checked against daysInMonth for the picked year and month, so a
                    // day past the month's end, such as 31 in a 30-day month, is rejected.
                    if (day > PersonInfoActivity.daysInMonth(year, month))
                    {
                        activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                        return;
                    }
                    activity.tvBirthdayUser.setText(birthday);
                    // The label is updated before updateUserField is called, so the screen shows
                    // the new date before any save reply arrives.
                    activity.updateUserField(birthday, activity.fieldNames[3]);
                    return;
                }
            } else
            if (BiquUtils.checkNetwork(activity.getApplication(), true))
            {
                // For an earlier month of this year the day can no longer be in the future, so
                // only the network and month-length checks remain.
                if (day > PersonInfoActivity.daysInMonth(year, month))
                {
                    activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                    return;
                }
                activity.tvBirthdayUser.setText(birthday);
                activity.updateUserField(birthday, activity.fieldNames[3]);
                return;
            }
        } else
        if (BiquUtils.checkNetwork(activity.getApplication(), true))
        {
            // For an earlier year, the same network and month-length checks apply as above.
            if (day > PersonInfoActivity.daysInMonth(year, month))
            {
                activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                return;
            }
            activity.tvBirthdayUser.setText(birthday);
            activity.updateUserField(birthday, activity.fieldNames[3]);
            return;
        }
    }

    final PersonInfoActivity activity;
}
