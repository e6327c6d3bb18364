/*
 * Shows an air-ticket order handed in through the fragment arguments and lets the user pay it by
 * Alipay, by WeChat, by credit or savings card, or with a card used before. onCreateView inflates
 * and binds the layout, reads the order, adds one view per route and one row per passenger, fills
 * the detail texts and registers a local broadcast receiver. onViewCreated then asks the presenter
 * for a recent card. Taps go to the presenter through PayOrderPresenter calls, and the PaymentView
 * overrides here open pickers, start WeChat or Alipay payment, or open the SMS-code or success
 * screens. Nearly every method reads the order field, so it must be set first.
 */
package net.garvitor.biqu.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvovo.common.util.ListUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.PaySuccessActivity;
import net.garvitor.biqu.activity.SMSCodeActivity;
import net.garvitor.biqu.bean.BankBean;
import net.garvitor.biqu.common.bean.flight.CabinService;
import net.garvitor.biqu.bean.CardTypeBean;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.OrderRoute;
import net.garvitor.biqu.bean.OrderSegment;
import net.garvitor.biqu.bean.OrderWrapper;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.bean.RecentCardBean;
import net.garvitor.biqu.http.response.GetChargeInfoResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;
import net.garvitor.biqu.mvp.presenter.PayPresenterDefault;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.BaseFragmentView;
import net.garvitor.biqu.mvp.views.PaymentView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.BankDialog;
import net.garvitor.biqu.views.CardTypeDialog;
import net.garvitor.biqu.views.ValidateDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付页面.
 */
public class PayOrderFragment extends BaseFragmentView implements PaymentView  {


  @InjectView(R.id.view_ticket_info_view)
  LinearLayout viewTicketInfoView;

  @InjectView(R.id.view_bank_pay_area)
  LinearLayout viewBankPayArea;

  @InjectView(R.id.view_visa_pay_area)
  LinearLayout viewVisaPayArea;

  @InjectView(R.id.view_order_detail_passenger_area)
  LinearLayout viewOrderDetailPassengerArea;

  @InjectView(R.id.view_ticket_mail_address_area)
  LinearLayout viewTicketMailAddressArea;

  @InjectView(R.id.tv_ticket_rule)
  TextView tvTicketRule;

  @InjectView(R.id.view_order_info)
  LinearLayout viewOrderInfo;

  @InjectView(R.id.tv_order_detail_contact_name)
  TextView tvOrderDetailContactName;

  @InjectView(R.id.tv_order_detail_contact_phone)
  TextView tvOrderDetailContactPhone;

  @InjectView(R.id.tv_order_mail_name)
  TextView tvOrderMailName;

  @InjectView(R.id.tv_order_mail_phone)
  TextView tvOrderMailPhone;

  @InjectView(R.id.tv_order_mail_address)
  TextView tvOrderMailAddress;

  @InjectView(R.id.view_recent_pay_area)
  LinearLayout viewRecentPayArea;

  @InjectView(R.id.tv_order_money)
  TextView tvOrderMoney;

  @InjectView(R.id.tv_order_person_count)
  TextView tvOrderPersonCount;

  @InjectView(R.id.tv_expand)
  TextView tvExpand;

  @InjectView(R.id.iv_clickopen_moreinfo)
  ImageView ivClickopenMoreinfo;

  @InjectView(R.id.iv_payorder_offen)
  ImageView ivPayorderOffen;


  @InjectView(R.id.iv_payorder_credit)
  ImageView ivPayorderCredit;

  @InjectView(R.id.iv_payorder_back)
  ImageView ivPayorderBack;

  @InjectView(R.id.cb_ticket_mail_address)
  CheckBox cbTicketMailAddress;

  /**
   * Read from the "order" argument in onCreateView. The route, passenger, detail and payment
   * methods all dereference it, so none of them may run before it is set.
   */
  Order order;

  /**
   * Set only through showRecentCard(RecentCardBean). getRecentLayout reads its type, bank name and
   * account, so it must be assigned before the recent-card form is built.
   */
  RecentCardBean recentCard;

  /**
   * what code of the message that the Alipay worker thread in showChargeError posts to handler.
   */
  private static final int SDK_PAY_FLAG = 1;
  private static final int SDK_CHECK_FLAG = 2;

  /**
   * True while viewOrderInfo is shown. expandViews flips it and sets the arrow and label to match.
   */
  private boolean expanded = false;

  private BankDialog bankPicker;
  private CardTypeDialog cardTypePicker;
  private ValidateDialog passengerPicker;

  /**
   * The three card forms are built lazily and stay null until a tap or a getter inflates them,
   * which is why every toggle and showCardForm checks each one for null.
   */
  private LinearLayout recentPayLayout;
  private LinearLayout creditPayLayout;
  private LinearLayout bankPayLayout;
  /**
   * Scratch value for the city lookups in buildRouteView. It is overwritten on every lookup and
   * read right after.
   */
  private String cityName;

  /**
   * Request code that onActivityResult matches before it reads a payment result.
   */
  protected static final int REQUEST_CODE_PAY = 100001;


