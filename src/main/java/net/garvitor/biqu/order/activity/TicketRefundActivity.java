/*
 * Runs the ticket-refund screen. onCreate reads the order number and the international flag, then
 * asks the presenter for refund data. showTicketRefundInfo merges passenger rows that share a
 * ticket number, draws one row per passenger with a checkbox for each segment, and keeps the
 * running total refundTotal as boxes change. The confirm button runs showRefundConfirm, which
 * fills segmentIds and then calls submitRefund. showRefundVerifyCode can later resubmit with a
 * code through submitRefundWithVcode, and onRefundSuccess leaves the screen. The request builders
 * read reasonType, segmentIds, refundTotal and the remark from fields, so a confirmation must
 * happen before either submit.
 */
package net.garvitor.biqu.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.dialog.CenterDialog;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.order.R;
import net.garvitor.biqu.order.bean.BiquSegmentRefund;
import net.garvitor.biqu.order.bean.ComKey;
import net.garvitor.biqu.order.bean.TicketRefundPasseng;
import net.garvitor.biqu.order.bean.request.OrderRefundSubmitRequest;
import net.garvitor.biqu.order.bean.response.GetRefundInfoResponse;
import net.garvitor.biqu.order.bean.response.GetTicketRefundInfoResponse;
import net.garvitor.biqu.order.mvp.contract.RefundContract;
import net.garvitor.biqu.order.mvp.presenter.RefundPresenter;

/**
 * Takes part in the refund MVP contract as the view: the presenter delivers data and results
 * through showTicketRefundInfo, showRefundVerifyCode and onRefundSuccess.
 */
public class TicketRefundActivity extends MvpBaseActivity implements RefundContract.RefundView {

    private LinearLayout passengerArea;

    private String orderNo;
    /**
     * Comma-joined segment ids, rebuilt on every confirm attempt and read by both submit methods.
     */
    private String segmentIds;

    /**
     * Reason code from 1 to 5, set by the reason popup; 5 is the last option and is the only one
     * that requires a remark before confirming.
     */
    private int reasonType = 1;//原因类型
    private CardTypePopup reasonPopup;

    private TextView reasonText;
    private RelativeLayout reasonArea;
    private TextView refundNoView;
    private EditText remarkInput;

    /**
     * Chooses whether segments can be picked one by one (international) and which fee rule the
     * total uses.
     */
    private boolean isInternational = false;

    //验证码弹框
    private CenterDialog vcodeDialog;
    /**
     * Seconds left before the verification dialog may be cancelled; it is reset to 60 each time
     * that dialog opens.
     */
    private int countdownSeconds ;
    //退款总计
    private double refundTotal;

    /**
     * Hands the base class the presenter built by newPresenter, which the rest of the class casts
     * to RefundContract.Presenter.
     */
    @Override
    protected BasePresenter addLeftView() {
        return newPresenter();
    }

    /**
     * Overridable factory, so a subclass can supply another RefundContract.Presenter.
     */
    protected RefundContract.Presenter newPresenter() {
        return new RefundPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_refund);

        initViews21();

        // The views are bound first because the presenter's answer writes into them through
        // showTicketRefundInfo.
        orderNo = getIntent().getStringExtra("KEY_ORDER_NO");
        isInternational = getIntent().getBooleanExtra(ComKey.KEY_IS_INTERNATIONAL, false);

