/*
 * Binds PersonalDetailActivity to its layout. inject stores the birthday text view and attaches
 * click listeners to the head image and the birthday row, and reset nulls the stored field.
 * findRequiredView fails when an id is missing and names the quoted binding in its error.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PersonalDetailActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PersonalDetailActivity target, Object source) {
        target.etBirthday = (TextView) finder.findRequiredView(source, R.id.et_personal_birthday, "field 'etBirthday'");
        View view;
        view = finder.findRequiredView(source, R.id.headpx, "method 'changeFace'");
        view.setOnClickListener(new PersonalDetailBackClickListener(target));
        view = finder.findRequiredView(source, R.id.personalBirthday, "method 'click_birthday'");
        view.setOnClickListener(new PersonalDetailBirthdayClickListener(target));
    }

    /**
     * Only the field is cleared, and the listeners stay attached to their views.
     */
    public static void reset(PersonalDetailActivity target) {
        target.etBirthday = null;
    }
}
