/*
 * Writes the date picked in the plain date popup into PersonalDetailActivity's birthday field as
 * year-MM-dd. The date is not checked against today or against the month's length.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.picker.DatePopupPlain;

// Referenced classes of package net.garvitor.biqu.activity:
//            PersonalDetailActivity

class PersonalDetailBirthdayPickedListener
    implements DatePopupPlain.OnDateSelectedListener
{

    PersonalDetailBirthdayPickedListener(PersonalDetailActivity personaldetailactivity)
    {
        super();
        activity = personaldetailactivity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onDateSelected(int i, int j, int k)
    {
        // Month and day are padded to two digits but the year is not, so 985, 12, 1 gives
        // 985-12-01.
        activity.etBirthday.setText((new StringBuilder()).append(i).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(j)
})).append("-").append(String.format("%02d", new Object[] {
    Integer.valueOf(k)
})).toString());
    }

    final PersonalDetailActivity activity;
}
