/*
 * Binds the personal-info layout's four text views into a PersonInfoActivity and attaches click
 * listeners, each built around that activity, to the birthday, nickname, username and sex rows. It
 * must run after the content view is set; reset, called from the activity's onDestroy, nulls the
 * text fields but leaves the row listeners in place.
 */
package net.garvitor.biqu.activity;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class PersonInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PersonInfoActivity target, Object source) {
        target.nickNameShow = (TextView) finder.findRequiredView(source, R.id.tv_nickName, "field 'nickNameShow'");
        target.userNameShow = (TextView) finder.findRequiredView(source, R.id.tv_userName, "field 'userNameShow'");
        target.sexShow = (TextView) finder.findRequiredView(source, R.id.tv_sex, "field 'sexShow'");
        target.tvBirthdayUser = (TextView) finder.findRequiredView(source, R.id.tv_birthday_user, "field 'tvBirthdayUser'");
        // The rows have no fields of their own; each found view is used only to receive its
        // listener.
        finder.findRequiredView(source, R.id.view_birthday, "method 'click_birthday'").setOnClickListener(
                new PersonInfoBirthdayClickListener(target)
        );
        finder.findRequiredView(source, R.id.view_nickname, "method 'click_update_nickname'").setOnClickListener(
                new PersonInfoNicknameClickListener(target)
        );
        finder.findRequiredView(source, R.id.view_username, "method 'click_update_username'").setOnClickListener(
                new PersonInfoUsernameClickListener(target)
        );
        finder.findRequiredView(source, R.id.view_sex, "method 'click_updata_username'").setOnClickListener(
                new PersonInfoSexClickListener(target)
        );
    }

    public static void reset(PersonInfoActivity target) {
        target.nickNameShow = null;
        target.userNameShow = null;
        target.sexShow = null;
        target.tvBirthdayUser = null;
    }
}
