/*
 * Shows one ticket refund: its state, route, times, prices and one line per passenger ticket.
 * onCreate sets the layout, binds the views and reads a Refunds object from the intent extra
 * stored under REFUND_INFO_KEY. It then starts a request for the full refund record, handing the
 * callback this activity, the response class and a date pattern. showRefundStatus fills the header
 * and then calls showPassengers, which appends one inflated card per passenger, while
 * showPriceInfo fills the adult and child price rows on its own. onResume and onPause report page
 * start and end to Umeng analytics.
 */
package net.garvitor.biqu.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.jiajixin.nuwa.Hack;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Refund;
import net.garvitor.biqu.bean.RefundDetail;
import net.garvitor.biqu.bean.Refunds;
import net.garvitor.biqu.bean.Ris;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.GetRefundInfosResponse;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class OrderRefundActivity extends BaseActivity {


    /**
     * Callers put a Serializable Refunds under this key; onCreate casts it without a check, so a
     * missing extra fails at getRefundNo with NullPointerException and a value of another type
     * fails with ClassCastException.
     */
    public static final String REFUND_INFO_KEY = "KEY_REFUND_INFO";
    @InjectView(R.id.tv_order_state)
    TextView tvOrderState;
    @InjectView(R.id.tv_city_start)
    TextView tvCityStart;
    @InjectView(R.id.tv_city_start_time)
    TextView tvCityStartTime;
    @InjectView(R.id.tv_city_start_date)
    TextView tvCityStartDate;
    @InjectView(R.id.tv_city_end)
    TextView tvCityEnd;
    @InjectView(R.id.tv_city_end_time)
    TextView tvCityEndTime;
    @InjectView(R.id.tv_order_refund_count)
    TextView tvOrderRefundCount;
    @InjectView(R.id.tv_city_end_date)
    TextView tvCityEndDate;
    @InjectView(R.id.tv_order_refund_reason)
    TextView tvOrderRefundReason;
    @InjectView(R.id.tv_ticket_refund_mount)
    TextView tvTicketRefundAmount;
    @InjectView(R.id.tv_ticket_adult_price)
    TextView tvTicketAdultPrice;
    @InjectView(R.id.tv_ticket_adult_tax)
    TextView tvTicketAdultTax;
    @InjectView(R.id.tv_ticket_children)
    TextView tvTicketChildren;
    @InjectView(R.id.tv_children_tax)
    TextView tvChildrenTax;
    @InjectView(R.id.tv_ticket_children_price)
    TextView tvTicketChildrenPrice;
    @InjectView(R.id.tv_ticket_children_tax)
    TextView tvTicketChildrenTax;
    @InjectView(R.id.iv_order_flight_type)
    ImageView ivOrderFlightType;
    @InjectView(R.id.view_order_detail_passenger_area)
    LinearLayout llOrderDetailPassengerArea;
    @InjectView(R.id.view_order_refund_bottom_area)
    LinearLayout llOrderRefundBottomArea;
    @InjectView(R.id.tv_order_no)
    TextView tvOrderNo;
    @InjectView(R.id.view_ticket_refund_area)
    LinearLayout llTicketRefundArea;

    /**
     * Set once in onCreate from the intent; its refund number becomes the title and its id becomes
     * the request parameter.
     */
    private Refunds refunds;
    private Map<String, List<RefundDetail>> refundDetails;
    private AlertDialog dialog;

    public OrderRefundActivity() {
        refundDetails = new HashMap<String, List<RefundDetail>>();
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refund);
        ButterKnife.inject(this);

        refunds = (Refunds) getIntent().getSerializableExtra(REFUND_INFO_KEY);
        setTitleText(refunds.getRefundNo());

        // Views are bound before the request starts, so they are ready whenever the response
        // arrives.
        loadRefundInfo(refunds);
    }

    private void loadRefundInfo(Refunds refunds) {

        String refundId = refunds.getId();
        EncryptedParams params = new EncryptedParams();
        // When the id is empty, the rid parameter is left out and the request is sent without it.
        if (!BiquUtils.isEmpty2(refundId)) {
            params.addParam("rid", refundId);
        }

        // Shows a "loading..." progress indicator before the asynchronous call starts.
        showProgress("加载中...");
        // The callback is built with this activity, the expected response class and a date pattern
        // with seconds.
        ApiClient.getInstance().findRefund(params,new OrderRefundInfoCallback(this,
                GetRefundInfosResponse.class,"yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Does nothing when the refund number is empty. A non-zero child price fills adult and child
     * price and tax. A child price of exactly 0 takes the else branch, which fills only the adult
     * rows and hides both child labels and both child values.
     */
    void showPriceInfo(Refund refund) {

        if(!TextUtils.isEmpty(refund.getRefundNo())) {
            if(refund.getCnnPrice()!=0){
                tvTicketAdultPrice.setText("¥" + BiquUtils.formatNumber(refund.getAdtPrice()));
                tvTicketAdultTax.setText("¥"+BiquUtils.formatNumber(refund.getAdtTaxFeePrice()));
                tvTicketChildrenPrice.setText("¥"+BiquUtils.formatNumber(refund.getCnnPrice()));
                tvTicketChildrenTax.setText("¥"+BiquUtils.formatNumber(refund.getCnnTaxFeePrice()));
            }else {
                tvTicketAdultPrice.setText("¥"+ BiquUtils.formatNumber(refund.getAdtPrice()));
                tvTicketAdultTax.setText("¥"+BiquUtils.formatNumber(refund.getAdtTaxFeePrice()));
                tvTicketChildrenPrice.setVisibility(View.GONE);
                tvTicketChildrenTax.setVisibility(View.GONE);
                tvTicketChildren.setVisibility(View.GONE);
                tvChildrenTax.setVisibility(View.GONE);
            }

        }

    }
    /**
     * The header maps status codes this way: "1" or "2" show in-progress and hide the bottom
     * amount area, while "3" (complete) and "4" (partial) show the area with the amount appended
     * as is, without formatNumber. Any other value, null included, shows refused with "¥0".
     */
    void showRefundStatus(Refund refund) {

        tvOrderNo.setText("退单号："+refund.getRefundNo());
        if("1".equals(refund.getStatus())||"2".equals(refund.getStatus())){

            tvOrderState.setText("退票中");
            llOrderRefundBottomArea.setVisibility(View.GONE);

        }else if("3".equals(refund.getStatus())){

            tvOrderState.setText("退票完成");
            llOrderRefundBottomArea.setVisibility(View.VISIBLE);
            tvTicketRefundAmount.setText("¥"+refund.getAmount());

        } else if("4".equals(refund.getStatus())){

            tvOrderState.setText("部分退票");
            llOrderRefundBottomArea.setVisibility(View.VISIBLE);
            tvTicketRefundAmount.setText("¥"+refund.getAmount());
        } else {
            llOrderRefundBottomArea.setVisibility(View.VISIBLE);
            tvTicketRefundAmount.setText("¥0");
            tvOrderState.setText("拒绝退票");
        }

        tvCityStart.setText(refund.getDepart());
        tvCityEnd.setText(refund.getArrival());
        // Departure and arrival strings are each parsed with the minute pattern "yyyy-MM-dd HH:mm"
        // twice: once for a slash-separated date and once for hour and minute.
        tvCityStartDate.setText(DateUtils.formatDate(
                DateUtils.parseDate(refund.getDepartTime(), "yyyy-MM-dd HH:mm"), "yyyy/MM/dd"));
        tvCityStartTime.setText(DateUtils.formatDate(
                DateUtils.parseDate(refund.getDepartTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));
        tvCityEndDate.setText(DateUtils.formatDate(
                DateUtils.parseDate(refund.getArrivalTime(), "yyyy-MM-dd HH:mm"), "yyyy/MM/dd"));
        tvCityEndTime.setText(DateUtils.formatDate(
                DateUtils.parseDate(refund.getArrivalTime(), "yyyy-MM-dd HH:mm"), "HH:mm"));

        // Any route type other than exactly "O", null included, gets the title_goback icon.
        if (!"O".equals(refund.getRouteType()))
            ivOrderFlightType.setImageResource(R.drawable.title_goback);
        else
            ivOrderFlightType.setImageResource(R.drawable.imv_flight_go_white);

        tvOrderRefundCount.setText("退票信息");

        // The reason text comes from the first Ris entry only. Its reason string is a 1-based
        // index into ticket_refund_reason_arr, so "3" selects element 2, and an empty reason falls
        // back to 1 and element 0. A non-numeric reason, an index outside the array or an empty
        // Ris list throws inside the try; the stack trace is printed and the reason view keeps its
        // previous text.
        try{
            String[] ticket_refund_reason_arr = getResources().getStringArray(R.array.ticket_refund_reason_arr);
            int reasonInt = 1;
            // With a null Ris list the reason view is left untouched.
            if(refund.getRis()!=null){
                if(!BiquUtils.isEmpty2(refund.getRis().get(0).getReason())){
                    reasonInt = Integer.parseInt(refund.getRis().get(0).getReason());
                }

                tvOrderRefundReason.setText(ticket_refund_reason_arr[reasonInt - 1]);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Called outside the try block, so errors while building the passenger cards are not
        // caught here.
        showPassengers(refund);

    }

    /**
     * Builds one card for each non-null Ris entry and appends it to the passenger area, skipping
     * null entries. Each card shows the passenger name and the document type name with its number,
     * then a ticket view, then a refund amount view for in-progress entries only.
     */
    private void showPassengers(Refund refund) {

        LinearLayout mView;
        double money;
        boolean hasRefundMount;
        for(Ris ris:refund.getRis()){
            if(ris!=null) {
                mView = (LinearLayout) inflater.inflate(R.layout.view_order_pending_passenger_info, null);
                LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // density converts 10 density-independent pixels to pixels and the int cast
                // truncates, so a density of 1.5 gives 15 and 2.75 gives 27.
                phoneParams.bottomMargin = (int) (10 * density);
                mView.setLayoutParams(phoneParams);
                TextView tvPassengerName = (TextView) mView.findViewById(R.id.tv_passenger_name);
                TextView tvPassengerCard = (TextView) mView.findViewById(R.id.tv_passenger_card);
                tvPassengerName.setText(ris.getPassenger().getName());
                // The document type code is a string parsed to int before the name lookup; a
                // non-numeric value throws NumberFormatException and stops the loop.
                tvPassengerCard.setText(BiquUtils.documentTypeName(Integer.parseInt(ris.getPassenger().getCtype())) + ":" + ris.getPassenger().getCno());

                View viewTicketInfo = inflater.inflate(
                        R.layout.view_order_ticket_info, null);
                TextView tvOrderTicketNo = (TextView) viewTicketInfo.findViewById(R.id.tv_order_ticket_no);
                TextView tvOrderTicketState = (TextView) viewTicketInfo.findViewById(R.id.tv_order_ticket_state);
                TextView tvOrderFlightInfo = (TextView) viewTicketInfo
                        .findViewById(R.id.tv_order_flight_info);
                // Only the first ticket of each passenger is shown.
                tvOrderTicketNo.setText("票号：" + ris.getPassenger().getTickets().get(0).getTicketNo());


                //1、4 退票中 2 退票完成 3 拒绝退款

                if ("1".equals(ris.getStatus())||"4".equals(ris.getStatus())) {
                    // Only in-progress entries keep their amount and get the amount view. "2" and
                    // "3" set money to 0, and a code outside 1 to 4 sets no state text, leaving
                    // the inflated default.
                    hasRefundMount = true;
                    tvOrderTicketState.setText("退票中");
                    money = ris.getAmount();
                } else if ("2".equals(ris.getStatus())) {
                    hasRefundMount = false;
                    tvOrderTicketState.setText("退票完成");
                    money = 0;
                } else {
                    hasRefundMount = false;
                    if("3".equals(ris.getStatus()))tvOrderTicketState.setText("拒绝退款");
                    money = 0;
                }


                tvOrderFlightInfo.setText(ris.getRouteStr());

                // The ticket view is added before its layout params are read, because inflating
                // with a null root leaves it without params until addView supplies the parent's
                // LinearLayout params. The margin is then changed on that object.
                mView.addView(viewTicketInfo);
                LinearLayout.LayoutParams ticketInfoParams = (LinearLayout.LayoutParams) viewTicketInfo
                        .getLayoutParams();
                ticketInfoParams.topMargin = (int) (5 * density);

                if (hasRefundMount) {

                    View viewMount = inflater.inflate(R.layout.view_refund_money_info, null);
                    TextView tvMount = (TextView) viewMount.findViewById(R.id.tv_ticket_refund_mount);
                    tvMount.setText("¥" + BiquUtils.formatNumber(money));
                    mView.addView(viewMount);
                    LinearLayout.LayoutParams mountParams = (LinearLayout.LayoutParams) viewMount
                            .getLayoutParams();
                    mountParams.topMargin = (int) (5 * density);

                }

                llOrderDetailPassengerArea.addView(mView);
            }
            // Runs once per Ris entry, null ones too, and hides the ticket refund area; with an
            // empty list the area keeps the visibility the layout declares.
            llTicketRefundArea.setVisibility(View.GONE);
        }

    }

    /*友盟统计页面起始*/
    @Override
    public void onResume() {
        super.onResume();
        // The page name is the activity's full class name, and onPause sends the same name to
        // onPageEnd, so the start and end calls pair up.
        MobclickAgent.onPageStart(this.getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

    /*友盟统计页面结束*/
}
