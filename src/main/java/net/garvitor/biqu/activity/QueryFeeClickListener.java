package net.garvitor.biqu.activity;

import android.view.View;

/**
 * The calculator's query button: runs the fee query for the ticket number entered.
 */
final class QueryFeeClickListener implements View.OnClickListener {
    final CalculatorAcitvity activity;
    QueryFeeClickListener(CalculatorAcitvity activity) { this.activity = activity; }
    public void onClick(View v) { activity.queryFee(); }
}
