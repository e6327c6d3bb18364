package net.garvitor.biqu.activity;

import android.widget.TextView;

import java.util.Calendar;

/**
 * The card's expiry on the saved credit card's form: the same picker as the new card's form.
 */
class RecentCreditExpireDateClickListener extends CreditExpireDateClickListener {

    RecentCreditExpireDateClickListener(PayRecentActivity activity, Calendar calendar, TextView target) {
        super(activity, calendar, target);
    }
}
