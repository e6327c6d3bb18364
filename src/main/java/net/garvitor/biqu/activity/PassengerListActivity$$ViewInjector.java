/*
 * Binds the views of the passenger list layout into a PassengerListActivity's fields and attaches
 * click listeners, each built around that activity, to three of them; reset later clears the view
 * fields. inject must run after the activity's content view is set, since each findRequiredView
 * looks its id up in source and, per ButterKnife, fails with the quoted description when the view
 * is missing.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;

public class PassengerListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, PassengerListActivity target, Object source) {
        target.mPassengerLv = (BQFooterSwipeRefreshListView) finder.findRequiredView(source, R.id.lv_passenger, "field 'mPassengerLv'");
        target.tvAddInfo = (TextView) finder.findRequiredView(source, R.id.tv_add_info, "field 'tvAddInfo'");
        // One local holds each button so the same found view both fills the field and receives its
        // listener.
        View view;
        view = finder.findRequiredView(source, R.id.btn_common_visitors, "field 'btnCommonVisitors' and method 'Click_common_visitors'");
        target.btnCommonVisitors = (TextView) view;
        view.setOnClickListener(
                new PassengerAddClickListener(target)
        );
        view = finder.findRequiredView(source, R.id.btn_common_address, "field 'btnCommonAddress' and method 'Click_common_address'");
        target.btnCommonAddress = (TextView) view;
        view.setOnClickListener(
                new PassengerRefreshClickListener(target)
        );
        target.rlytLeftBox = (RelativeLayout) finder.findRequiredView(source, R.id.rl_left_box, "field 'rlytLeftBox'");
        target.rlytRightBox = (RelativeLayout) finder.findRequiredView(source, R.id.rl_right_box, "field 'rlytRightBox'");
        target.underLine = (TextView) finder.findRequiredView(source, R.id.underline, "field 'underLine'");
        finder.findRequiredView(source, R.id.view_add_info, "method 'click_btn_add'").setOnClickListener(
                new PassengerBackClickListener(target)
        );
    }

    /**
     * Only the view fields are nulled; the listeners attached in inject stay on their views.
     */
    public static void reset(PassengerListActivity target) {
        target.mPassengerLv = null;
        target.tvAddInfo = null;
        target.btnCommonVisitors = null;
        target.btnCommonAddress = null;
        target.rlytLeftBox = null;
        target.rlytRightBox = null;
        target.underLine = null;
    }
}
