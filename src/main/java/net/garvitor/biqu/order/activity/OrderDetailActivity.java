/*
 * Shows one order's details and the actions open to it, both for flight-only orders and for orders
 * with a hotel part. Each onResume rebinds the views, reads the order number and the return flag
 * from the launching Intent, and asks the presenter to load the order. Results arrive through the
 * OrderDetailContract.View callbacks, chiefly showOrder, which fills the status, amounts, routes,
 * prices, passengers, hotel and mailing sections. The pay, cancel, refund and rule listeners send
 * the order number to the presenter or open dialogs and other screens, and most of them log a
 * tracking event. The fields isFlightOnly, orderBean, orderNo and returnToMain are shared by
 * showOrder, the listeners and the result callbacks. The unpaid-order countdown sets orderExpired,
 * which the back button reads.
 */
package net.garvitor.biqu.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.order.OptPassenger;
import net.garvitor.biqu.common.bean.order.OrderBean;
import net.garvitor.biqu.common.bean.order.OrderHotel;
import net.garvitor.biqu.common.bean.order.OrderPassengers;
import net.garvitor.biqu.common.bean.order.OrderRouteRes;
import net.garvitor.biqu.common.bean.order.PayOrder;
import net.garvitor.biqu.common.bean.order.Post;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.CountDown;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.track.MyListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.ConfirmDialog;
import net.garvitor.biqu.common.views.dialog.CustomDialog;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.order.R;
import net.garvitor.biqu.order.bean.ComKey;
import net.garvitor.biqu.order.bean.response.GetRefundInfoResponse;
import net.garvitor.biqu.order.mvp.contract.OrderDetailContract;
import net.garvitor.biqu.order.mvp.presenter.OrderDetailPresenter;

/**
 * The inherited presenter field is cast to OrderDetailContract.Presenter at every use. Helpers
 * such as findView, layoutInflater, showToast, setTitleText and getContext are not declared here
 * and are inherited.
 */
