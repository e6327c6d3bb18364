/*
 * HTTP callback for the calculator tab's ticket lookup. On success with a ticket it opens
 * RetreatInfoActivity with the ticket data. Otherwise it shows a not-found popup. The progress
 * indicator is dismissed in every outcome, including failure.
 */
package net.garvitor.biqu.fragment;

import android.content.Intent;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.RetreatInfoActivity;
import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetCheckTicketResponse;

class CheckTicketCallback extends JsonResponseHandler {
    final TabCalculatorFragment fragment;

    CheckTicketCallback(TabCalculatorFragment fragment, Class cls) {
        super(cls);
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // The response class passed to the constructor must yield a GetCheckTicketResponse, or
        // this cast throws ClassCastException.
        showTicketResult(statusCode, (GetCheckTicketResponse) response);
    }

    public void showTicketResult(int statusCode, GetCheckTicketResponse response) {
        this.fragment.dismissProgress();
        CalcuNumObject calcuNumBean = response.getCalcuNumBean();
        // A null CalcuNumObject means no matching ticket. The early return inside this branch is
        // what skips the not-found popup.
        if (calcuNumBean != null) {
            Intent intent = new Intent(this.fragment.getActivity(), RetreatInfoActivity.class);
            // The ticket object travels as the KEY_TICKET_SEARCH_INFO extra, which putExtra
            // accepts only if CalcuNumObject is Parcelable or Serializable.
            intent.putExtra("KEY_TICKET_SEARCH_INFO", calcuNumBean);
            this.fragment.startActivity(intent);
            return;
        }
        this.fragment.showStyledProgress("抱歉，未能找到客票，请联系航空公司核实！", R.layout.tab_calcu_fragment_pop);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        this.fragment.dismissProgress();
    }
}