  /**
   * Pay-type codes passed as the second argument of getChargeInfo. alipay sends PAY_TYPE_ALIPAY
   * and webchatPay sends PAY_TYPE_WECHAT.
   */
  protected static final String PAY_TYPE_CREDIT_CARD = "3";
  protected static final String PAY_TYPE_BANK_CARD = "4";
  protected static final String PAY_TYPE_WECHAT = "2";
  protected static final String PAY_TYPE_ALIPAY = "1";
  protected static final String WX_APP_ID = "YOUR_WX_APP_ID";


  /**
   * Created and registered in onCreateView with WX_APP_ID. showChargeInfo sends its PayReq through
   * this instance, and the request's appId uses the same id.
   */
  private IWXAPI wxApi;

  /**
   * Receives the local broadcast registered in onCreateView. When the action matches it goes to
   * clearForm, which opens the success screen and finishes the host activity.
   */
  private class PayResultReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

      if (intent.getAction().equals("ACTION_WX_PAY_SUCCESS")) {
        clearForm();
      }
    }
  }

  /**
   * Registered in onCreateView and unregistered in onDestroy with this same instance.
   */
  PayResultReceiver payResultReceiver;

  /**
   * Default year and month for the expiry date pickers, set two years ahead. The month is stored
   * as 1 to 12, because Calendar.MONTH is 0-based and 1 is added. The picker call subtracts 1
   * again, so a stored 1 opens on the first month.
   */
  int expireYear;
  int expireMonth;

  private String pendingOrderNo;

  private String pendingTradeNo;

  /**
   * Built with this fragment. It receives the Alipay result from the thread started in
   * showChargeError, with what set to SDK_PAY_FLAG and obj holding the result string, and runs
   * messages on the thread that constructed the fragment.
   */
  Handler handler = new PayResultHandler(PayOrderFragment.this);

  /**
   * Delegates to createPresenterImpl, so a subclass can supply a different PayOrderPresenter.
   * Every presenter cast in this class depends on that type.
   */
  @Override
  protected Presenter createPresenter3() {
    return createPresenterImpl();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  /**
   * Default presenter. Overriding this method is the one place to change it.
   */
  protected PayOrderPresenter createPresenterImpl() {
    return new PayPresenterDefault();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.activity_pay_order, container, false);
    // Must run before any field access below, because the @InjectView fields stay null until the
    // layout is bound.
    ButterKnife.inject(this, root);
    Bundle bundle = getArguments();

    WeakReference<Activity> activityReference = new WeakReference<>(getActivity());
    // The WeChat API is built from the host activity and registered here, before any pay request
    // can reach showChargeInfo.
    wxApi = WXAPIFactory.createWXAPI(activityReference.get(), WX_APP_ID);
    wxApi.registerApp(WX_APP_ID);

    // The caller must put a serializable Order under "order". Everything after this line reads the
    // order.
    order = (Order)(bundle.getSerializable("order"));

    tvOrderMoney.setText("¥" + order.getAmount());
    // Java evaluates the expression left to right, so when both getters return numbers they are
    // added first and then "人" is appended.
    tvOrderPersonCount.setText(order.getAdtNum() + order.getChdNum() + "人");

    List<OrderRoute> routes = order.getRoutes();
    // Route views are added in list order. buildRouteView uses each route's position in that list
    // to pick its icon.
    for (OrderRoute route : routes) {
      viewTicketInfoView.addView(buildRouteView(route));
    }

    // Fills the passenger rows from the order. The method clears its container first, so later
    // calls rebuild the rows instead of adding to them.
    dismissDialog();
    bindOrderDetails();

    // Listens only for "ACTION_WX_PAY_SUCCESS" through the local broadcast manager, so the
    // broadcast must be sent with LocalBroadcastManager to arrive here.
    payResultReceiver = new PayResultReceiver();
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
            payResultReceiver, new IntentFilter("ACTION_WX_PAY_SUCCESS"));

    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Requests the recent card once the view exists. showKeyboard only forwards to the presenter's
    // loadRecentCard.
    showKeyboard();
  }

  /**
   * Fills the contact, mailing and ticket-rule parts of the order detail from the order.
   */
  private void bindOrderDetails() {
    // Contact name and phone are filled only for status "0" through "4". Any other status leaves
    // the layout's own text in those views.
    if ((!order.getStatus().isEmpty() && order.getStatus().equals("0"))
        || order.getStatus().equals("1")
        || order.getStatus().equals("2")
        || order.getStatus().equals("3")
        || order.getStatus().equals("4")) {
      tvOrderDetailContactName.setText("联系人：" + order.getContactName());
      tvOrderDetailContactPhone.setText("手机号：" + order.getContactMobile());
    }

    // The checkbox is display only. Its checked state mirrors whether the order carries postal
    // info, and the mail area is hidden when there is none.
    cbTicketMailAddress.setEnabled(false);
    if(TextUtils.isEmpty(order.getPostalInfo())){
      viewTicketMailAddressArea.setVisibility(View.GONE);
      cbTicketMailAddress.setChecked(false);
    }else{
      viewTicketMailAddressArea.setVisibility(View.VISIBLE);
      cbTicketMailAddress.setChecked(true);
    }

    // 邮寄信息格式：姓名$地址$电话
    String postaInfo = order.getPostalInfo();
    if ((!TextUtils.isEmpty(postaInfo))) {
      // "[$]" is a regex class, so '$' is matched literally. For example "A$B$C" gives three parts
      // for name, address and phone. "A$B$" gives only two, because split drops trailing empty
      // strings, so the mail views keep their layout text.
      String[] strings = postaInfo.split("[$]");
      if (strings.length >= 3) {
        tvOrderMailName.setText("姓名：" + strings[0]);
        tvOrderMailAddress.setText("地址：" + strings[1]);
        tvOrderMailPhone.setText("电话：" + strings[2]);
      }
    }

    // An empty isInternational leaves tvTicketRule unchanged. "0" builds the rule from the routes'
    // cabin-service JSON, and any other value shows the order's ticketRule text.
    if ((!order.getIsInternational().isEmpty())) {

      if ("0".equals(order.getIsInternational())) {
        Gson gson = new Gson();
        // Route type "R" reads cabin services from routes 0 and 1, so it needs at least two
        // routes. Each group of descriptions is joined with no separator under its own label.
        if("R".equals(order.getRouteType())){
          StringBuilder text = new StringBuilder();
          List<CabinService> cabinServiceA = gson.fromJson(
                  order.getRoutes().get(0).getCabinService(), new TypeToken<List<CabinService>>() {
                  }.getType());
          text.append("[去程]\n");
          for (CabinService cabinServices : cabinServiceA) {
            text.append(cabinServices.getDesc());
          }

          text.append("\n\n[返程]\n");
          List<CabinService> cabinServiceB = gson.fromJson(
            order.getRoutes().get(1).getCabinService(), new TypeToken<List<CabinService>>() {
            }.getType());
          for (CabinService cabinServices : cabinServiceB) {
            text.append(cabinServices.getDesc());
          }

          tvTicketRule.setText(text.toString());

        }else {
          // Every other route type reads only route 0's cabin services.
          List<CabinService> cabinService = gson.fromJson(
            order.getRoutes().get(0).getCabinService(), new TypeToken<List<CabinService>>() {
            }.getType());
          // Every cabin description is appended after the outbound label.
          StringBuilder text = new StringBuilder("去程:");
          for (CabinService cabinServices : cabinService) {
            text.append(cabinServices.getDesc());
          }
          tvTicketRule.setText(text.toString());
        }


      } else {
        tvTicketRule.setText(order.getTicketRule());
      }
    }
  }

  /**
   * Inflates one ticket item for a route and fills its times, icon, cities, airports, carrier
   * text, duration and transfer label.
   */
  private View buildRouteView(OrderRoute route) {
    View view = inflater.inflate(R.layout.view_order_ticket_item, null);

    TextView tvStatus = (TextView) view.findViewById(R.id.tv_ticket_status);
    // The status label is hidden because this screen is about an order that is not yet paid.
    tvStatus.setVisibility(View.GONE);

    if (!ListUtils.isEmpty(order.getRoutes())) {
      TextView tvTicketCompany = (TextView) view.findViewById(R.id.tv_ticket_company);
      TextView tvTransferCity = (TextView) view.findViewById(R.id.tv_ticket_transfer_city);
      TextView tvArrivalTime = (TextView) view.findViewById(R.id.tv_ticket_transfer_time);
      TextView tvArrivalClock = (TextView) view.findViewById(R.id.tv_ticket_arrive_time);
      TextView tvArrivalDate = (TextView) view.findViewById(R.id.tv_ticket_arrive_date);
      TextView tvArrivalCity = (TextView) view.findViewById(R.id.tv_ticket_arrive_city);
      TextView tvDepartClock = (TextView) view.findViewById(R.id.tv_ticket_start_time);
      TextView tvDepartDate = (TextView) view.findViewById(R.id.tv_ticket_start_date);
      TextView tvDepartCity = (TextView) view.findViewById(R.id.tv_ticket_start_city);
      TextView start_city = (TextView) view.findViewById(R.id.tv_start_city);
      TextView arrive_city = (TextView) view.findViewById(R.id.tv_arrive_city);

      final ImageView iv_flight_type = (ImageView) view.findViewById(R.id.iv_flight_type);
      tvDepartDate.setText(DateUtils.formatDate(route.getDepartureTime(), "MM-dd"));
      tvDepartClock.setText(DateUtils.formatDate(route.getDepartureTime(), "HH:mm"));
      tvArrivalDate.setText(DateUtils.formatDate(route.getArrivalTime(), "MM-dd"));
      tvArrivalClock.setText(DateUtils.formatDate(route.getArrivalTime(), "HH:mm"));
      // indexOf compares with equals, so the first route gets the qucheng icon and later ones get
      // fancheng. A route type of "o" or "O" then replaces either with dancheng. For example, the
      // second route of an "O" order shows dancheng.
      if (order.getRoutes().indexOf(route) > 0) {
        iv_flight_type.setImageResource(R.drawable.fancheng);
      } else {
        iv_flight_type.setImageResource(R.drawable.qucheng);
      }
      if ("o".equals(order.getRouteType().toLowerCase())) {
        iv_flight_type.setImageResource(R.drawable.dancheng);
      }

      String depart_city;
      String arrive_city1;
      String depart_airport;
      String arrive_airport;
      // The international and domestic branches run the same steps: city names come from NationDao
      // lookups, and the raw departure or arrival code is used when a lookup is empty.
      if ("1".equals(order.getIsInternational())) {

        cityName = DbManager.getInstance().getNationDao().getCityName(route.getDeparture());
        depart_city = !BiquUtils.isEmpty(cityName) ? cityName : route.getDeparture();
        cityName = DbManager.getInstance().getNationDao().getCityName(route.getArrival());
        arrive_city1 = !BiquUtils.isEmpty(cityName) ? cityName : route.getArrival();
        // The departure airport is segment 0's airport plus its terminal, or plus nothing when the
        // terminal is empty. The arrival is taken from segment 1 when there are several segments,
        // otherwise from segment 0. Segments after index 1 are never read.
        String terminal = route.getSegments().get(0).getTerminal() ;
        terminal = BiquUtils.isEmpty(terminal) ? "" : terminal;
        depart_airport = BiquUtils.translateAirlineName(route.getSegments().get(0).getDepartureAirport()) + terminal;

        if (route.getSegments().size() > 1) {
          String arrivalterminal = route.getSegments().get(1).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          arrive_airport = BiquUtils.translateAirlineName(route.getSegments().get(1).getArrivalAirport())
              + arrivalterminal;
        } else {
          String arrivalterminal = route.getSegments().get(0).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          arrive_airport = BiquUtils.translateAirlineName(route.getSegments().get(0).getArrivalAirport())
              + arrivalterminal;
        }
      } else {

        cityName = DbManager.getInstance().getNationDao().getCityName(route.getDeparture());
        depart_city = !BiquUtils.isEmpty(cityName) ? cityName : route.getDeparture();
        cityName = DbManager.getInstance().getNationDao().getCityName(route.getArrival());
        arrive_city1 = !BiquUtils.isEmpty(cityName) ? cityName : route.getArrival();
        String terminal = route.getSegments().get(0).getTerminal();
        terminal = BiquUtils.isEmpty(terminal) ? "" : terminal;
        depart_airport = BiquUtils.translateAirlineName(route.getSegments().get(0).getDepartureAirport()) + terminal;

        if (route.getSegments().size() > 1) {
          String arrivalterminal = route.getSegments().get(1).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          arrive_airport = BiquUtils.translateAirlineName(route.getSegments().get(1).getArrivalAirport())
              + arrivalterminal;
        } else {
          String arrivalterminal = route.getSegments().get(0).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          arrive_airport = BiquUtils.translateAirlineName(route.getSegments().get(0).getArrivalAirport())
              + arrivalterminal;
        }
      }

      start_city.setText(depart_city);
      arrive_city.setText(arrive_city1);
      tvDepartCity.setText(depart_airport);
      tvArrivalCity.setText(arrive_airport);


      // With segments present, tvArrivalCity is set again from the same segment rule, and the
      // carrier text and duration are filled.
      if (!ListUtils.isEmpty(route.getSegments())) {
        tvTicketCompany.setText(BiquUtils.buildOrderRouteText(route));
        tvArrivalTime.setText(route.getDuration());

        // With more than one segment, the transfer label is the city of segment 0's arrival
        // airport followed by "(转)".
        if (route.getSegments().size() > 1) {
          String arrivalAirport = BiquUtils.translateAirlineName(route.getSegments().get(1).getArrivalAirport());
          String arrivalterminal = route.getSegments().get(1).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          tvArrivalCity.setText(arrivalAirport + arrivalterminal);
          tvTransferCity.setText(
              DbManager.getInstance().getNationDao().getCityName(route.getSegments().get(0).getArrivalAirport()) + "(转)");
        } else {
          String arrivalAirport =
              BiquUtils.translateAirlineName(route.getSegments().get(0).getArrivalAirport());
          String arrivalterminal = route.getSegments().get(0).getArrivalTerminal();
          arrivalterminal = BiquUtils.isEmpty(arrivalterminal) ? "" : arrivalterminal;
          tvArrivalCity.setText(arrivalAirport + arrivalterminal);

          // With a single segment, stopTimes of "0" or empty shows "直飞". Otherwise the label is
          // the stop city plus "(停)", or "经停" when no stop city is given. For example, stopTimes
          // "1" with stop city "X" shows "X(停)".
          if ("0".equals(route.getSegments().get(0).getStopTimes()) || BiquUtils.isEmpty(route.getSegments().get(0).getStopTimes())) {
            tvTransferCity.setText("直飞");
          } else {
            if (BiquUtils.isEmpty(route.getSegments().get(0).getStopCity())) {
              tvTransferCity.setText("经停");
            } else {
              tvTransferCity.setText(route.getSegments().get(0).getStopCity() + "(停)");
            }
          }
        }
      }
    }

    return view;
  }


  /**
   * 展开全部.
   */
  @OnClick(R.id.view_expand_area)
  void expandViews() {
    // Toggles the extra order info and keeps the arrow and label in step with expanded.
    if (expanded) {
      viewOrderInfo.setVisibility(View.GONE);
      ivClickopenMoreinfo.setImageResource(R.drawable.arrow_down);
      tvExpand.setText("点击展开");
      expanded = false;
    } else {
      viewOrderInfo.setVisibility(View.VISIBLE);
      ivClickopenMoreinfo.setImageResource(R.drawable.arrow_up);
      tvExpand.setText("点击收起");
      expanded = true;
    }
  }

  @Override
  public void dismissDialog() {
    // Clears the passenger area, then adds one row per passenger. An empty or missing passenger
    // list leaves the area empty.
    viewOrderDetailPassengerArea.removeAllViews();

    if (!ListUtils.isEmpty(order.getPassengers())) {
      for (PassengerBean bean : order.getPassengers()) {
        View view = inflater.inflate(R.layout.view_ticket_passenger_item, null);
        TextView tvPassengerName = (TextView) view.findViewById(R.id.tv_ticket_passenger_username);
        TextView tvPassengerCardInfo = (TextView) view.findViewById(R.id.tv_ticket_passenger_card_info);
        ImageButton ibDelPassenger = (ImageButton) view.findViewById(R.id.btn_ticket_passenger_del);
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow);
        // The delete button and arrow are hidden because these rows are read only here.
        ibDelPassenger.setVisibility(View.GONE);
        arrow.setVisibility(View.GONE);



        tvPassengerName.setText(bean.getName());
        // Shows the document type's display name, a colon and the document number.
        tvPassengerCardInfo.setText(
            BiquUtils.documentTypeName(bean.getCtype()) + ":" + bean.getCno());

        viewOrderDetailPassengerArea.addView(view);

      }
    }

  }

  /**
   * 支付宝支付.
   */
  @OnClick(R.id.view_item_alipay)
  void alipay() {

    // Hides any open card form before asking the presenter for Alipay charge info for the order id
    // and amount. The last two arguments are null for this pay type.
    showCardForm();
    ((PayOrderPresenter) presenter).getChargeInfo(order.getId(),
        PAY_TYPE_ALIPAY, order.getAmount(), null, null);
  }

  /**
   * 微信支付.
   */
  @OnClick(R.id.view_item_wx)
  void webchatPay() {

    // Same as alipay but with PAY_TYPE_WECHAT. The WeChat request is built later in
    // showChargeInfo.
    showCardForm();
    ((PayOrderPresenter) presenter).getChargeInfo(order.getId(),
            PAY_TYPE_WECHAT, order.getAmount(), null, null);
  }

  @Override
  public void showCardForm() {
    // Hides each card form that has been built. Forms still null are skipped.
    if (bankPayLayout != null) {
      bankPayLayout.setVisibility(View.GONE);
    }
    if (creditPayLayout != null) {
      creditPayLayout.setVisibility(View.GONE);
    }
    if (recentPayLayout != null) {
      recentPayLayout.setVisibility(View.GONE);
    }
  }

  /**
   * 显示visa卡的layout.
   */
  @OnClick(R.id.view_item_visa)
  void showVisaCard() {
    // The first tap builds the credit form and points its arrow up. The other two forms are hidden
    // so at most one card form is visible.
    if (creditPayLayout == null) {
      creditPayLayout = getCardTypeLayout();
      ivPayorderCredit.setImageResource(R.drawable.arrow_up);
    }

    if (bankPayLayout != null) {
      bankPayLayout.setVisibility(View.GONE);
    }
    if (recentPayLayout != null) {
      recentPayLayout.setVisibility(View.GONE);
    }

    // Scans viewVisaPayArea to see whether the form was already added. The first tap adds it,
    // already visible from inflation. The second tap hides it and sets the arrow down, and the
    // third shows it again.
    boolean inParent = false;

    for (int i = 0; i < viewVisaPayArea.getChildCount(); i ++) {
      if ((viewVisaPayArea.getChildAt(i) == creditPayLayout)) {
        inParent = true;
      }
    }

    if (inParent) {
      if (creditPayLayout.getVisibility() == View.VISIBLE) {
        creditPayLayout.setVisibility(View.GONE);
        ivPayorderCredit.setImageResource(R.drawable.arrow_down);
      } else {
        ivPayorderCredit.setImageResource(R.drawable.arrow_up);
        creditPayLayout.setVisibility(View.VISIBLE);
      }
    } else {
      ivPayorderCredit.setImageResource(R.drawable.arrow_up);
      viewVisaPayArea.addView(creditPayLayout);
    }
  }

  /**
   * 显示银联卡的layout.
   */
  @OnClick(R.id.view_item_bank)
  void showBankCard() {
    // The savings-card toggle follows the same pattern as showVisaCard, using viewBankPayArea and
    // ivPayorderBack.
    if (bankPayLayout == null) {
      bankPayLayout = getBankLayout();
      ivPayorderBack.setImageResource(R.drawable.arrow_up);

    }

    if (creditPayLayout != null) {
      creditPayLayout.setVisibility(View.GONE);
    }
    if (recentPayLayout != null) {
      recentPayLayout.setVisibility(View.GONE);
    }

    boolean inParent = false;
    for (int i = 0; i < viewBankPayArea.getChildCount(); i++) {
      if (viewBankPayArea.getChildAt(i) == bankPayLayout) {
        inParent = true;
      }
    }

    if (inParent) {
      if (bankPayLayout.getVisibility() == View.VISIBLE) {
        ivPayorderBack.setImageResource(R.drawable.arrow_down);
        bankPayLayout.setVisibility(View.GONE);
      } else {
        ivPayorderBack.setImageResource(R.drawable.arrow_up);
        bankPayLayout.setVisibility(View.VISIBLE);
      }
    } else {
      ivPayorderBack.setImageResource(R.drawable.arrow_up);
      viewBankPayArea.addView(bankPayLayout);
    }
  }

  /**
   * 点击切换常用.
   */
  @OnClick(R.id.view_recent_pay_area)
  void showRecentCard() {
    // The recent-card toggle follows the same pattern, but building the form reads recentCard, so
    // showRecentCard(RecentCardBean) must have stored a card first.
    if (recentPayLayout == null) {
      recentPayLayout = getRecentLayout();
      ivPayorderOffen.setImageResource(R.drawable.arrow_up);
    }

    if (bankPayLayout != null) {
      bankPayLayout.setVisibility(View.GONE);
    }
    if (creditPayLayout != null) {
      creditPayLayout.setVisibility(View.GONE);
    }

    boolean inParent = false;

    for (int i = 0; i < viewRecentPayArea.getChildCount(); i ++) {
      if ((viewRecentPayArea.getChildAt(i) == recentPayLayout)) {
        inParent = true;
      }
    }

    if (inParent) {
      if (recentPayLayout.getVisibility() == View.VISIBLE) {
        ivPayorderOffen.setImageResource(R.drawable.arrow_down);
        recentPayLayout.setVisibility(View.GONE);
      } else {
        ivPayorderOffen.setImageResource(R.drawable.arrow_up);
        recentPayLayout.setVisibility(View.VISIBLE);
      }
    } else {
      ivPayorderOffen.setImageResource(R.drawable.arrow_up);
      viewRecentPayArea.addView(recentPayLayout);
    }
  }

  @Override
  public LinearLayout getBankLayout()  {
    // Builds the savings-card form only once. Later calls return the same instance, which is what
    // the toggles compare against.
    if (bankPayLayout == null) {

      bankPayLayout = (LinearLayout) inflater.inflate(R.layout.view_pay_bank_info, null);
      final Button btnSubmit = (Button) bankPayLayout.findViewById(R.id.btn_submit);
      final EditText etBankNo = (EditText) bankPayLayout.findViewById(R.id.et_bank_no);
      final EditText etBankName = (EditText) bankPayLayout.findViewById(R.id.et_bank_name);
      final TextView etBankCardType = (TextView) bankPayLayout.findViewById(R.id.et_bank_card_type);
      final EditText etBankCardName = (EditText) bankPayLayout.findViewById(R.id.et_bank_card_name);
      final EditText etBankMobileNo = (EditText) bankPayLayout.findViewById(R.id.et_bank_mobile_no);
      final TextView etBankType = (TextView) bankPayLayout.findViewById(R.id.et_bank_type);

      // A tap sends the bank TextView to the presenter. showBanks later writes the chosen bank's
      // name and the BankBean tag into that same view.
      etBankType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((PayOrderPresenter) presenter).loadSavingBanks(etBankType);
        }
      });
      // The submit listener gets every input of this form plus the fragment.
      btnSubmit.setOnClickListener(new BankTransferSubmitClickListener(this, etBankNo, etBankCardName,
          etBankCardType, etBankType, etBankName, etBankMobileNo));
      etBankCardType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((PayOrderPresenter) presenter).loadCardTypes(etBankCardType);
        }
      });
    }
    return bankPayLayout;
  }

  @Override
  public LinearLayout getCardTypeLayout() {
    // The expiry defaults are reset only when the credit form is first built.
    if (creditPayLayout == null) {

      Calendar calendar = Calendar.getInstance();
      expireYear = calendar.get(Calendar.YEAR) + 2;
      expireMonth = calendar.get(Calendar.MONTH) + 1;

      creditPayLayout = (LinearLayout) inflater.inflate(R.layout.view_pay_credit_info, null );
      final Button btnSubmit = (Button) creditPayLayout.findViewById(R.id.btn_submit);
      final EditText etBankNo = (EditText) creditPayLayout.findViewById(R.id.et_bank_no);
      final EditText etCvn = (EditText) creditPayLayout.findViewById(R.id.et_bank_cvv);
      final EditText etBankName = (EditText) creditPayLayout.findViewById(R.id.et_bank_name);
      final TextView etBankCardType = (TextView) creditPayLayout.findViewById(R.id.et_bank_card_type);
      final EditText etBankCardName = (EditText) creditPayLayout.findViewById(R.id.et_bank_card_name);
      final EditText etBankMobileNo = (EditText) creditPayLayout.findViewById(R.id.et_bank_mobile_no);
      final TextView tvExpiryDate = (TextView) creditPayLayout.findViewById(R.id.et_bank_expire_date);
      final TextView etBankType = (TextView) creditPayLayout.findViewById(R.id.et_bank_type);

      etBankType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((PayOrderPresenter) presenter).loadCreditBanks(etBankType);
        }
      });
      btnSubmit.setOnClickListener(new CreditCardSubmitListener(this, etBankNo, etCvn, etBankCardName,
          etBankCardType, etBankType, etBankName, etBankMobileNo, tvExpiryDate));
      etBankCardType.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ((PayOrderPresenter) presenter).loadCardTypes(etBankCardType);
        }
      });
      tvExpiryDate.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // DatePickerDialog takes a 0-based month, so expireMonth - 1 is passed, and the day
          // starts at 1.
          new DatePickerDialog(getActivity(),  new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
              // The picker reports a 0-based month, so it is raised by one and zero-padded to two
              // digits. Index 8 gives "09" and index 10 gives "11", each written right after the
              // year.
              monthOfYear ++;
              if (monthOfYear < 10) {
                tvExpiryDate.setText(year + "" + "0" + monthOfYear);
              }else{
                tvExpiryDate.setText(year + "" + monthOfYear);
              }
            }
          }, expireYear, expireMonth - 1, 1).show();
        }
      });
    }
    return creditPayLayout;
  }

  @Override
  public void showBanks(List<BankBean> banks, final TextView view ) {
    // One bank dialog is reused for every call.
    if (bankPicker == null) {
      bankPicker = new BankDialog(getActivity());
    }

    // An empty list shows no dialog, but the listener below is still replaced.
    if (!BiquUtils.isEmpty(banks)) {
      bankPicker.setDataSource(banks);
      bankPicker.show();
    }

    // The listener is replaced on each call, so a selection always lands in the TextView of the
    // latest request. The tag keeps the whole BankBean, not only its name.
    bankPicker.setOnBankSelectListener(new BankDialog.BankSelectListener() {
      @Override
      public void onBankSelected(BankBean bank) {
        view.setText(bank.getBankName());
        view.setTag(bank);
      }
    });
  }

  @Override
  public LinearLayout getRecentLayout() {
    // Type 3 builds the recent credit-card form, which needs a CVV and an expiry date. Type 4
    // builds the savings-card form. Any other type leaves the form null.
    if(recentPayLayout == null){
      if(3 == recentCard.getType()){
        recentPayLayout = (LinearLayout) inflater.inflate(R.layout.view_pay_recent_credit_info, null);
        Calendar calendar = Calendar.getInstance();
        expireYear = calendar.get(Calendar.YEAR) + 2;
        expireMonth = calendar.get(Calendar.MONTH) + 1;

        final Button btnSubmit = (Button) recentPayLayout.findViewById(R.id.btn_submit);
        final EditText etCvn = (EditText) recentPayLayout.findViewById(R.id.et_bank_cvv);
        final TextView tvExpiryDate = (TextView) recentPayLayout.findViewById(R.id.et_bank_expire_date);
        final TextView etBankType = (TextView) recentPayLayout.findViewById(R.id.et_bank_type);
        etBankType.setText(recentCard.getBankName() + "（信用卡）尾号" + recentCard.getCardAccount());
        // Submitting a recent credit card passes only the CVV field and the expiry field besides
        // the fragment.
        btnSubmit.setOnClickListener(new CvvSubmitClickListener(this, etCvn, tvExpiryDate));
        tvExpiryDate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            new DatePickerDialog(getActivity(),  new DatePickerDialog.OnDateSetListener() {
              @Override
              public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                monthOfYear ++;
                if (monthOfYear < 10) {
                  tvExpiryDate.setText(year + "" + "0" + monthOfYear);
                }else{
                  tvExpiryDate.setText(year + "" + monthOfYear);
                }
              }
            }, expireYear, expireMonth - 1, 1).show();
          }
        });
      }

      if(4 == recentCard.getType()){
        recentPayLayout = (LinearLayout) inflater.inflate(R.layout.view_pay_recent_bank_info, null);
        final Button btnSubmit = (Button) recentPayLayout.findViewById(R.id.btn_submit);
        final TextView etBankType = (TextView) recentPayLayout.findViewById(R.id.et_bank_type);
        etBankType.setText(recentCard.getBankName()+"（储蓄卡）尾号" + recentCard.getCardAccount());
        // A recent savings card needs no input, so its submit listener gets only the fragment.
        btnSubmit.setOnClickListener(new CardPayClickListener(this));
      }
    }

    return recentPayLayout;
  }

  @Override
  public void showCardTypes(List<CardTypeBean> types, final TextView view) {

    // The card-type picker follows the same pattern as showBanks: one reused dialog, shown only
    // for a non-empty list, with the listener bound to the latest TextView and the chosen
    // CardTypeBean stored as its tag.
    if(cardTypePicker == null){
      cardTypePicker = new CardTypeDialog(getActivity());
    }

    if(!BiquUtils.isEmpty(types)){
      cardTypePicker.setDataSource(types);
      cardTypePicker.show();
    }
    cardTypePicker.setOnCardTypeSelectedListener(new CardTypeDialog.CardTypeSelectListener() {
      @Override
      public void onCardTypeSelected(CardTypeBean type) {
        view.setText(type.getName());
        view.setTag(type);
      }
    });
  }

  @Override
  public void showKeyboard() {
    ((PayOrderPresenter) presenter).loadRecentCard();
  }

  @Override
  public void showRecentCard(RecentCardBean card) {
    // Stores the card before calling showRecentCard(), because building the recent form reads it.
    viewRecentPayArea.setVisibility(View.VISIBLE);
    this.recentCard = card;
    showRecentCard();
  }

  @Override
  public void hideKeyboard() {
    // Hides the recent-card area, so no recent form can be opened.
    viewRecentPayArea.setVisibility(View.GONE);
  }

  @Override
  public void clearForm() {
    // Marks the local order as status "2" and as neither refundable nor changeable, then opens the
    // success screen. It finishes the host activity so going back does not return to this page.
    // Reached from the WeChat broadcast and from onActivityResult.
    Intent intent = new Intent(getActivity(), PaySuccessActivity.class);
    OrderWrapper orderWrapper = new OrderWrapper();
    order.setStatus("2");
    orderWrapper.setOrder(order);
    orderWrapper.setRefundAble(false);
    orderWrapper.setChangeAble(false);
    intent.putExtra("KEY_ORDER_BEAN", orderWrapper);
    startActivity(intent);
    getActivity().finish();
  }

  @Override
  public void showChargeInfoWithTip(GetChargeInfoResponse chargeInfo, String message) {
    // Opens the SMS-code screen with the order, the rid from the charge info's epri part, and the
    // message as "tel".
    Intent intent = new Intent(getContext(), SMSCodeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("order", order);
    bundle.putString("rid", chargeInfo.getEpri().getRid());
    bundle.putString("tel", message);
    intent.putExtras(bundle);
    startActivity(intent);
  }

  @Override
  public void showChargeInfo(GetChargeInfoResponse chargeInfo) {
    // Builds the WeChat PayReq from the JSON in the charge info. An empty string sends nothing. A
    // missing key throws JSONException, which is printed and also leaves the request unsent.
    String response = chargeInfo.getWxOrderInfo();

    PayReq request = new PayReq();
    request.appId = WX_APP_ID;
    if (!TextUtils.isEmpty(response)) {
      try {
        JSONObject json = new JSONObject(response);
        request.partnerId = json.getString("partnerid");
        request.prepayId= json.getString("prepayid");
        request.packageValue = json.getString("package");
        request.nonceStr= json.getString("noncestr");
        request.timeStamp= json.getString("timestamp");
        request.sign= json.getString("sign");

        wxApi.sendReq(request);

      } catch (JSONException exception) {
        exception.printStackTrace();
      }
    }
  }

  @Override
  public void showChargeError(GetChargeInfoResponse chargeInfo) {

    // Runs Alipay's PayTask.pay on a new thread and posts its result string to handler instead of
    // touching views from that thread.
    final String orderInfo = chargeInfo.getAlipayOrderInfo();   // 订单信息

    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        // 构造PayTask 对象
        PayTask alipay = new PayTask(getActivity());
        // 调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        handler.sendMessage(msg);
      }
    };

    // Each call starts its own thread. Nothing here waits for it or cancels it.
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Handles only REQUEST_CODE_PAY. With RESULT_OK the extras must carry "pay_result": "success"
    // goes to clearForm, and any other value toasts it with "error_msg" and "extra_msg".
    if (requestCode == REQUEST_CODE_PAY) {
      if (resultCode == Activity.RESULT_OK) {
        String result = data.getExtras().getString("pay_result");
        if ("success".equals(result)) {
          clearForm();
        } else {
          showToast(result + "：" + data.getExtras().getString("error_msg") + ", " + data.getExtras().getString("extra_msg"));
        }
      } else if (resultCode == Activity.RESULT_CANCELED) {
        showToast("取消支付");
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Pairs with MobclickAgent.onPause in onPause, so the analytics session follows this
    // fragment's visibility.
    MobclickAgent.onResume(getActivity());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPause(getActivity());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Unregisters the receiver added in onCreateView so no broadcast can reach clearForm after the
    // fragment is gone.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payResultReceiver);
  }


}
