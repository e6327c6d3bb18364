/*
 * Binds TabCalculatorFragment's views from an inflated layout. inject stores the edt_calc EditText
 * in mCalc and sends btn_query_fee clicks to queryTicket; reset clears mCalc.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.garvitor.biqu.R;

public class TabCalculatorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TabCalculatorFragment target, Object source) {
    View view;
    // A required lookup, so a layout without edt_calc makes injection fail instead of leaving
    // mCalc null.
    view = finder.findRequiredView(source, R.id.edt_calc, "field 'mCalc'");
    target.mCalc = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_query_fee, "method 'showQueryFee'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.queryTicket();
        }
      });
  }

  public static void reset(TabCalculatorFragment target) {
    target.mCalc = null;
  }
}