public class OrderDetailActivity extends MvpBaseActivity implements
        OrderDetailContract.View {

    /**
     * Passed to CommonUtils.getAirlineName in createRouteView as this screen's tag, for routes
     * drawn from a single segment.
     */
    public static final String ORDER_DETAIL_TAG = "ORDERDEATAIL";

    private LinearLayout flightInfoArea;
    private LinearLayout passengerArea;
    private LinearLayout priceArea;
    private TextView ruleLinkText;
    private TextView ruleText;
    private TextView orderTimeText;
    private TextView orderNoText;
    private TextView statusText;
    private TextView contactPhone;
    private TextView contactName;
    private Button leftButton;
    private Button rightButton;
    private RelativeLayout bottomBar;
    private RelativeLayout timerArea;
    private TextView validityText;
    /**
     * Payment countdown created by startCountDown. onDestroy cancels it and clears this reference
     * so no tick reaches the views after the screen is gone.
     */
    private CountDown countDownTimer;
    /**
     * A new dialog is built on each rule click and stored here, replacing the previous instance.
     */
    private CustomDialog ruleDialog;
    /**
     * Built by showRefundCode. The delayed countdown runnable and both dialog buttons reach the
     * dialog through this field.
     */
    private CustomDialog vcodeDialog;
    // true when the order has no hotel part
    private boolean isFlightOnly = true;
    /**
     * Created on the first showTips call and reused afterwards; its text and confirm listener are
     * reset on each call.
     */
    private TipsDialog tipsDialog;
    /**
     * Seconds before the verification-code dialog may be cancelled. showRefundCode resets it to 60
     * and its runnable lowers it by one each second.
     */
    private int countdownSeconds;
    /**
     * Read from the KEY_RETURN_TO_MAIN extra in onResume. When true, back navigation and refund
     * success pass a KEY_SHOW_MAIN bundle onward instead of only setting a result, and the refund
     * screen receives the same flag.
     */
    private boolean returnToMain;
    /**
     * Order number from the KEY_ORDER_NO extra. payListener, cancelListener, onRefundSuccess and
     * the verification-code refund use it; the other paths use orderBean.getNo().
     */
    private String orderNo;
    /**
     * Set only when the payment countdown finishes. The back button then sets RESULT_OK before
     * finishing.
     */
    private boolean orderExpired = false;
    /**
     * The last order passed to showOrder. refundListener, onPayResult and ruleListener dereference
     * it, so they depend on showOrder having run first.
     */
    private OrderBean orderBean;

    public static final int STATUS_CANCELLED = 0; // "已取消"
    public static final int STATUS_UNPAID = 1; // "待支付"
    public static final int STATUS_PENDING_TICKET = 2; // "待出票"
    public static final int STATUS_COMPLETED = 3; //"已完成"
    public static final int STATUS_REFUNDED = 4; //"已退款"

    /**
     * Delegates to buildPresenter, which is protected so a subclass can return another
     * OrderDetailContract.Presenter. Every presenter cast in this class depends on the returned
     * object implementing that interface.
     */
    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected OrderDetailContract.Presenter buildPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the layout is set here. View binding and order loading run in onResume, so they
        // repeat each time the screen comes back to the front.
        setContentView(R.layout.activity_jj_detail);

    }

    /**
     * Looks up the views that showOrder and the listeners use, so it must run before showOrder.
     * The bottom bar starts hidden; only unpaid orders and refundable completed orders show it
     * again. priceArea and passengerArea are not bound here but in showPrices and showPassengers.
     */
    private void bindViews()
    {
        setTitleText("订单详情");

        bottomBar = (RelativeLayout) findView(R.id.rela_bottom);
        bottomBar.setVisibility(View.GONE);
        validityText = (TextView) findView(R.id.tv_order_is_validity);
        orderNoText = (TextView) findView(R.id.tv_no);
        orderTimeText = (TextView) findView(R.id.tv_order_time);
        ruleText = (TextView) findView(R.id.tv_rule);
        ruleLinkText = (TextView) findView(R.id.lin_rule);
        statusText = (TextView) findView(R.id.tv_status);
        flightInfoArea = (LinearLayout) findView(R.id.view_order_detail_flight_info_area);
        contactPhone = (TextView) findView(R.id.tv_contact_phone);
        contactName = (TextView) findView(R.id.tv_contact_name);
        leftButton = (Button) findView(R.id.btn_left);
        rightButton = (Button) findView(R.id.btn_right);
        timerArea = (RelativeLayout) findView(R.id.rela_order_timer);
    }

    /**
     * Fills the whole screen from one order, and the order of steps matters. isFlightOnly is set
     * first because the amount, status, rule, price, passenger and mailing sections all read it.
     * showPrices must run before the priceArea visibility calls, since showPrices is where
     * priceArea is assigned. The status must be a numeric string, or Integer.parseInt throws
     * NumberFormatException.
     */
    @Override
    public void showOrder(final OrderBean order)
    {
        orderBean = order;
        isFlightOnly = CommonUtils.isEmpty(order.getHotelOrder());
        TextView amountText = (TextView) findView(R.id.tv_amount); //订单总价或退票金额
        TextView amountTextTitle = (TextView) findView(R.id.tv_amount_title);
        ruleText.setOnClickListener(ruleListener);
        orderNoText.setText(order.getNo());

        // Shows the order total when the refund total is negative or the order is flight-only;
        // otherwise it shows the refund total. For example, a hotel order with a refund total of 0
        // shows 0 under 退票金额, because 0 is not below 0.
        if (order.getTotalAmountOfRefund() < 0 || isFlightOnly) {
            amountText.setText("¥" + CommonUtils.formatAmount(order.getAmount()));
            amountTextTitle.setText("订单总价");
        } else {
            amountTextTitle.setText("退票金额");
            amountText.setText("¥" + CommonUtils.formatAmount(order.getTotalAmountOfRefund()));
        }
        // Only the first contact is shown, so the contact list must hold at least one entry.
        contactName.setText(order.getContacts().get(0).getName());
        contactPhone.setText(order.getContacts().get(0).getPhone());
        // Each status constant sets the status label and the bottom-bar buttons. Any other number
        // changes no label and leaves the bar as bindViews hid it.
        switch (Integer.parseInt(order.getStatus())) {
            case STATUS_CANCELLED:
                bottomBar.setVisibility(View.GONE);
                statusText.setText("已取消");
                break;
            // Unpaid is the only status that shows both buttons: the left one cancels through
            // cancelListener and the right one pays through payListener.
            case STATUS_UNPAID:
                bottomBar.setVisibility(View.VISIBLE);
                statusText.setText("待支付");
                rightButton.setText("去支付");
                leftButton.setText("取消订单");
                leftButton.setOnClickListener(cancelListener);
                rightButton.setOnClickListener(payListener);

                // 待付款时需要加载订单剩余支付时间.
                ((OrderDetailContract.Presenter) presenter).loadCountDown(order.getNo());
                break;
            // A pending order is labelled 待出票 when flight-only and 处理中 when a hotel part is
            // attached.
            case STATUS_PENDING_TICKET:
                bottomBar.setVisibility(View.GONE);

                if(isFlightOnly) {
                    statusText.setText("待出票");
                } else {
                    statusText.setText("处理中");
                }
                break;
            case STATUS_COMPLETED:
                statusText.setText("已完成");
                // the last route decides: without segments there is no refund button
                boolean flag = false;
                for (int i = 0; i < order.getFlightOrder().getRoutes().size(); i++) {
                    flag = order.getFlightOrder().getRoutes().get(i).getSegments().size() > 0 ? false : true;
                }
                if (flag) {
                    bottomBar.setVisibility(View.GONE);
                } else {
                    // When segments exist, a refundable order gets a single right-hand 退票 button
                    // and the left button is hidden. A non-refundable order keeps the bar hidden.
                    if (order.isRefundAble()) {
                        bottomBar.setVisibility(View.VISIBLE);
                        leftButton.setVisibility(View.GONE);
                        rightButton.setText("退票");
                        rightButton.setOnClickListener(refundListener);
                    } else {
                        bottomBar.setVisibility(View.GONE);
                    }
                }
                break;
            // Refunded orders only set the label; the bar stays hidden from bindViews.
            case STATUS_REFUNDED:
                statusText.setText("已退款");
                break;
        }

        showPrices(order);

        // Flight-only orders get the tappable rule link and the price area. Orders with a hotel
        // part get the ruleText entry, which ruleListener opens, and the hotel section in place of
        // prices.
        if (isFlightOnly) {
            ruleLinkText.setVisibility(View.VISIBLE);
            ruleText.setVisibility(View.GONE);
            ruleLinkText.setOnClickListener(new MyListener() {
                @Override
                public void onViewClick(View view) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ref", "2");
                    // Logs event ac58 with ref=2, the same event that ruleListener logs.
                    PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac58", map));
                    // International flights show the ticket rule in a scrolling dialog. Domestic
                    // flights open each route's getCss page, only the first two when there is more
                    // than one route.
                    if (order.getFlightOrder().isIntl()) {
                        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.view_flight_service_tips, null);
                        TextView tvUseRule = (TextView) linearLayout.findViewById(R.id.tv_use_rule);
                        LinearLayout linText= (LinearLayout)linearLayout.findViewById(R.id.lin_text_box);
                        // The text box is 40 percent of the screen height, cast to int; for
                        // example, a height of 2000 gives 800.
                        linText.getLayoutParams().height=(int)(DisplayUtils.getScreenHeight(OrderDetailActivity.this.getContext())*0.4f);
                        tvUseRule.setText(order.getFlightOrder().getTicketRule());
                        tvUseRule.setMovementMethod(ScrollingMovementMethod.getInstance());
                        ruleDialog = new CustomDialog(OrderDetailActivity.this,0.8f, linearLayout);
                        ruleDialog.show();
                    } else {
                        if (order.getFlightOrder().getRoutes().size() > 1) {
                            List<String> cssList = new ArrayList<String>();
                            cssList.add(order.getFlightOrder().getRoutes().get(0).getCss());
                            cssList.add(order.getFlightOrder().getRoutes().get(1).getCss());
                            CommonUtils.openPages(OrderDetailActivity.this,cssList);
                        } else {
                            CommonUtils.openPage(OrderDetailActivity.this,order.getFlightOrder().getRoutes().get(0).getCss());
                        }
                    }

                }
            });
            // The timer area is shown only for status "1", the unpaid value. startCountDown hides
            // it again when no time remains.
            if (order.getStatus().equals("1")) {
                timerArea.setVisibility(View.VISIBLE);
            } else {
                timerArea.setVisibility(View.GONE);
            }
            priceArea.setVisibility(View.VISIBLE);
        } else {
            ruleText.setVisibility(View.VISIBLE);
            ruleLinkText.setVisibility(View.GONE);
            if (order.getStatus().equals("1")) {
                timerArea.setVisibility(View.VISIBLE);
            } else {
                timerArea.setVisibility(View.GONE);
            }
            priceArea.setVisibility(View.GONE);
            // Called only when a hotel part exists, because showHotel reads the hotel order's
            // fields directly.
            showHotel(order);
        }

        // Passengers and mailing info are drawn for every order type.
        showPassengers(order);
        showPostInfo(order);

    }

    /**
     * 支付按钮监听
     **/
    MyListener payListener = new MyListener() {
        // Passes the Intent's order number, the page name from getPageName and the flight-only
        // flag to the presenter's payOrder.
        @Override
        public void onViewClick(View v) {
            ((OrderDetailContract.Presenter)presenter).payOrder(orderNo, getPageName(), isFlightOnly);
        }
    };



    /**
     * 退票按钮监听
     **/
    MyListener refundListener = new MyListener() {
        // Flight-only orders open TicketRefundActivity with the order number, the international
        // flag and, when set, the return-to-main flag. Orders with a hotel part first ask for
        // confirmation in a dialog, then call refundOrder with an empty second argument. Both
        // paths log event ac64 afterwards, with op 1 for international and ph 1 when a hotel part
        // exists.
        @Override
        public void onViewClick(final View v) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", orderBean.getNo());
            if (((OrderDetailContract.Presenter) presenter).isInternational()) {
                map.put("op", "1");
            } else {
                map.put("op", "0");
            }
            if (isFlightOnly) {
                map.put("ph", "0");
                Intent intent = new Intent(OrderDetailActivity.this, TicketRefundActivity.class);
                if (returnToMain) {
                    intent.putExtra("KEY_RETURN_TO_MAIN", true);
                }
                intent.putExtra("KEY_ORDER_NO", orderBean.getNo());
                intent.putExtra(ComKey.KEY_IS_INTERNATIONAL, ((OrderDetailContract.Presenter) presenter).isInternational());
                startActivity(intent);
            } else {
                map.put("ph", "1");
                final CustomDialog refundDialog = new CustomDialog(OrderDetailActivity.this, R.layout.dialog_refund_confirm);
                // Tapping outside does not close the dialog, so the user has to pick cancel or
                // confirm.
                refundDialog.setCanceledOnTouchOutside(false);
                TextView tvCancel = (TextView) refundDialog.findViewById(R.id.tv_cancel);
                CheckBox cbRefund = (CheckBox) refundDialog.findViewById(R.id.cb_refund);
                TextView tvRefundStr = (TextView) refundDialog.findViewById(R.id.tv_refund_str);
                TextView tvConfirm = (TextView) refundDialog.findViewById(R.id.tv_confirm);
                tvRefundStr.setText(getResources().getString(R.string.hotel_order_refund_dialog_str));
                // The checkbox in the shared refund layout is hidden for this hotel confirmation.
                cbRefund.setVisibility(View.GONE);
                tvConfirm.setTextColor(getContext().getResources().getColor(R.color.color_c79a36));
                tvCancel.setOnClickListener(new MyListener() {
                    @Override
                    public void onViewClick(View view) {
                        refundDialog.cancel();
                    }
                });
                tvConfirm.setOnClickListener(new MyListener() {
                    @Override
                    public void onViewClick(View view) {
                        refundDialog.cancel();
                        ((OrderDetailContract.Presenter) presenter).refundOrder(orderBean.getNo(), "");
                    }
                });
                refundDialog.show();
            }
            PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac64", map));
        }
    };

    /**
     * Receives the seconds left to pay. A positive value shows the timer and counts down in
     * one-second steps; zero or less hides the timer area and starts nothing. Each tick shows
     * minutes and seconds: for example, 125000 ms left becomes 125 s and shows 2分5秒. On finish,
     * the validity label becomes 订单无效, the time text is hidden and orderExpired is set.
     */
    @Override
    public void startCountDown(int remainSeconds) {
        if(remainSeconds > 0){
            timerArea.setVisibility(View.VISIBLE);
            // Seconds are converted to milliseconds for CountDown, with a tick interval of 1000
            // ms.
            countDownTimer = new CountDown(remainSeconds * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    millisUntilFinished /= 1000;
                    orderTimeText.setText(String.valueOf((int) (millisUntilFinished / 60)) + "分"
                            + String.valueOf((int) (millisUntilFinished % 60)) + "秒");
                }

                @Override
                public void onFinish() {
                    validityText.setText("订单无效");
                    orderTimeText.setVisibility(View.GONE);
                    orderExpired = true;
                }
            };
            countDownTimer.start();
        } else {
            timerArea.setVisibility(View.GONE);
        }
    }


    /**
     * The screen always finishes after a refund succeeds. With returnToMain set, it logs ac66 with
     * orderNo, op fixed at 0 and ph at 1, then passes a KEY_SHOW_MAIN bundle on. Otherwise it only
     * returns RESULT_OK to the caller.
     */
    @Override
    public void onRefundSuccess() {
        showToast("退票成功");
        if (returnToMain) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", orderNo);
            map.put("op", "0");
            map.put("ph", "1");
            PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac66", map));
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_SHOW_MAIN", true);
            com.spinytech.macore.b.a.a(OrderDetailActivity.this).a(OrderDetailActivity.this, com.spinytech.macore.b.c.a(OrderDetailActivity.this).b("main").c("main").a(bundle), null);
        } else {
            OrderDetailActivity.this.setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Turns a pay result code other than "1" into a toast: "0" gives cancelled, "2" paid and "3"
     * ticketed. Every other value, including "4" or null, gives the refunded message.
     */
    private void showStatusToast(String status) {
        if ("0".equals(status)) {
            showToast("订单已取消");
        } else if ("2".equals(status)) {
            showToast("订单已付款");
        } else if ("3".equals(status)) {
            showToast("订单已出票");
        } else {
            showToast("订单已退款");
        }
    }

    /**
     * Ends the screen with RESULT_OK, the same result that the back button sets after expiry and
     * that onPayResult sets for non-payable codes.
     */
    @Override
    public void onCancelSuccess() {
        showToast("取消订单成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClose()
    {
        finish();
    }

    /**
     * Code "1" leads to payment: it logs ac79 with the op and ph flags, builds a PayOrder from the
     * order number, amount, international flag and type, and hands it on under
     * ComKey.KEY_PAY_ORDER. Any other code is shown through showStatusToast and sets RESULT_OK.
     * The screen finishes in both cases.
     */
    @Override
    public void onPayResult(String code)
    {
        if ("1".equals(code)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", orderBean.getNo());
            if (((OrderDetailContract.Presenter) presenter).isInternational()) {
                map.put("op", "1");
            } else {
                map.put("op", "0");
            }
            if (isFlightOnly) {
                map.put("ph", "0");
            } else {
                map.put("ph", "1");
            }
            PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac79", map));
            PayOrder payOrder = new PayOrder(orderBean.getNo(), orderBean.getAmount(), ((OrderDetailContract.Presenter) presenter).isInternational(),orderBean.getType());
            Bundle bundle = new Bundle();
            bundle.putParcelable(ComKey.KEY_PAY_ORDER, payOrder);
            com.spinytech.macore.b.a.a(getContext()).a(getContext(), com.spinytech.macore.b.c.a(getContext()).b("main").c("pay_order").a(bundle),null);

        } else {
            showStatusToast(code);
            OrderDetailActivity.this.setResult(RESULT_OK);
        }
        finish();
    }


    /**
     * Asks for a refund verification code. Only the first entry of resp.getRvis() is used, for the
     * airline name, phone and uuid. Cancel stays disabled for 60 seconds: a runnable posted every
     * 1000 ms lowers countdownSeconds (60 becomes 59 after the first second). After sixty runs it
     * reaches 0, and the runnable enables cancel, hides the counter and makes the dialog
     * cancelable.
     */
    @Override
    public void showRefundCode(final GetRefundInfoResponse resp) {
        countdownSeconds = 60;
        vcodeDialog = new CustomDialog(getContext(), R.layout.view_vcode);
        vcodeDialog.setCanceledOnTouchOutside(false);
        final TextView tvCancel = (TextView) vcodeDialog.findViewById(R.id.tv_cancel);
        final EditText etCode = (EditText) vcodeDialog.findViewById(R.id.et_code);
        final TextView tvConfirm = (TextView) vcodeDialog.findViewById(R.id.tv_confirm);
        final TextView tvCountDown = (TextView) vcodeDialog.findViewById(R.id.tv_count_down);
        tvCountDown.setText(60 + "s");
        tvCancel.setEnabled(false);
        tvCountDown.setVisibility(View.VISIBLE);
        TextView tvStr = (TextView) vcodeDialog.findViewById(R.id.tv_str);
        tvStr.setText("您需要输入" + resp.getRvis().get(0).getAirline() + "发给您的退票验证码，验证码已发送到" + resp.getRvis()
                .get(0).getPhone() + "手机号上，未接收到短信，请在一分钟后取消，重新提交退票。");
        UiHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    tvCancel.setEnabled(true);
                    tvCountDown.setVisibility(View.GONE);
                    vcodeDialog.setCancelable(true);
                    tvCancel.setTextColor(getContext().getResources().getColor(R.color.color_595757));
                } else {
                    // While time remains, the dialog is kept non-cancelable and the runnable posts
                    // itself again. It stops reposting once the count reaches zero.
                    vcodeDialog.setCancelable(false);
                    tvCountDown.setText(String.valueOf(countdownSeconds + "s"));
                    UiHandler.getHandler().postDelayed(this, 1000);
                }
            }
        }, 1000);

        tvCancel.setOnClickListener(new MyListener() {
            @Override
            public void onViewClick(View v) {
                vcodeDialog.cancel();
            }
        });

        tvConfirm.setOnClickListener(new MyListener() {
            @Override
            public void onViewClick(View v) {
                // An empty code only shows a toast and keeps the dialog open. Otherwise the refund
                // is sent as uuid, colon and code; for example, uuid u1 and code 1234 give
                // u1:1234.
                if (CommonUtils.isEmpty(etCode.getText().toString())) {
                    showToast("请填写验证码");
                } else {
                    vcodeDialog.cancel();
                    ((OrderDetailContract.Presenter) presenter).refundOrder(orderNo, resp.getRvis().get(0).getUuid() + ":" + etCode.getText()
                            .toString());
                }
            }
        });

        vcodeDialog.show();

    }

    /**
     * Shows message1 in a dialog with a single 确定 button that cannot be cancelled. Confirming
     * dismisses it, passes a KEY_SHOW_MAIN bundle on and finishes the activity.
     */
    @Override
    public void showTips(String message1, String message2) {
        if (tipsDialog == null) {
            // The width divides first in integer math; for example, a screen width of 1080 gives
            // 1080 / 6 = 180, then 180 * 5 = 900.
            tipsDialog = new TipsDialog(this, DisplayUtils.getScreenSize(this).x / 6 * 5,
                    R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        }

        TextView idText = (TextView) tipsDialog.findViewById(R.id.tvId);
        idText.setText(message1);

        Button btnConfim = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        btnConfim.setText("确定");

        Button btnCancle = (Button) tipsDialog.findViewById(R.id.btnCancle);
        btnCancle.setVisibility(View.GONE);
        // The cancel button is hidden and the dialog is non-cancelable, so confirm is the only way
        // out.
        tipsDialog.setCancelable(false);

        btnConfim.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        btnConfim.setOnClickListener(new MyListener() {
            @Override
            public void onViewClick(View arg0) {
                tipsDialog.dismiss();
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_SHOW_MAIN", true);
                com.spinytech.macore.b.a.a(OrderDetailActivity.this).a(OrderDetailActivity.this, com.spinytech.macore.b.c.a(OrderDetailActivity.this).b("main").c("main").a(bundle), null);
                OrderDetailActivity.this.finish();
            }
        });

        tipsDialog.show();
    }


    /**
     * 取消订单按钮监听
     **/
    MyListener cancelListener = new MyListener() {
        // Logs ac78 with the Intent order number and the op and ph flags before anything is
        // confirmed. It then asks the user to confirm giving up the order; only the confirm button
        // calls giveUpOrder.
        @Override
        public void onViewClick(final View v) {
            HashMap<String, String> map = new HashMap<String, String>();

            map.put("id", orderNo);
            if (((OrderDetailContract.Presenter) presenter).isInternational()) {
                map.put("op", "1");
            } else {
                map.put("op", "0");
            }

            if (isFlightOnly) {
                map.put("ph", "0");
            } else {
                map.put("ph", "1");
            }

            PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac78", map));
            final ConfirmDialog dialog = new ConfirmDialog(v.getContext());
            dialog.setMessage("您的订单已经预定成功，确定放弃？");
            dialog.setConfirmListener(new MyListener() {
                @Override
                public void onViewClick(View v) {
                    dialog.dismiss();
                    ((OrderDetailContract.Presenter) presenter).giveUpOrder(orderNo);
                }
            });
            dialog.show();
        }
    };

    /**
     * 显示乘客信息
     */
    private void showPassengers(OrderBean order) {
        ((TextView) findView(R.id.tv_passenger_info)).setText("出行人信息" + "(共" + order.getPassengers().size() + "人)");
        // Rebuilds the passenger list from scratch; old rows are removed first so a second
        // showOrder call does not duplicate them. Each passenger gets a dashed separator and a row
        // with name, ctype and cno. Completed orders also get one ticket row per entry in getOpts
        // and, when a hotel part exists, a hotel row, which is therefore repeated once for each
        // passenger.
        passengerArea = (LinearLayout) findView(R.id.view_order_detail_passenger_area);
        passengerArea.removeAllViews();

        if (!CommonUtils.isEmpty(order.getPassengers())) {
            for (OrderPassengers passengers : order.getPassengers()) {

                //乘机人之间虚线
                View lineView = layoutInflater.inflate(R.layout.view_order_line, null);
                passengerArea.addView(lineView);

                View rootView = layoutInflater.inflate(R.layout.view_order_passenger_item, null);

                TextView name = (TextView) rootView.findViewById(R.id.tv_name);
                TextView ctype = (TextView) rootView.findViewById(R.id.tv_ctype);
                TextView cno = (TextView) rootView.findViewById(R.id.tv_passenger_IDCard);
                ctype.setText(passengers.getCtype());
                name.setText(passengers.getName());
                cno.setText(passengers.getCno());

                passengerArea.addView(rootView);

                int orderStatus = Integer.parseInt(order.getStatus());

                if (orderStatus == STATUS_COMPLETED) {
                    for (OptPassenger passenger : passengers.getOpts()) {
                        View ticketRootView = layoutInflater.inflate(R.layout.view_order_ticket_info_res, null);
                        TextView tvTicketNo = (TextView) ticketRootView.findViewById(R.id.tv_ticket_no);
                        TextView tvRoute = (TextView) ticketRootView.findViewById(R.id.tv_route);
                        TextView tvStatus = (TextView) ticketRootView.findViewById(R.id.tv_status_ticket);
                        tvStatus.setText(passenger.getStatus());

                        // A refunded ticket shows the refunded amount only for flight-only orders;
                        // with a hotel part the amount text is cleared.
                        if ("已退票".equals(passenger.getStatus())) {
                            TextView tvAmount = (TextView) ticketRootView.findViewById(R.id.tv_amount_ticket);
                            if (isFlightOnly) {
                                tvAmount.setText("已退金额 " + "¥" + CommonUtils.formatAmount(passenger.getRefundAmount()));
                            } else {
                                tvAmount.setText("");
                            }
                        }

                        tvTicketNo.setText(passenger.getTno());

                        String route;
                        // A route of the form A-B is split on the hyphen, and each side is looked
                        // up as a city name and joined with --. A route without a hyphen leaves
                        // the route text as the layout has it.
                        if (passenger.getRoute().contains("-")) {
                            route = CityDataManager.getInstance().getCityData().getCityName(passenger.getRoute().split("-")[0])
                                    + "--" + CityDataManager.getInstance().getCityData().getCityName(passenger.getRoute().split("-")[1]);
                            tvRoute.setText(route);
                        }
                        passengerArea.addView(ticketRootView);
                    }
                    if (!isFlightOnly) {
                        View hotelRootView = layoutInflater.inflate(R.layout.view_order_hotel_item, null);
                        TextView tvRoomName = (TextView) hotelRootView.findViewById(R.id.tv_roomName);
                        final TextView tvRoomStatus = (TextView) hotelRootView.findViewById(R.id.tv_roomStatus);
                        tvRoomName.setText(order.getHotelOrder().getRoomName());
                        tvRoomStatus.setText(order.getHotelOrder().getStatus());
                        passengerArea.addView(hotelRootView);
                    }
                }
            }
        }
    }

    /**
     * 获取报销凭证显示信息
     */
    private void showPostInfo(OrderBean order) {
        // Sets defaults by order type: flight-only orders get 报销凭证 and 机场自取, hotel orders get 发票
        // and 不需要, and the detail block starts hidden. Only the first invoice is read. When its
        // provide value is "1", the block appears with the postage amount, a title row (hidden if
        // the title is empty) and the recipient's name, phone and address.
        final LinearLayout layout = (LinearLayout) findView(R.id.lin_post_view);
        TextView postTop = (TextView) findView(R.id.tv_post_top);
        TextView postTitle = (TextView) findView(R.id.tv_post_title);
        if (isFlightOnly) {
            postTitle.setText("报销凭证");
        } else {
            postTitle.setText("发票");
        }
        layout.setVisibility(View.GONE);
        if (isFlightOnly) {
            postTop.setText("机场自取");
        } else {
            postTop.setText("不需要");
        }

        if (!CommonUtils.isEmpty(order.getInvoices())) {
            //邮寄信息
            Post post = order.getInvoices().get(0).getPost();

            if ("1".equals(order.getInvoices().get(0).getProvide())) {
                layout.setVisibility(View.VISIBLE);
                postTop.setText("自费邮寄" + "(¥" + CommonUtils.formatAmount(order.getInvoices().get(0).getPostAmount()) + ")");
                TextView tvName = (TextView) findView(R.id.tv_post_name);
                TextView tvPhone = (TextView) findView(R.id.tv_post_phone);
                TextView tvAddr = (TextView) findView(R.id.tv_post_addr);
                TextView tvTitle = (TextView) findView(R.id.tv_post_info);
                RelativeLayout layout1 = (RelativeLayout) findView(R.id.rela_post_info);
                if (CommonUtils.isEmpty(order.getInvoices().get(0).getTitle())) {
                    layout1.setVisibility(View.GONE);
                } else {
                    layout1.setVisibility(View.VISIBLE);
                    tvTitle.setText(order.getInvoices().get(0).getTitle());
                }

                tvName.setText(post.getName());
                tvPhone.setText(post.getPhone());
                tvAddr.setText(post.getAddr());
            }
        }
    }

    /**
     * 酒店订单显示是函数
     */
    private void showHotel(OrderBean order) {
        // Fills the hotel card. The star text and the area are joined by |, and the check-in date
        // is converted from yyyy-MM-dd to MM月dd日, followed by nights and rooms; for example, 2
        // nights and 1 room add (2晚1间).
        RelativeLayout lineAera = (RelativeLayout) findView(R.id.lin_hotel_area);
        lineAera.setVisibility(View.VISIBLE);
        TextView tvHotelName = (TextView) findView(R.id.tv_hotel_name);
        TextView tvHotelStar = (TextView) findView(R.id.tv_hotel_location);
        TextView tvHotelRoom = (TextView) findView(R.id.tv_hotel_room);
        TextView tvHotelInfo = (TextView) findView(R.id.tv_hotel_info);
        TextView tvHotelCheckin = (TextView) findView(R.id.tv_hotel_checkin);
        OrderHotel orderHotel = order.getHotelOrder();

        tvHotelName.setText(orderHotel.getHotelName());
        tvHotelStar.setText(CommonUtils.getStarText(orderHotel.getHotelStar())+"|"+orderHotel.getArea());
        tvHotelRoom.setText(orderHotel.getRoomName());
        tvHotelInfo.setText(orderHotel.getRoomService());
        tvHotelCheckin.setText("入住日期:"+DateUtils.formatDate(orderHotel.getCheckin(), "yyyy-MM-dd", "MM月dd日")+"("+orderHotel.getDayNum()+"晚"+orderHotel.getRoomNum()+"间"+")");

    }

    /**
     * 显示订单价格信息
     */
    private void showPrices(OrderBean order) {
        // Rebuilds the route views only for the five known status values, clearing the old ones
        // first. It also binds priceArea, which showOrder uses right after. Child price and tax
        // appear only when the presenter reports a child price; adult price and tax are always
        // filled.
        int orderStatus = Integer.parseInt(order.getStatus());

        if (orderStatus == STATUS_CANCELLED
                || orderStatus == STATUS_UNPAID
                || orderStatus == STATUS_PENDING_TICKET
                ||  orderStatus == STATUS_COMPLETED
                || orderStatus == STATUS_REFUNDED) {

            flightInfoArea.removeAllViews();

            for (int i = 0; i < order.getFlightOrder().getRoutes().size(); i++) {
                OrderRouteRes routeRes = order.getFlightOrder().getRoutes().get(i);
                View routeViewRes = createRouteView(routeRes, order, i);
                flightInfoArea.addView(routeViewRes);
            }
        }

        priceArea = (LinearLayout) findView(R.id.lin_price_info);
        TextView tvAdtPrice = (TextView) findView(R.id.tv_ticket_adult_price);
        TextView tvChdPrice = (TextView) findView(R.id.tv_ticket_children_price);
        TextView tvAdtTaxPrice = (TextView) findView(R.id.tv_ticket_adult_tax);
        TextView tvChdTaxPrice = (TextView) findView(R.id.tv_ticket_children_tax);

        if (((OrderDetailContract.Presenter) presenter).hasChildPrice()) {
            findView(R.id.lin_price_chil_view).setVisibility(View.VISIBLE);
            tvChdPrice.setText("¥" + CommonUtils.formatAmount(order.getFlightOrder().getCnnPrice()));
            tvChdTaxPrice.setText("¥" + CommonUtils.formatAmount(order.getFlightOrder().getCnnTaxFeePrice()));
        } else {
            findView(R.id.lin_price_chil_view).setVisibility(View.GONE);
        }

        tvAdtPrice.setText("¥" + CommonUtils.formatAmount(order.getFlightOrder().getAdtPrice()));
        tvAdtTaxPrice.setText("¥" + CommonUtils.formatAmount(order.getFlightOrder().getAdtTaxFeePrice()));
    }

    /**
     * 创建订单航班信息
     */
    private View createRouteView(OrderRouteRes res, OrderBean order, int position) {

        // Inflates one route card, and only position 1, the second route, shows the dashed
        // divider. With two or more segments, the first two are drawn as a leg, a transfer at the
        // first leg's arrival city and a second leg. Otherwise the route's own dates, times and
        // cities are used, and segment 0, if present, fills the airports, airline, duration and
        // stop text.
        View rootView = layoutInflater.inflate(R.layout.view_routes_res, null);

        View viewDahesLine = rootView.findViewById(R.id.view_dashed_line);
        if (position == 1) {
            viewDahesLine.setVisibility(View.VISIBLE);
        } else {
            viewDahesLine.setVisibility(View.GONE);
        }


        TextView tvStartDate = (TextView) rootView.findViewById(R.id.tv_start_date);
        TextView tvStartTime = (TextView) rootView.findViewById(R.id.tv_start_time);
        TextView tvStartCity = (TextView) rootView.findViewById(R.id.tv_start_city);
        TextView tvStartPort = (TextView) rootView.findViewById(R.id.tv_start_airport);

        TextView tvTransferTime = (TextView) rootView.findViewById(R.id.tv_transfer_time);
        TextView tvStopCity = (TextView) rootView.findViewById(R.id.tv_stop_city);

        TextView tvEndDate = (TextView) rootView.findViewById(R.id.tv_arrive_date);
        TextView tvEndPort = (TextView) rootView.findViewById(R.id.tv_arrive_airport);
        TextView tvEndtime = (TextView) rootView.findViewById(R.id.tv_arrive_time);
        TextView tvEndCity = (TextView) rootView.findViewById(R.id.tv_arrive_city);

        TextView tvCompany = (TextView) rootView.findViewById(R.id.tv_company);
        ImageView ivFlightType = (ImageView) rootView.findViewById(R.id.iv_flight_type);

        LinearLayout transferLayout = (LinearLayout) rootView.findViewById(R.id.view_order_transfer);
        TextView tvTransCityName = (TextView) rootView.findViewById(R.id.tv_transfer_city_name);
        TextView tvTimeDisstance = (TextView) rootView.findViewById(R.id.transfer_city_time);
        TextView tvTranStartDate = (TextView) rootView.findViewById(R.id.tv_transfer_date);
        TextView tvTranStartTime = (TextView) rootView.findViewById(R.id.tv_tr_start_time);
        TextView tvTranStartCity = (TextView) rootView.findViewById(R.id.tv_tr_start_city);
        TextView tvTranStartPort = (TextView) rootView.findViewById(R.id.tv_tr_start_airport);
        TextView tvTranStopCity = (TextView) rootView.findViewById(R.id.tv_tr_stop_city);
        TextView tvTranTime = (TextView) rootView.findViewById(R.id.tv_duration_time);
        TextView tvTranEndDate = (TextView) rootView.findViewById(R.id.tv_tr_arrive_date);
        TextView tvTranEndTime = (TextView) rootView.findViewById(R.id.tv_tr_arrive_time);
        TextView tvTranEndCity = (TextView) rootView.findViewById(R.id.tv_tr_arrive_city);
        TextView tvTranEndPort = (TextView) rootView.findViewById(R.id.tv_tr_arrive_airport);
        TextView tvTranCompany = (TextView) rootView.findViewById(R.id.tv_tr_company);

        // With several routes, the first gets the outbound icon and any later one the return icon;
        // a single route gets the one-way icon. indexOf compares with equals and returns the first
        // matching route.
        if (order.getFlightOrder().getRoutes().size() > 1) {
            if (order.getFlightOrder().getRoutes().indexOf(res) > 0) {
                ivFlightType.setImageResource(R.drawable.drw_ticket_return_icon);
            } else {
                ivFlightType.setImageResource(R.drawable.drw_ticket_go_icon);
            }
        } else {
            ivFlightType.setImageResource(R.drawable.drw_ticket_one_way_icon);
        }

        if (res.getSegments().size() > 1) {
            Segment segments1 = res.getSegments().get(0);

            transferLayout.setVisibility(View.VISIBLE);
            tvStartDate.setText(DateUtils.formatDate(segments1.getDepartureDate(), "yyyy-MM-dd", "MM-dd"));
            tvStartTime.setText(segments1.getDepartureTime());
            tvStartCity.setText(segments1.getDepartureCityName());

            String teminaPort = segments1.getTerminal();
            if (CommonUtils.isEmpty(teminaPort)) {
                teminaPort = "";
            }
            tvStartPort.setText(CommonUtils.getAirportName(segments1.getDepartureAirport()) + teminaPort);

            // A stop count of "0" or empty means a direct flight (直飞). Otherwise the stop city is
            // shown with (停), or 经停 when the city is empty.
            if ("0".equals(segments1.getStopTimes()) || CommonUtils.isEmpty(segments1.getStopTimes())) {
                tvStopCity.setText("直飞");

            } else {
                if (CommonUtils.isEmpty(segments1.getStopCity())) {
                    tvStopCity.setText("经停");
                } else {
                    tvStopCity.setText(res.getSegments().get(0).getStopCity() + "(停)");
                }
            }

            // The flight duration is parsed as HH:mm and shown as hours plus minutes; for example,
            // 02:30 gives 2h30m and 03:00 gives 3h.
            Date timeDate = DateUtils.parseDate(segments1.getFlightDuration(), "HH:mm");
            if (timeDate.getMinutes() == 0) {
                tvTransferTime.setText(timeDate.getHours() + "h");
            } else {
                tvTransferTime.setText(timeDate.getHours() + "h" + timeDate.getMinutes() + "m");
            }

            tvEndDate.setText(DateUtils.formatDate(segments1.getArrivalDate(), "yyyy-MM-dd", "MM-dd"));
            tvEndtime.setText(segments1.getArrivalTime());
            tvEndCity.setText(segments1.getArrivalCityName());

            String airport = CommonUtils.getAirportName(segments1.getArrivalAirport());
            String terminal = segments1.getTerminalArrival();
            if (CommonUtils.isEmpty(terminal)) {
                terminal = "";
            }
            tvEndPort.setText(airport + terminal);
            tvCompany.setText(CommonUtils.getAirlineName(segments1,true));

            tvTransCityName.setText(segments1.getArrivalCityName());
            // The route's getSduration value, parsed the same way, is shown as the time spent at
            // the transfer city.
            Date dr = DateUtils.parseDate(res.getSduration(), "HH:mm");
            if (dr.getMinutes() == 0) {
                tvTimeDisstance.setText(dr.getHours() + "h");
            } else {
                tvTimeDisstance.setText(dr.getHours() + "h" + dr.getMinutes() + "m");
            }

            // Only segments 0 and 1 are drawn; any further segment does not appear on the card.
            Segment segments2 = res.getSegments().get(1);
            tvTranStartDate.setText(DateUtils.formatDate(segments2.getDepartureDate(), "yyyy-MM-dd", "MM-dd"));
            tvTranStartTime.setText(segments2.getDepartureTime());
            tvTranStartCity.setText(segments2.getDepartureCityName());
            String teminaPort2 = segments2.getTerminal();
            if (CommonUtils.isEmpty(teminaPort2)) {
                teminaPort2 = "";
            }
            tvTranStartPort.setText(CommonUtils.getAirportName(segments2.getDepartureAirport()) + teminaPort2);
            if ("0".equals(segments2.getStopTimes()) || CommonUtils.isEmpty(segments2.getStopTimes())) {
                tvTranStopCity.setText("直飞");
            } else {
                if (CommonUtils.isEmpty(segments2.getStopCity())) {
                    tvTranStopCity.setText("经停");
                } else {
                    tvTranStopCity.setText(segments2.getStopCity() + "(停)");
                }
            }

            Date timeDate3 = DateUtils.parseDate(segments2.getFlightDuration(), "HH:mm");
            if (timeDate3.getMinutes() == 0) {
                tvTranTime.setText(timeDate3.getHours() + "h");
            } else {
                tvTranTime.setText(timeDate3.getHours() + "h" + timeDate3.getMinutes() + "m");
            }

            tvTranEndDate.setText(DateUtils.formatDate(segments2.getArrivalDate(), "yyyy-MM-dd", "MM-dd"));
            tvTranEndTime.setText(segments2.getArrivalTime());
            tvTranEndCity.setText(segments2.getArrivalCityName());

            String teminaPort3 = segments2.getTerminalArrival();
            if (CommonUtils.isEmpty(teminaPort3)) {
                teminaPort3 = "";
            }

            tvTranEndPort.setText(CommonUtils.getAirportName(segments2.getArrivalAirport()) + teminaPort3);
            tvTranCompany.setText(CommonUtils.getAirlineName(segments2,true));
        } else {
            transferLayout.setVisibility(View.GONE);
            tvStartDate.setText(DateUtils.formatDate(res.getDepartDate(), "yyyy-MM-dd", "MM-dd"));
            tvStartTime.setText(res.getDepartTime());
            tvStartCity.setText(res.getDepartCity());
            // Segment 0 supplies the departure airport and is read only when the route has
            // segments.
            if (!CommonUtils.isEmpty(res.getSegments())) {
                String teminaPort1 = res.getSegments().get(0).getTerminal();

                tvStartPort.setText(CommonUtils.getAirportName(res.getSegments().get(0).getDepartureAirport()) + (CommonUtils.isEmpty
                        (teminaPort1) ? "" : teminaPort1));
            }

            tvEndDate.setText(DateUtils.formatDate(res.getArrivalDate(), "yyyy-MM-dd", "MM-dd"));
            tvEndtime.setText(res.getArrivalTime());
            tvEndCity.setText(res.getArrivalCity());
            if (!CommonUtils.isEmpty(res.getSegments())) {
                tvCompany.setText(CommonUtils.getAirlineName(res,ORDER_DETAIL_TAG));
                String dur = res.getDuration();
                // A trailing 00m is dropped from the duration text, so 2h00m becomes 2h while
                // 2h30m stays.
                tvTransferTime.setText(dur.endsWith("00m") ? dur.substring(0, dur.length() - 3) : dur);
                String teminaPort = res.getSegments().get(0).getTerminalArrival();
                tvEndPort.setText(CommonUtils.getAirportName(res.getSegments().get(0).getArrivalAirport()) + (CommonUtils
                        .isEmpty(teminaPort) ? ""
                        : teminaPort));

                if ("0".equals(res.getSegments().get(0).getStopTimes()) || CommonUtils.isEmpty(res.getSegments()
                        .get(0).getStopTimes())) {
                    tvStopCity.setText("直飞");
                } else {
                    if (CommonUtils.isEmpty(res.getSegments().get(0).getStopCity())) {
                        tvStopCity.setText("经停");
                    } else {
                        tvStopCity.setText(res.getSegments().get(0).getStopCity() + "(停)");
                    }
                }
            }

        }

        return rootView;
    }

    /**
     * Runs bindViews before loadOrder so the views exist when the order comes back. The back
     * button is rebound on every resume. With returnToMain set, it passes a KEY_SHOW_MAIN bundle
     * on; otherwise it sets RESULT_OK only if the countdown has expired. It always finishes.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Page tracking starts here and ends in onPause, so each visible period is one tracked
        // page visit.
        PageTracker.onPageStart(this);
        bindViews();
        orderNo = getIntent().getStringExtra("KEY_ORDER_NO");
        ((OrderDetailContract.Presenter) presenter).loadOrder(orderNo);

        returnToMain = getIntent().getBooleanExtra("KEY_RETURN_TO_MAIN", false);
        setLeftClickListener(new MyListener() {
            @Override
            public void onViewClick(View v) {
                if (returnToMain) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("KEY_SHOW_MAIN", true);
                    com.spinytech.macore.b.a.a(OrderDetailActivity.this).a(OrderDetailActivity.this, com.spinytech.macore.b.c.a(OrderDetailActivity.this).b("main").c("main").a(bundle), null);
                } else if(orderExpired) {
                    OrderDetailActivity.this.setResult(RESULT_OK);
                }
                OrderDetailActivity.this.finish();
            }
        });
    }

    /**
     * This screen's page name, which payListener also passes to payOrder.
     */
    @Override
    public String getPageName() {
        return "ddxq";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPageEnd(this);
    }

    /**
     * 规则和产品说明事件监听
     */
    MyListener ruleListener = new MyListener() {

        // Opens the product description dialog. It logs ac58 like the rule link, sizes the text
        // box to 40 percent of the screen height, and shows the ticket rule for international
        // flights or getBaleDesc otherwise. It reads orderBean, so it only works after showOrder
        // has run.
        @Override
        public void onViewClick(View v) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ref", "2");
            PageTracker.trackEvent(OrderDetailActivity.this, new PageTracker.TrackEvent("ac58", map));
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.view_flight_service_tips, null);
            LinearLayout linText = (LinearLayout) linearLayout.findViewById(net.garvitor.biqu.common.R.id.lin_text_box);
            linText.getLayoutParams().height = (int) (DisplayUtils.getScreenHeight(OrderDetailActivity.this.getContext()) * 0.4f);
            ((TextView) linearLayout.findViewById(R.id.dialog_title)).setText("产品说明");
            TextView tvUseRule = (TextView) linearLayout.findViewById(net.garvitor.biqu.common.R.id.tv_use_rule);
            tvUseRule.setMovementMethod(ScrollingMovementMethod.getInstance());
            ruleDialog = new CustomDialog(OrderDetailActivity.this,0.8f,0.45f,linearLayout);
            if (orderBean.getFlightOrder().isIntl()) {
                tvUseRule.setText(orderBean.getFlightOrder().getTicketRule());
            } else {
                tvUseRule.setText(orderBean.getBaleDesc());
            }
            ruleDialog.show();
        }

    };

    /**
     * Cancelling the countdown stops any further onTick or onFinish call after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

}