        ((RefundContract.Presenter) presenter).getTicketRefundInfo(orderNo);

    }

    /**
     * Binds the views and wires the back button and the reason picker; the passenger rows are only
     * built once refund data arrives.
     */
    private void initViews21() {
        setTitleText("申请退票");

        reasonText = (TextView) findView(R.id.tv_reason_str);
        reasonArea = (RelativeLayout) findView(R.id.lin_ticket_refund_reason);
        refundNoView = (TextView) findView(R.id.tv_order_refund_no);
        remarkInput = (EditText) findView(R.id.et_refund_remark);
        passengerArea = (LinearLayout) findView(R.id.view_ticket_refund_passenger_area);

        setLeftClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The title back button closes the screen only while no verification dialog has
                // been created. Nothing resets the field to null, so after the first code request
                // this button does nothing.
                if (vcodeDialog == null) {
                    finish();
                }
            }
        });

        /**
         * 原因弹框
         */
        reasonArea.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Each tap inflates a fresh option view and a new popup, so the options always get
                // listeners from this tap.
                View reasonView = layoutInflater.inflate(R.layout.view_refund_reason_item, null);
                TextView reasonZytp = reasonView.findViewById(R.id.tv_reason_zytp);
                TextView reasonHbyw = reasonView.findViewById(R.id.tv_reason_hbyw);
                TextView reasonHbqx = reasonView.findViewById(R.id.tv_reason_hbqx);
                TextView reasonHbtz = reasonView.findViewById(R.id.tv_reason_hbtz);
                TextView reasonQtyy = reasonView.findViewById(R.id.tv_reason_qtyy);
                reasonPopup = new CardTypePopup(TicketRefundActivity.this, reasonView);
                if (!reasonPopup.isShowing()) {
                    reasonPopup.show();
                }
                reasonZytp.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Each option stores its own code (1 to 5 in the order the options are
                        // bound), closes the popup and copies its label into the reason text.
                        reasonType = 1;
                        reasonPopup.dismiss();
                        reasonText.setText(reasonZytp.getText().toString());
                    }
                });
                reasonHbyw.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        reasonType = 2;
                        reasonPopup.dismiss();
                        reasonText.setText(reasonHbyw.getText().toString());
                    }
                });

                reasonHbqx.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        reasonType = 3;
                        reasonPopup.dismiss();
                        reasonText.setText(reasonHbqx.getText().toString());
                    }
                });

                reasonHbtz.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        reasonType = 4;
                        reasonPopup.dismiss();
                        reasonText.setText(reasonHbtz.getText().toString());
                    }
                });

                reasonQtyy.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Code 5 is the option that showRefundConfirm pairs with a required
                        // remark.
                        reasonType = 5;
                        reasonPopup.dismiss();
                        reasonText.setText(reasonQtyy.getText().toString());
                    }
                });


            }
        });
    }

    @Override
    public void showTicketRefundInfo(final GetTicketRefundInfoResponse res) {

        // The order number shown is the one from the launching intent, not one from the response.
        refundNoView.setText(orderNo);

        final List<TicketRefundPasseng> passengers = res.getList();
        if (!CommonUtils.isEmpty(passengers)) {
            // Each returned entry is "i,j" for two passengers with the same ticket number, for
            // example "0,2". Only the first two indexes of an entry are used below.
            List<String> sameTicketnos = findDuplicateTicketIndexes(passengers);//获取相同票号index
            List<Integer> mergedIndexes = new ArrayList<>();
            for (String dupIndexes : sameTicketnos) {
                int frontIndex = Integer.parseInt(dupIndexes.split(",")[0]);
                int endIndex = Integer.parseInt(dupIndexes.split(",")[1]);
                //后面的段插入到前面的段里面间，把后面的段删掉
                passengers.get(frontIndex).getSegments().add(passengers.get(endIndex).getSegments().get(0));
                // Only the first segment of the later passenger is appended to the earlier one's
                // list, and the later passenger is then queued for removal.
                mergedIndexes.add(endIndex);//移除后面的段
            }
            // Removal runs from the highest index down, so earlier removals do not shift the
            // positions still waiting. For example, removing 3 before 1 leaves index 1 pointing at
            // the intended entry. The list returned by res.getList() is changed in place.
            Collections.sort(mergedIndexes, Collections.reverseOrder());
            for (int idx : mergedIndexes) {
                passengers.remove(idx);
            }


            // passengers is final because the listeners below capture it and walk the merged list
            // again on every change.
            for (final TicketRefundPasseng pas : passengers) {
                final LinearLayout passengerItem = (LinearLayout) layoutInflater.inflate(R.layout.view_refund_passenger_item , null);
                CheckBox nameCb = passengerItem.findViewById(R.id.cb_passenger_name);
                TextView cardView = passengerItem.findViewById(R.id.tv_passenger_card);
                TextView customNameView = passengerItem.findViewById(R.id.cb_passenger_ckname);

                // The card line parses getCname() as an integer card type and takes the last four
                // characters of getCno(). A non-numeric type or a number shorter than four
                // characters throws here.
                customNameView.setText(pas.getPname());
                //乘机人证件号后四位：
                cardView.setText(CommonUtils.getCardTypeName(Integer.parseInt(pas.getCname())) + "后四位：" + pas.getCno().substring(pas.getCno().length() - 4, pas.getCno().length()));
                //父布局
                final LinearLayout linearLayout = new LinearLayout(this);
                // This container holds a passenger's segment rows. It stays hidden until the
                // passenger checkbox is ticked.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin=(int)(15 * screenDensity);
                params.rightMargin=(int)(15 * screenDensity);
                params.bottomMargin=(int)(10 * screenDensity);

                // The divider is added first, but each segment row is inserted at index k in front
                // of it. Child m of the container is therefore segment m, which the index-based
                // getChildAt calls below rely on.
                View hLine = new View(this);
                hLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                hLine.setBackgroundResource(R.drawable.divider_hor);
                linearLayout.addView(hLine);
                passengerItem.addView(linearLayout);
                linearLayout.setVisibility(View.GONE);

                // Without segments, no listeners are wired and the row is never added to
                // passengerArea.
                if (!CommonUtils.isEmpty(pas.getSegments())) {
                    for (int k = 0; k < pas.getSegments().size(); k++) {
                        BiquSegmentRefund seg = pas.getSegments().get(k);
                        final View segmentItemView = layoutInflater.inflate(R.layout.view_refund_segment_item, null);

                        TextView segmentCityView = segmentItemView.findViewById(R.id.tv_refund_segment_city);
                        final CheckBox segmentCb = segmentItemView.findViewById(R.id.cb_refund_segment);
                        // Domestic orders hide the segment boxes, so they can only be toggled as a
                        // group through the passenger checkbox.
                        if (isInternational){
                            segmentCb.setVisibility(View.VISIBLE);
                        }else {
                            segmentCb.setVisibility(View.GONE);
                        }
                        // The tag "pid-segmentId" is how every later lookup finds this box through
                        // findViewWithTag, in passengerArea or in the row container.
                        segmentCb.setTag(pas.getPid() + "-" + seg.getSegmentId());
                        segmentCityView.setText(CityDataManager.getInstance().getCityCache().getCityName(seg.getDeparture())
                                + " —— " + CityDataManager.getInstance().getCityCache().getCityName(seg.getArrival()));

                        // The row is inserted at position k, which keeps the segment rows in list
                        // order ahead of the divider.
                        linearLayout.addView(segmentItemView, k);

                        final int segmentIndex = k;
                        // setChecked calls made inside this listener fire it again for the other
                        // boxes. The nesting stops because Android's CompoundButton skips the
                        // listener when the state does not change.
                        segmentCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Ticking segment k also ticks k through the last segment, and
                                // unticking k also unticks 0 through k. With three segments,
                                // ticking the middle one ticks the last; unticking the middle one
                                // unticks the first.
                                if (isChecked) {
                                    //全选，选中，和之后的段
                                    for (int m = segmentIndex; m < pas.getSegments().size(); m++) {
                                        linearLayout.getChildAt(m).setSelected(true);
                                        CheckBox nextSegCb = linearLayout.getChildAt(m).findViewWithTag(pas.getPid() + "-" + pas.getSegments().get(m).getSegmentId());
                                        nextSegCb.setChecked(true);
                                    }

                                } else {
                                    //全不选,取消选中后，前面的段
                                    for (int m = 0; m <= segmentIndex; m++) {
                                        linearLayout.getChildAt(m).setSelected(false);
                                        CheckBox nextSegCb = linearLayout.getChildAt(m).findViewWithTag(pas.getPid() + "-" + pas.getSegments().get(m).getSegmentId());
                                        nextSegCb.setChecked(false);
                                    }
                                }

                                // The total is rebuilt from scratch over every passenger, not
                                // adjusted by the changed box.
                                refundTotal = 0.00;

                                // Re-enables every segment box of this passenger. Nothing in this
                                // file disables them.
                                for (int i = 0; i < pas.getSegments().size(); i++) {
                                    BiquSegmentRefund seg = pas.getSegments().get(i);
                                    CheckBox segmentCb = passengerArea.findViewWithTag(pas.getPid() + "-" + seg.getSegmentId());
                                    segmentCb.setEnabled(true);
                                }

                                //fee为空的段不计入；fee为"-"时总计加上该段票价
                                for (int j =0 ; j < passengers.size(); j++){
                                    // Walks all passengers because the total covers the whole
                                    // order, not just the row that changed.
                                    TicketRefundPasseng ep = passengers.get(j);
                                    for (int i = 0; i < ep.getSegments().size(); i++){
                                        BiquSegmentRefund seg = ep.getSegments().get(i);
                                        CheckBox segCb = passengerArea.findViewWithTag(ep.getPid() + "-" + seg.getSegmentId());
                                        // A segment counts only when it is ticked and its fee text
                                        // is non-empty. Empty-fee segments are also left out of
                                        // segmentIds in showRefundConfirm.
                                        if (segCb.isChecked() && !seg.getFeeAmount().isEmpty()){
                                            if ("-".equals(seg.getFeeAmount())){
                                                // A fee of "-" adds the full fare. For example, fare
                                                // "800" with fee "-" adds 800.
                                                refundTotal = refundTotal + Double.parseDouble(seg.getFareAmount());
                                            }else{
                                                // Any other fee is subtracted from the fare. For
                                                // example, fare "800" with fee "120" adds 680. Both
                                                // strings must parse as numbers or parseDouble
                                                // throws.
                                                refundTotal = refundTotal + (Double.parseDouble(seg.getFareAmount()) - Double.parseDouble(seg.getFeeAmount()));
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    }


                    // The passenger checkbox shows or hides the segment list and sets every
                    // segment box to match. Each change there also runs the segment listener
                    // above.
                    nameCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (isChecked) {
                                //全选
                                linearLayout.setVisibility(View.VISIBLE);
                                for (BiquSegmentRefund seffment : pas.getSegments()) {
                                    CheckBox segCb = passengerArea.findViewWithTag(pas.getPid() + "-" + seffment.getSegmentId());
                                    segCb.setChecked(true);
                                }
                            } else {
                                //全不选
                                linearLayout.setVisibility(View.GONE);
                                for (BiquSegmentRefund seffment : pas.getSegments()) {
                                    CheckBox segCb = passengerArea.findViewWithTag(pas.getPid() + "-" + seffment.getSegmentId());
                                    segCb.setChecked(false);
                                }
                            }

                            // For domestic orders, this recount runs after the segment listeners
                            // and so decides the final total. It skips "-" fees entirely, so fare
                            // 800 with fee "-" adds 0 here. International totals keep the segment
                            // listener's result.
                            if (!isInternational) {
                                refundTotal = 0;
                                for (int i = 0; i < passengers.size(); i++) {
                                    TicketRefundPasseng ep = passengers.get(i);
                                    for (int j = 0; j < ep.getSegments().size(); j++) {
                                        BiquSegmentRefund seg = ep.getSegments().get(j);
                                        CheckBox segCb = passengerArea.findViewWithTag(ep.getPid() + "-" + seg.getSegmentId());
                                        // Under this rule only segments with a numeric fee count,
                                        // each adding fare minus fee.
                                        if (segCb.isChecked() && !seg.getFeeAmount().isEmpty() && !"-".equals(seg.getFeeAmount())) {
                                            refundTotal = refundTotal + (Double.parseDouble(seg.getFareAmount()) - Double.parseDouble(seg.getFeeAmount()));
                                        }
                                    }
                                }
                            }
                        }
                    });

                    passengerArea.addView(passengerItem);
                } else {
                    // A passenger with no segments is skipped and not drawn. Later passengers are
                    // still drawn.
                    continue;
                }
            }

                findView(R.id.btn_cancel).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        //取消
                        finish();
                    }
                });
                // The confirm handler is bound once per response and captures that response's
                // merged passenger list.
                findView(R.id.btn_confirm).setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // Tracking parameters: id is the order number, op is 1 for international
                        // and 0 for domestic, and ph is always 0.
                        HashMap<String, String> params = new HashMap<>();
                        params.put("id",orderNo);
                        if (isInternational) {
                            params.put("op", "1");
                        } else {
                            params.put("op", "0");
                        }
                        params.put("ph", "0");
                        PageTracker.trackEvent(TicketRefundActivity.this, new PageTracker.TrackEvent("ac65", params));
                        // Which segments were chosen is read back from the checkbox states at tap
                        // time, not from stored selections.
                        showRefundConfirm(passengers);
                    }
                });
            }
        }


    /**
     * Shows success, then either opens the order list or goes back to the main screen, depending
     * on the KEY_RETURN_TO_MAIN extra.
     */
    @Override
    public void onRefundSuccess() {
        showToast("退票成功");
        // By default, it opens OrderListActivity with a flag that marks the arrival as coming from
        // a refund, then closes.
        if (!getIntent().getBooleanExtra("KEY_RETURN_TO_MAIN", false)) {
            Intent toOrderListIntent = new Intent(this, OrderListActivity.class);
            toOrderListIntent.putExtra("TICKET_REFUND_TO_ORDERLIST", true);
            startActivity(toOrderListIntent);
            finish();
        } else {

            // Same id, op and ph parameters as the confirm event, sent under event "ac66".
            HashMap<String, String> mParam = new HashMap<>();
            mParam.put("id",orderNo);
            if (isInternational) {
                mParam.put("op", "1");
            } else {
                mParam.put("op", "0");
            }
            mParam.put("ph", "0");

            // The Bundle passes KEY_SHOW_MAIN = true into the chained call on the following line.
            Bundle b = new Bundle();
            b.putBoolean("KEY_SHOW_MAIN", true);
            com.spinytech.macore.b.a.a(this)
                    .a(this, com.spinytech.macore.b.c.a(this).b("main").c("main").a(b), null);
            PageTracker.trackEvent(this, new PageTracker.TrackEvent("ac66", mParam));
            finish();
        }
    }

    /**
     * Opens a dialog that takes a verification code sent by text message. Only the first entry of
     * res.getRvis() supplies the airline, the phone number and the uuid.
     */
    @Override
    public void showRefundVerifyCode(final GetRefundInfoResponse res) {

        countdownSeconds = 60;
        vcodeDialog =  new CenterDialog(getContext(), R.layout.view_vcode);
        // The dialog cannot be dismissed by touching outside it, and the cancel text starts
        // disabled, so it stays open until the countdown ends or a code is sent.
        vcodeDialog.setCanceledOnTouchOutside(false);
        final TextView cancelView = vcodeDialog.findViewById(R.id.tv_cancel);
        final EditText codeInput = vcodeDialog.findViewById(R.id.et_code);
        TextView confirmView = vcodeDialog.findViewById(R.id.tv_confirm);
        final TextView countDownView = vcodeDialog.findViewById(R.id.tv_count_down);
        countDownView.setText("60s");
        cancelView.setEnabled(false);
        countDownView.setVisibility(View.VISIBLE);
        TextView strView = vcodeDialog.findViewById(R.id.tv_str);
        strView.setText("您需要输入"+res.getRvis().get(0).getAirline()
                +"发给您的退票验证码，验证码已发送到"
                +res.getRvis().get(0).getPhone()
                +"手机号上，未接收到短信，请在一分钟后取消，重新提交退票。");
        // The countdown decrements before it checks. The first run, at 1 s, shows "59s", and the
        // 60th run, at 60 s, reaches 0. It then makes the dialog cancellable, enables the cancel
        // text and hides the countdown.
        UiHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                countdownSeconds--;

                if (countdownSeconds <= 0) {
                    vcodeDialog.setCancelable(true);
                    cancelView.setEnabled(true);
                    countDownView.setVisibility(View.GONE);
                    cancelView.setTextColor(getContext().getResources().getColor(R.color.color_595757));
                } else {
                    vcodeDialog.setCancelable(false);
                    countDownView.setText(countdownSeconds + "s");
                    // The runnable reposts itself every second only while time remains, so it
                    // stops on its own at zero.
                    UiHandler.getHandler().postDelayed(this, 1000);

                }
            }
        }, 1000);

        cancelView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                vcodeDialog.cancel();
            }
        });

        confirmView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // An empty code only shows a toast and keeps the dialog open.
                if (CommonUtils.isEmpty(codeInput.getText().toString())) {
                    showToast("请填写验证码");
                } else {
                    vcodeDialog.cancel();
                    // The code is sent as uuid + ":" + typed code, together with the fields left
                    // by the last confirmation.
                    submitRefundWithVcode(res.getRvis().get(0).getUuid()+":"+codeInput.getText().toString());
                }

            }
        });

        vcodeDialog.show();
    }

    /**
     * 退票确认
     */
    private void showRefundConfirm(List<TicketRefundPasseng> passengers) {

        // Collects the ids of ticked segments that have a non-empty fee. For example, ticked 11
        // and 12 give "11,12,", and the trailing comma is then removed to leave "11,12".
        segmentIds = "";
        for (int i = 0; i < passengers.size(); i++) {
            TicketRefundPasseng pas = passengers.get(i);
            for (int j = 0; j < pas.getSegments().size(); j++) {
                BiquSegmentRefund seg = pas.getSegments().get(j);
                CheckBox segmentCk = passengerArea.findViewWithTag(pas.getPid() + "-" + seg.getSegmentId());
                if (segmentCk.isChecked()) {
                    if (!seg.getFeeAmount().isEmpty()){
                        segmentIds = segmentIds + seg.getSegmentId();
                        segmentIds = segmentIds + ",";
                    }
                }
            }
        }

        // If nothing qualifies, including when every ticked segment has an empty fee, only the
        // "choose a segment" toast appears.
        if (!TextUtils.isEmpty(segmentIds)) {
            segmentIds = segmentIds.substring(0, segmentIds.length() - 1);
            // The check passes for any reason code except 5; code 5 also needs a non-empty remark.
            if (!(TextUtils.isEmpty(remarkInput.getText().toString())) || reasonType!= 5) {
                final CenterDialog confirmDialog = new CenterDialog(this, R.layout.dialog_refund_confirm);
                confirmDialog.setCanceledOnTouchOutside(false);
                TextView cancleView = confirmDialog.findViewById(R.id.tv_cancel);
                CheckBox cb = confirmDialog.findViewById(R.id.cb_refund);
                TextView refundStrView = confirmDialog.findViewById(R.id.tv_refund_str);
                final TextView confirmView = confirmDialog.findViewById(R.id.tv_confirm);

                // The confirm text starts in the faded color with no click listener. It only
                // submits after the agreement box is ticked, which attaches the listener.
                confirmView.setTextColor(getContext().getResources().getColor(R.color.color_7fc79a36));
                refundStrView.setText(getResources().getString(R.string.ticket_order_refund_dialog_str));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            confirmView.setEnabled(true);
                            confirmView.setTextColor(getContext().getResources().getColor(R.color.color_c79a36));
                            confirmView.setOnClickListener(new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    confirmDialog.cancel();
                                    submitRefund();
                                }
                            });
                        } else {
                            // Unticking disables the confirm text again. The listener stays
                            // attached, but a disabled view does not receive the click.
                            confirmView.setEnabled(false);
                            confirmView.setTextColor(getContext().getResources().getColor(R.color.color_7fc79a36));
                        }
                    }
                });

                cancleView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        confirmDialog.cancel();
                    }
                });
                confirmDialog.show();
            } else {
                showToast("请填写退票原因");
            }
        } else {
            showToast("请选择您要退的票段");
        }
    }

    //申请退票
    private void submitRefund() {
        // Builds the request from shared fields. referenceTotal is the double as text, so a total
        // of 680 goes out as "680.0".
        OrderRefundSubmitRequest orderRefundSubmitRequest = new OrderRefundSubmitRequest();
        orderRefundSubmitRequest.orderNo = orderNo;
        orderRefundSubmitRequest.reason = reasonType + "";//原因
        orderRefundSubmitRequest.sid = segmentIds;
        orderRefundSubmitRequest.remark = remarkInput.getText().toString().trim();
        orderRefundSubmitRequest.referenceTotal = refundTotal + "";
        ((RefundContract.Presenter) presenter).submitRefundOrder(orderRefundSubmitRequest);
    }

    //带验证码提交退款单
    private void submitRefundWithVcode(String vcode) {
        OrderRefundSubmitRequest orderRefundSubmitRequest = new OrderRefundSubmitRequest();
        orderRefundSubmitRequest.orderNo = orderNo;
        orderRefundSubmitRequest.reason = reasonType + "";//原因
        orderRefundSubmitRequest.sid = segmentIds;
        orderRefundSubmitRequest.remark = remarkInput.getText().toString().trim();
        orderRefundSubmitRequest.referenceTotal = refundTotal + "";
        // The only difference from submitRefund is the vcode field, in the form "uuid:code".
        orderRefundSubmitRequest.vcode = vcode;
        ((RefundContract.Presenter) presenter).submitRefundOrder(orderRefundSubmitRequest);
    }

    /**
     * Reports page visibility to PageTracker when resumed, paired with the onPause call below.
     */
    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    /**
     * The page name returned to the base class is "td".
     */
    @Override
    public String getPageName() {
        return "td";
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    /**
     * 找出票号重复的index
     */
    private List<String> findDuplicateTicketIndexes(List<TicketRefundPasseng> passengers){
        // Maps each ticket number to the comma-joined indexes where it appears. For ticket numbers
        // [A, B, A], this gives A → "0,2" and B → "1".
        Map<String,String> ticketsMap = new HashMap<>();
        List<String> dupIndexes = new ArrayList<>();
        String index;
        for (int i = 0; i < passengers.size(); i++) {
            String passengId = passengers.get(i).getTicketNo();
            // A second sighting appends ",i" to the stored text. HashMap accepts a null key, so
            // passengers with a null ticket number are grouped together as well.
            if ((index = ticketsMap.get(passengId)) != null) {
                ticketsMap.put(passengId , index + "," + i);
            } else {
                ticketsMap.put(passengId,i + "");
            }
        }

        Set<String> keys = ticketsMap.keySet();
        for (String key : keys) {
            //值中含逗号表示该票号重复
            String mapIndex = ticketsMap.get(key);
            // A comma means the ticket number occurred more than once. Results come out in HashMap
            // order, which is why the caller sorts the indexes before removing.
            if (mapIndex.indexOf(",") != -1) {//找到重复的票号,返回index
                dupIndexes.add(mapIndex);
            }
        }
        // The list is empty when every ticket number is distinct, and then the caller merges
        // nothing.
        return dupIndexes;
    }

}
