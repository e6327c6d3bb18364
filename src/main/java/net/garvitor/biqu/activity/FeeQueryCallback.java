package net.garvitor.biqu.activity;

import android.content.Intent;

import net.garvitor.biqu.flight.calculator.bean.CalcuNumObject;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetCheckTicketResponse;

/**
 * Answer of the calculator's fee query (biqu/checkticket): a ticket found opens its refund and
 * change fees (RetreatInfoActivity); none found is told with a toast. The progress dialog closes
 * either way.
 */
class FeeQueryCallback extends JsonResponseHandler {
    final CalculatorAcitvity activity;

    FeeQueryCallback(CalculatorAcitvity activity) {
        super(GetCheckTicketResponse.class);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
        CalcuNumObject ticket = ((GetCheckTicketResponse) response).getCalcuNumBean();
        if (ticket != null) {
            Intent intent = new Intent(activity, RetreatInfoActivity.class);
            intent.putExtra(RetreatInfoActivity.TICKET_SEARCH_INFO_KEY, ticket);
            activity.startActivity(intent);
            return;
        }
        activity.showShortToast("抱歉，未能找到客票，请联系航空公司核实！");
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        activity.dismissProgressDialog();
    }
}
