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

    /**
     * Checks a picked birthday and saves it to the server.
     */
    BirthdayPickedListener(PersonInfoActivity personinfoactivity)
    {
        super();
        activity = personinfoactivity;
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * i, j and k are year, month from 1 and day; the text is built before checks, for example
     * 1990, 3, 7 gives "1990-03-07".
     */
    @Override
    public void onDateSelected(int i, int j, int k)
    {
        String s = (new StringBuilder()).append(i).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(j)
})).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(k)
})).toString();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH from zero and DAY_OF_MONTH, so the month gets
        // one added to compare with j.
        Calendar calendar = Calendar.getInstance();
        int l = calendar.get(1);
        int i1 = 1 + calendar.get(2);
        int j1 = calendar.get(5);
        // A date after today is rejected: the later year, then month, then day is checked.
        if (i > l)
        {
            Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", 0).show();
            return;
        }
        if (i == l)
        {
            if (j > i1)
            {
                Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", 0).show();
                return;
            }
            if (j == i1)
            {
                if (k > j1)
                {
                    Toast.makeText(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01", 0).show();
                    return;
                }
                // With no network nothing is saved, and the check does not run.
                if (BiquUtils.checkNetwork(activity.getApplication(), true))
                {
                    // Checks the day against the month length, so 2001-02-30 is rejected.
                    if (k > PersonInfoActivity.daysInMonth(i, j))
                    {
                        activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                        return;
                    }
                    // The label is set before the request, so it changes even if the save later
                    // fails.
                    activity.tvBirthdayUser.setText(s);
                    activity.updateUserField(s, activity.fieldNames[3]);
                    return;
                }
            } else
            if (BiquUtils.checkNetwork(activity.getApplication(), true))
            {
                if (k > PersonInfoActivity.daysInMonth(i, j))
                {
                    activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                    return;
                }
                activity.tvBirthdayUser.setText(s);
                activity.updateUserField(s, activity.fieldNames[3]);
                return;
            }
        } else
        if (BiquUtils.checkNetwork(activity.getApplication(), true))
        {
            if (k > PersonInfoActivity.daysInMonth(i, j))
            {
                activity.showShortToast("\u8bf7\u6b63\u786e\u8f93\u5165\u751f\u65e5\uff01");
                return;
            }
            activity.tvBirthdayUser.setText(s);
            activity.updateUserField(s, activity.fieldNames[3]);
            return;
        }
    }

    final PersonInfoActivity activity;
}
