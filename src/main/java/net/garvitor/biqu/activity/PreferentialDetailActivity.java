/*
 * Shows the booking form for a discounted fare. onCreate reads the flight search and a JSON flight
 * list from the launching Intent, fills the fare and itinerary views, and starts a ten-minute
 * payment countdown. Passengers are picked in a popup that is built on first use, with rows paged
 * in from the server by initDataSource. Confirming recounts adults and children, rebuilds the
 * passenger rows and prices the order. A second popup fills the contact fields, and an address
 * picker feeds the mailing section. payOrder checks the form, packs the fields into a
 * pipe-and-caret string, posts the booking and hands the returned order to the payment screen.
 */
package net.garvitor.biqu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ralvovo.common.util.ListUtils;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.AddPassengerAdapter;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.fragment.PayOrderFragment;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Segment;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpUtil;
import net.garvitor.biqu.common.data.CityDataManager;
import net.garvitor.biqu.http.BQJsonResponseHandler;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.views.BQFooterRefreshListView;
import net.garvitor.biqu.views.PromptDialog;
import net.garvitor.biqu.views.PushPopupWindow;
import net.garvitor.biqu.views.TipsDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class PreferentialDetailActivity extends BaseActivity {


    /**
     * Request code for the address picker opened from the mailing area. onActivityResult reads
     * KEY_SELECT_ADDRESS back under it.
     */
    public static final int REQUEST_CODE_ADD_ADDRESS = 4;
    @InjectView(R.id.view_ticket_adult_area)
    View view_ticket_adult_area;

    /**
     * Rows asked for in each passenger request. A reply with exactly this many rows is taken to
     * mean more pages may follow.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Milliseconds in a 365-day year: 365 × 86,400,000 = 31,536,000,000. The product is a long
     * because of the final 1000L factor.
     */
    public static final long YEAR_TIME_MILLS = 365 * 24 * 60 * 60 * 1000L;

    /**
     * Adapter for the passenger popup, created on the first addPerson. Until then
     * getSelectedPassengerBeanList has no adapter to read from.
     */
    private AddPassengerAdapter addPassengerAdapter;

    @InjectView(R.id.view_ticket_info_view)
    LinearLayout view_ticket_info_view;

    /**
     * Adapter for the contact popup, created on the first addContact.
     */
    private AddContactAdapter addContactAdapter;


    /**
     * Request code for AddPassengerActivity. It is used both for a new passenger and for editing
     * one from a passenger row, and both lead to the same reload.
     */
    public static final int REQUEST_CODE_ADD_PASSENGER = 1;
    public static final int REQUEST_CODE_ADD_CONTACT = 2;

    /**
     * Adults and children among the selected passengers. Both are set when the popup is confirmed,
     * are decremented when a row is deleted, and feed the total price.
     */
    private int adultCount;
    private int childrenCount;

    @InjectView(R.id.tv_remain_minute_count)
    TextView mRemainMinuteCount;

    @InjectView(R.id.tv_remain_second_count)
    TextView mRemainSecondCount;
    @InjectView(R.id.tv_order_all_price)
    TextView mAllPriceTv;
    @InjectView(R.id.tv_order_person_count)
    TextView mAllPersonCountTv;
    @InjectView(R.id.tv_ticket_adult_price)
    TextView mAdultPriceTv;
    @InjectView(R.id.tv_ticket_adult_tax)
    TextView mAdultTaxTv;
    private TextView nameTv;
    private TextView cardTv;
    @InjectView(R.id.view_ticket_person_area)
    LinearLayout mAllPassengerView;
    @InjectView(R.id.btn_order_pay)
    TextView mPayBtn;
    @InjectView(R.id.tv_ticket_person_count)
    TextView mTickedPersonCountTv;
    @InjectView(R.id.et_ticket_contact_name)
    TextView mContactNameEt;
    @InjectView(R.id.et_ticket_contact_phone)
    TextView mContactPhoneEt;
    @InjectView(R.id.cb_ticket_mail_address)
    CheckBox mMailAddressCb;
    @InjectView(R.id.tv_order_mail_name)
    TextView mMailNameTv;
    @InjectView(R.id.tv_order_mail_address)
    TextView mMailAddressTv;
    @InjectView(R.id.tv_order_mail_phone)
    TextView mMailPhoneTv;
    @InjectView(R.id.view_ticket_mail_address_area)
    View mMailAddressArea;


    @InjectView(R.id.tvFlightType)
    TextView mFlightTypeTv;
    @InjectView(R.id.tv_add_mail_address_tips)
    TextView mAddMailAddressTipsTv;
    @InjectView(R.id.view_top_ticket_area)
    LinearLayout view_top_ticket_area;

    /**
     * List view inside the passenger popup. onActivityResult reloads it first when it exists.
     */
    private BQFooterRefreshListView mPassengerLv;
    /**
     * Holder for the passenger row clicked last; a new one is built on every click.
     */
    private AddPassengerAdapter.ViewHolder vh;
    /**
     * Passenger popup and its layout, built once on the first addPerson and reused on later calls.
     */
    private PushPopupWindow mAddPersonWindow = null;
    private View mAddPersonLayout = null;
    /**
     * Passenger rows loaded so far. The passenger popup adapter and the contact popup adapter both
     * draw their rows from this list.
     */
    private List<PassengerBean> passengerBeanList = new ArrayList<PassengerBean>();
    /**
     * Contact rows. Domestic pages add the same rows as passengerBeanList, while international
     * searches fill it from a separate domestic passenger request.
     */
    private List<PassengerBean> contBeanList = new ArrayList<PassengerBean>();

    /**
     * 1-based page index sent as page. onActivityResult sets it back to 1 so the list reloads from
     * the top.
     */
    private int mCurrentPassengerPageIndex = 1;

    /**
     * Contact popup and its layout, built once on the first addContact.
     */
    private PushPopupWindow mAddContactWindow = null;
    private View mAddContactLayout = null;
    private boolean isInternat = false;

    /**
     * Flights parsed from KEY_TICKET_INFO. onCreate finishes when this is empty, so the later code
     * reads entry 0 without checking.
     */
    private List<Flights> flightsList;
    /**
     * Search parameters from the Intent: the cities, the start and return times, and the adult and
     * child counts that cap the selection.
     */
    private SearchHistoryBean flightSearchInfo;
    private static final int REQUEST_CODE_PREFERENTIALDETAIL = 110;
    private BQFooterRefreshListView mContactLv;

    /**
     * Countdown started in onCreate and cancelled in onDestroy.
     */
    private PayTimeCounter payTimeCounter = null;
    /**
     * 30 × 20 × 1000 = 600,000 ms, a ten-minute limit after which the pay button is disabled.
     */
    public static final int PAY_TIME_OUT = 30 * 20 * 1000;

    /**
     * Address returned by the address picker. It stays null until one is picked, and payOrder will
     * not book with mailing ticked while it is null.
     */
    private AddressBean mSelectedAddress = null;


    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }
    /**
     * Passengers ticked in the popup since it was last confirmed or cancelled. Cancel and the
     * add-new button undo exactly these picks.
     */
    private List<PassengerBean> tempList = new ArrayList<PassengerBean>();
    /**
     * Size of the selection as of the last confirm. Zero tells cancel to drop the whole selection
     * rather than only this session's picks.
     */
    int allPerson = 0;
    /**
     * Needs KEY_FLIGHT_SEARCH_INFO and KEY_TICKET_INFO in the Intent. With no flights, or with no
     * ticket on the first flight, the activity finishes with a toast before the countdown starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_detail);
        // Must follow setContentView, since the views are looked up in the inflated layout; every
        // @InjectView field is null before this call.
        ButterKnife.inject(this);
        mMailAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mMailAddressArea.setVisibility(View.VISIBLE);
                }
                else {
                    mMailAddressArea.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the mailing area, once logged in, opens the address list in selection mode. The
        // picked address comes back through onActivityResult under REQUEST_CODE_ADD_ADDRESS.
        mMailAddressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkLoginState()) {
                    Intent intent = new Intent(PreferentialDetailActivity.this, AddressListActivity.class);
                    intent.putExtra("KEY_IS_SELECT", true);
                    startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);

                }


            }
        });

        // Mailing can only be ticked while logged in. When logged out, the box is unticked again
        // and the login prompt shows; otherwise the tick shows or hides the address area.
        mMailAddressCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!checkLoginState()) {
                    mMailAddressCb.setChecked(false);
                    return;
                }

                if (isChecked) {
                    mMailAddressArea.setVisibility(View.VISIBLE);
                }
                else {
                    mMailAddressArea.setVisibility(View.GONE);
                }
            }
        });
        // The search info is used right away without a null check, so the launching Intent must
        // always carry it.
        flightSearchInfo = getIntent().getParcelableExtra("KEY_FLIGHT_SEARCH_INFO");

        // With a return time set, the label joins the start and return times with a dash. A
        // one-way search shows only the start time.
        if (!TextUtils.isEmpty(flightSearchInfo.getEndTime())) {
            mFlightTypeTv.setText(flightSearchInfo.getStartTime() + "-" + flightSearchInfo.getEndTime());
        } else {
            mFlightTypeTv.setText(flightSearchInfo.getStartTime());
        }

        setTitleText(flightSearchInfo.getFromCity().getCity() + "-" +
                flightSearchInfo.getToCity().getCity());

        // A trip counts as international when either end city is. This flag picks the itinerary
        // layout, the passenger list endpoint, how payOrder derives the trip type and how the
        // price is summed.
        isInternat = flightSearchInfo.getFromCity().isInternat() || flightSearchInfo.getToCity().isInternat();
        Gson gson = new Gson();
        String data = getIntent().getStringExtra("KEY_TICKET_INFO");
        // The ticket info arrives as a JSON array of Flights. Domestic round trips read their
        // return leg from a second entry, while the international layout reads both legs from the
        // first entry.
        flightsList = gson.fromJson(data, new TypeToken<List<Flights>>() {
        }.getType());
        if (ListUtils.isEmpty(flightsList)) {
            finish();
            showShortToast("没有搜到机票信息！");
            return;
        }

        // The adult fare row is shown only when the search asked for at least one adult.
        if (flightSearchInfo.getAdultCount() > 0) {
            view_ticket_adult_area.setVisibility(View.VISIBLE);

        } else {
            view_ticket_adult_area.setVisibility(View.GONE);
        }


        // The first entry always exists here, since an empty list has already finished the
        // activity.
        Flights flights = flightsList.get(0);

        if (ListUtils.isEmpty(flights.getTickets())) {
            finish();
            showShortToast("没有搜到机票信息！");
            return;
        }

        Ticket ticket = flights.getTickets().get(0);
        // Only the first ticket of the first flight sets the fares shown. Tax and fee are summed;
        // for example, 120.0 + 30.0 shows 150.0.
        mAdultPriceTv.setText(String.valueOf(ticket.getAdtBaseFare()));
        double taxAndFee = ticket.getAdtTax() + ticket.getAdtFee();
        mAdultTaxTv.setText(String.valueOf(taxAndFee));
        // The countdown starts only after the checks above, so a screen that finishes early never
        // starts it. It ticks once a second.
        payTimeCounter = new PayTimeCounter(PAY_TIME_OUT, 1000);
        payTimeCounter.start();
        if (isInternat) {
            initInternationalTicketInfoView();
        } else {
            initInternalTicketInfoView();
        }
    }

    /**
     * Fills the domestic itinerary card. The outbound leg comes from the first route of the first
     * ticket of flightsList[0]. When a second Flights entry has tickets, the return leg comes from
     * the second route of its first ticket. The card is then appended to view_ticket_info_view.
     */
    private void initInternalTicketInfoView() {
        View convertView = inflater.inflate(R.layout.view_preferential_internal_ticket_item, null);
        Flights flight = flightsList.get(0);
        if (!ListUtils.isEmpty(flight.getTickets())) {
            Ticket ticket = flight.getTickets().get(0);
            if (!ListUtils.isEmpty(ticket.getRoutes())) {
                TextView tv_ticket_start_time = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_time);
                TextView tv_ticket_start_airport = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_airport);
                TextView tv_ticket_arrive_time = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_time);
                TextView tv_ticket_arrive_airport = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_airport);
                TextView tv_ticket_company = (TextView) convertView.findViewById(R.id.tv_ticket_go_company);
                TextView tv_ticket_safe = (TextView) convertView.findViewById(R.id.tv_ticket_safe);
                TextView tv_ticket_refund = (TextView) convertView.findViewById(R.id.tv_ticket_refund);
                ImageView iv_ticket_go_company = (ImageView) convertView.findViewById(R.id.iv_ticket_go_company);
                TextView tv_ticket_flight_go_add_time = (TextView) convertView.findViewById(R.id.tv_ticket_flight_go_add_time);
                ImageView iv_airplane = (ImageView) convertView.findViewById(R.id.iv_airplane);
                ImageView iv_ticket_go = (ImageView) convertView.findViewById(R.id.iv_ticket_go);
                Route route = ticket.getRoutes().get(0);
                // Days added to the arrival date show as +N. An empty value or "0" hides the label
                // but keeps its space, because INVISIBLE is used rather than GONE.
                if (!TextUtils.isEmpty(route.getPlusDay()) && !route.getPlusDay().equals("0")) {
                    tv_ticket_flight_go_add_time.setText("+" + route.getPlusDay());
                    tv_ticket_flight_go_add_time.setVisibility(View.VISIBLE);
                } else {
                    tv_ticket_flight_go_add_time.setVisibility(View.INVISIBLE);
                }
                tv_ticket_start_airport.setText(BiquUtils.translateAirlineName(route.getDeparture()));
                tv_ticket_start_time.setText(route.getDepartureTime());
                tv_ticket_arrive_time.setText(route.getArrivalTime());
                // The outbound airline logo comes from BiquUtils using the ticket's airline code.
                iv_ticket_go_company.setImageDrawable(BiquUtils.loadAirlineLogo(this, ticket.getAirLine()));
                tv_ticket_arrive_airport.setText(BiquUtils.translateAirlineName(route.getArrival()));
                tv_ticket_company.setText(BiquUtils.buildRouteText(route));
                if (!ListUtils.isEmpty(route.getSegments())) {
                    Segment start = route.getSegments().get(0);
                    // The plane image uses the single-line drawable for one segment and the
                    // transfer drawable for two or more, unless the first segment's equipment code
                    // loads its own image.
                    int resId = R.drawable.flight_single_line;
                    if (route.getSegments().size() > 1) {
                        resId = R.drawable.iv_transfer_flight;
                    }

                    if (!TextUtils.isEmpty(start.getEquipment())) {
                        Drawable bd = BiquUtils.loadAirlineLogo(this, start.getEquipment().trim());
                        // A null from loadAirlineLogo means no image for that equipment code, so
                        // the segment-count fallback chosen above is used.
                        if (bd == null) {
                            iv_airplane.setImageResource(resId);
                        } else {
                            iv_airplane.setImageDrawable(bd);
                        }

                    } else {
                        iv_airplane.setImageResource(resId);
                    }
                    // Terminals are appended to the airport names set above. Both come from the
                    // first segment, so on a connecting route the arrival terminal is that of the
                    // first segment.
                    tv_ticket_start_airport.setText(tv_ticket_start_airport.getText() + start.getTerminal());
                    tv_ticket_arrive_airport.setText(tv_ticket_arrive_airport.getText() + start.getTerminalArrival());
                }





                // A second Flights entry with tickets means a round trip. Otherwise the return
                // area and its airline row are hidden, and the outbound icon switches to the
                // dancheng drawable.
                if ((flightsList.size() > 1 && !ListUtils.isEmpty(flightsList.get(1).getTickets()))) {
                    Ticket ticket1 = flightsList.get(1).getTickets().get(0);
                    TextView tv_ticket_return_start_time = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_time);
                    TextView tv_ticket_return_start_airport = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_airport);
                    TextView tv_ticket_return_arrive_time = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_time);
                    TextView tv_ticket_return_arrive_airport = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_airport);
                    TextView tv_ticket_return_company = (TextView) convertView.findViewById(R.id.tv_ticket_come_company);
                    ImageView iv_transfer_come_flight = (ImageView) convertView.findViewById(R.id.iv_transfer_come_flight);
                    ImageView iv_airplane_back = (ImageView) convertView.findViewById(R.id.iv_airplane_back);
                    ImageView iv_ticket_return_company = (ImageView) convertView.findViewById(R.id.iv_ticket_come_company);
                    TextView tv_ticket_flight_come_add_time = (TextView) convertView.findViewById(R.id.tv_ticket_flight_come_add_time);
                    if (!ListUtils.isEmpty(ticket1.getRoutes()))

                    {
                        // The return leg is read from the second route. A return ticket with a
                        // single route leaves the return views as they were inflated.
                        if (ticket1.getRoutes().size() > 1) {
                            route = ticket1.getRoutes().get(1);
                            tv_ticket_return_start_airport.setText(BiquUtils.translateAirlineName(route.getDeparture()));
                            tv_ticket_return_start_time.setText(route.getDepartureTime());
                            tv_ticket_return_arrive_time.setText(route.getArrivalTime());

                            iv_ticket_return_company.setImageDrawable(BiquUtils.loadAirlineLogo(this, ticket1.getAirLine()));
                            tv_ticket_return_arrive_airport.setText(BiquUtils.translateAirlineName(route.getArrival()));
                            tv_ticket_return_company.setText(BiquUtils.buildRouteText(route));
                            if (!ListUtils.isEmpty(route.getSegments())) {
                                Segment start = route.getSegments().get(0);

                                if (!TextUtils.isEmpty(route.getPlusDay()) && !route.getPlusDay().equals("0")) {
                                    tv_ticket_flight_come_add_time.setText("+" + route.getPlusDay());
                                    tv_ticket_flight_come_add_time.setVisibility(View.VISIBLE);
                                } else {
                                    tv_ticket_flight_come_add_time.setVisibility(View.INVISIBLE);
                                }

                                int resId = R.drawable.flight_single_line;
                                if (route.getSegments().size() > 1) {
                                    resId = R.drawable.iv_transfer_flight;
                                }


                                if (!TextUtils.isEmpty(start.getEquipment())) {
                                    Drawable bd = BiquUtils.loadAirlineLogo(this, start.getEquipment().trim());
                                    if (bd == null) {
                                        iv_airplane_back.setImageResource(resId);
                                    } else {
                                        iv_airplane_back.setImageDrawable(bd);
                                    }

                                } else {
                                    iv_airplane_back.setImageResource(resId);
                                }
                                tv_ticket_return_start_airport.setText(tv_ticket_return_start_airport.getText() + start.getTerminal());
                                tv_ticket_return_arrive_airport.setText(tv_ticket_return_arrive_airport.getText() + start.getTerminalArrival());


                            }
                        }
                    }

                } else {
                    View view_ticket_come_area = convertView.findViewById(R.id.view_ticket_come_area);
                    iv_ticket_go.setImageResource(R.drawable.dancheng);
                    view_ticket_come_area.setVisibility(View.GONE);
                    convertView.findViewById(R.id.view_ticket_come_company_area).setVisibility(View.GONE);

                }

            }
        }
        // The tax label opens a TipsDialog with the preferential ticket tips string.
        TextView tipView = (TextView) convertView.findViewById(R.id.tv_ticket_tax);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog tipsDialog = new TipsDialog(PreferentialDetailActivity.this, PreferentialDetailActivity.this.getString(R.string.preferential_ticket_tips));
                tipsDialog.show();
            }
        });


        view_ticket_info_view.addView(convertView);

    }

    /**
     * Fills the international itinerary card from a single ticket. routes[0] is the outbound leg
     * and, when the search has a return time, routes[1] is the return leg. Airline logos come from
     * the app assets, and transfer details show when the ticket is not a direct flight.
     */
    private void initInternationalTicketInfoView() {
        View convertView = inflater.inflate(R.layout.view_preferential_international_ticket_item, null);


        Flights flight = flightsList.get(0);

        if (!ListUtils.isEmpty(flight.getTickets())) {
            Ticket ticket = flight.getTickets().get(0);
            if (!ListUtils.isEmpty(ticket.getRoutes())) {
                TextView tv_ticket_start_time = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_time);
                TextView tv_ticket_start_airport = (TextView) convertView.findViewById(R.id.tv_ticket_go_start_airport);
                TextView tv_ticket_transfer_city = (TextView) convertView.findViewById(R.id.tv_ticket_go_transfer_city);
                TextView tv_ticket_transfer_time = (TextView) convertView.findViewById(R.id.tv_ticket_go_transfer_time);
                TextView tv_ticket_arrive_time = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_time);
                TextView tv_ticket_arrive_airport = (TextView) convertView.findViewById(R.id.tv_ticket_go_arrive_airport);
                TextView tv_ticket_company = (TextView) convertView.findViewById(R.id.tv_ticket_go_company);
                TextView tv_ticket_safe = (TextView) convertView.findViewById(R.id.tv_ticket_safe);
                TextView tv_ticket_refund = (TextView) convertView.findViewById(R.id.tv_ticket_refund);
                ImageView iv_transfer_flight = (ImageView) convertView.findViewById(R.id.iv_transfer_go_flight);
                ImageView iv_ticket_go_company = (ImageView) convertView.findViewById(R.id.iv_ticket_go_company);
                TextView tv_ticket_flight_go_add_time = (TextView) convertView.findViewById(R.id.tv_ticket_flight_go_add_time);
                ImageView iv_internal_flight_type = (ImageView) convertView.findViewById(R.id.iv_internal_flight_type);
                Route route = ticket.getRoutes().get(0);
                BiquUtils.buildServiceMarks(ticket.getCabinServices());

                // Shows +N for an added day, as in the domestic card. An empty value or "0" hides
                // the label but keeps its space.
                if (!TextUtils.isEmpty(route.getPlusDay()) && !route.getPlusDay().equals("0")) {
                    tv_ticket_flight_go_add_time.setText("+" + route.getPlusDay());
                    tv_ticket_flight_go_add_time.setVisibility(View.VISIBLE);
                } else {
                    tv_ticket_flight_go_add_time.setVisibility(View.INVISIBLE);
                }

                tv_ticket_start_airport.setText(BiquUtils.translateAirlineName(route.getDeparture()));
                tv_ticket_start_time.setText(route.getDepartureTime());

                tv_ticket_arrive_time.setText(route.getArrivalTime());


                try {
                    // The logo is read from assets/logoall/<airline>.png. A missing file is only
                    // logged, and the image keeps its inflated content.
                    InputStream istr = getAssets().open("logoall/" + ticket.getAirLine() + ".png");
                    iv_ticket_go_company.setImageDrawable(Drawable.createFromStream(istr, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                tv_ticket_arrive_airport.setText(BiquUtils.translateAirlineName(route.getArrival()));
                tv_ticket_company.setText(BiquUtils.buildRouteText(route));
                if (!ListUtils.isEmpty(route.getSegments())) {
                    Segment start = route.getSegments().get(0);
                    // On a direct ticket the arrival terminal comes from the first segment. On a
                    // transfer it comes from the last segment, the one that lands at the
                    // destination.
                    Segment des = start;
                    if (!ticket.isFly()) {
                        des = route.getSegments().get(route.getSegments().size() - 1);
                        iv_transfer_flight.setImageResource(R.drawable.iv_transfer_flight);
                        tv_ticket_transfer_city.setVisibility(View.VISIBLE);
                        tv_ticket_transfer_time.setVisibility(View.VISIBLE);
                        // The transfer city is the city of the first segment's arrival airport,
                        // and the transfer time shown is the duration of the whole route.
                        tv_ticket_transfer_city.setText(CityDataManager.getInstance().getCityName(start.getArrivalAirport()));
                        tv_ticket_transfer_time.setText(route.getRouteDuration());

                    } else {


                        // A direct flight shows the dancheng drawable without a return time and
                        // the qucheng_image drawable with one. The transfer labels are removed
                        // from the layout.
                        if (TextUtils.isEmpty(flightSearchInfo.getEndTime())) {
                            iv_transfer_flight.setImageResource(R.drawable.dancheng);
                        } else {
                            iv_transfer_flight.setImageResource(R.drawable.qucheng_image);
                        }

                        tv_ticket_transfer_city.setVisibility(View.GONE);
                        tv_ticket_transfer_time.setVisibility(View.GONE);
                    }


                    tv_ticket_start_airport.setText(tv_ticket_start_airport.getText() + start.getTerminal());
                    tv_ticket_arrive_airport.setText(tv_ticket_arrive_airport.getText() + des.getTerminalArrival());

                }


                // The return leg is driven by the search's return time, not by the number of
                // Flights entries as in the domestic card.
                if (!TextUtils.isEmpty(flightSearchInfo.getEndTime())) {

                    TextView tv_ticket_return_start_time = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_time);
                    TextView tv_ticket_return_start_airport = (TextView) convertView.findViewById(R.id.tv_ticket_come_start_airport);
                    TextView tv_ticket_return_transfer_city = (TextView) convertView.findViewById(R.id.tv_ticket_come_transfer_city);
                    TextView tv_ticket_return_transfer_time = (TextView) convertView.findViewById(R.id.tv_ticket_come_transfer_time);
                    TextView tv_ticket_return_arrive_time = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_time);
                    TextView tv_ticket_return_arrive_airport = (TextView) convertView.findViewById(R.id.tv_ticket_come_arrive_airport);
                    TextView tv_ticket_return_company = (TextView) convertView.findViewById(R.id.tv_ticket_come_company);
                    ImageView iv_ticket_return_flight = (ImageView) convertView.findViewById(R.id.iv_transfer_come_flight);
                    ImageView iv_ticket_return_company = (ImageView) convertView.findViewById(R.id.iv_ticket_come_company);
                    TextView tv_ticket_flight_come_add_time = (TextView) convertView.findViewById(R.id.tv_ticket_flight_come_add_time);
                    // Return views are filled only when the ticket has a second route; otherwise
                    // they keep their inflated content.
                    if (!ListUtils.isEmpty(ticket.getRoutes()) && ticket.getRoutes().size() > 1) {
                        route = ticket.getRoutes().get(1);

                        tv_ticket_return_start_airport.setText(BiquUtils.translateAirlineName(route.getDeparture()));
                        tv_ticket_return_start_time.setText(route.getDepartureTime());
                        tv_ticket_return_arrive_time.setText(route.getArrivalTime());
                        try {
                            InputStream istr = getAssets().open("logoall/" + ticket.getAirLine() + ".png");
                            iv_ticket_return_company.setImageDrawable(Drawable.createFromStream(istr, null));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        tv_ticket_return_arrive_airport.setText(BiquUtils.translateAirlineName(route.getArrival()));
                        tv_ticket_return_company.setText(BiquUtils.buildRouteText(route));
                        if (!ListUtils.isEmpty(route.getSegments())) {

                            Segment start = route.getSegments().get(0);
                            if (!TextUtils.isEmpty(route.getPlusDay()) && !route.getPlusDay().equals("0")) {
                                tv_ticket_flight_come_add_time.setText("+" + route.getPlusDay());
                                tv_ticket_flight_come_add_time.setVisibility(View.VISIBLE);
                            } else {
                                tv_ticket_flight_come_add_time.setVisibility(View.INVISIBLE);
                            }
                            Segment des = start;
                            // isFly is read from the same ticket as the outbound leg, so both legs
                            // show transfer details or neither does.
                            if (!ticket.isFly()) {
                                des = route.getSegments().get(route.getSegments().size() - 1);
                                iv_ticket_return_flight.setImageResource(R.drawable.iv_transfer_flight);
                                tv_ticket_return_transfer_city.setVisibility(View.VISIBLE);
                                tv_ticket_return_transfer_time.setVisibility(View.VISIBLE);
                                tv_ticket_return_transfer_city.setText(CityDataManager.getInstance().getCityName(start.getArrivalAirport()));
                                tv_ticket_return_transfer_time.setText(route.getRouteDuration());

                            } else {
                                iv_ticket_return_flight.setImageResource(R.drawable.qucheng_image);
                                tv_ticket_return_transfer_city.setVisibility(View.GONE);
                                tv_ticket_return_transfer_time.setVisibility(View.GONE);
                            }


                            tv_ticket_return_start_airport.setText(tv_ticket_return_start_airport.getText() + start.getTerminal());
                            tv_ticket_return_arrive_airport.setText(tv_ticket_return_arrive_airport.getText() + des.getTerminalArrival());


                        }
                    }

                } else {
                    View view_ticket_come_area = convertView.findViewById(R.id.view_ticket_come_area);
                    view_ticket_come_area.setVisibility(View.GONE);
                    convertView.findViewById(R.id.view_ticket_come_company_area).setVisibility(View.GONE);

                }


            }
        }


        // The tax label opens the same tips dialog as in the domestic card.
        TextView tipView = (TextView) convertView.findViewById(R.id.tv_ticket_tax);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog tipsDialog = new TipsDialog(PreferentialDetailActivity.this, PreferentialDetailActivity.this.getString(R.string.preferential_ticket_tips));
                tipsDialog.show();
            }
        });
        view_ticket_info_view.addView(convertView);


    }

    /**
     * Checks, in order: login, at least one passenger, an address when mailing is ticked, a
     * contact name and phone, and the format of each. Any failure shows a toast and stops. Only
     * after all pass is the progress dialog shown and the booking posted to /order/1.0/book.
     */
    @OnClick(R.id.btn_order_pay)
    void payOrder() {
        if (!checkLoginState()) {
            return;
        }
        BiquUtils.hideKeyboard(this);
        // Passenger ids are joined with commas; for example, ids 7 and 9 give "7,9". An empty
        // result means nobody is selected.
        String pids = "";
        List<PassengerBean> list = getSelectedPassengerBeanList();
        for (PassengerBean bean : list) {
            if (!TextUtils.isEmpty(pids)) {
                pids += ",";
            }
            pids += bean.getId();
        }
        if (TextUtils.isEmpty(pids)) {
            showShortToast("请至少选择一位乘客");
            return;
        }
        String cks = "";

                int isPost = 0;
                String addr = "";
                if (mMailAddressCb.isChecked()) {
                    isPost = 1;
                    if (mSelectedAddress == null) {
                        showShortToast("请选择邮寄地址");
                        return;
                    }
                    // The mailing address is sent as receiver$address$phone.
                    addr += mSelectedAddress.getReceiver() + "$" + mSelectedAddress.getAddress() + "$" + mSelectedAddress.getPhone();

                }

                if (TextUtils.isEmpty(mContactNameEt.getText().toString())){
                    showShortToast("请输入联系人的名字");
                    return;
                }
                if (TextUtils.isEmpty(mContactPhoneEt.getText().toString())){
                    showShortToast("请输入联系人的手机号");
                    return;
                }
                String cinfoName = mContactNameEt.getText().toString();
                String cinfoPhone = mContactPhoneEt.getText().toString();


                // The contact name must pass BiquUtils.isChineseName and the phone
                // BiquUtils.isPhoneNumber before anything is sent.
                if (!BiquUtils.isChineseName(cinfoName)) {

                    dismissProgressDialog();
                    showShortToast("姓名输入不正确");
                    return;
                }

                if (!BiquUtils.isPhoneNumber(cinfoPhone)) {
                    dismissProgressDialog();
                    showShortToast("请输入正确的手机号码");
                    return;
                }

                // Trip type: an international trip is R when a return time is set and O otherwise.
                // A domestic trip is O for a single Flights entry and R for more than one.
                String rtype = "O";

                if (isInternat) {
                    if (!TextUtils.isEmpty(flightSearchInfo.getEndTime())) {
                        rtype = "R";
                    }
                } else {
                    if (flightsList.size() == 1) {
                        rtype = "O";
                    } else
                        rtype = "R";

                }


                // Each Flights entry with tickets adds redisKey:adtCacheKey of its first ticket,
                // and the pairs are comma-joined; for example, two entries give "k1:a1,k2:a2".
                for (Flights flights : flightsList) {
                    if (!ListUtils.isEmpty(flights.getTickets())) {
                        if (!TextUtils.isEmpty(cks)) {
                            cks += ",";
                        }
                        cks += flights.getRedisKey();
                        cks += ":";
                        cks += flights.getTickets().get(0).getAdtCacheKey();
                    }
                }
                String ptype = "B2C";
                // Parameters are packed as name|value pairs joined by ^, with no ^ after rtype, as
                // in cks|k1:a1^pids|7^…^rtype|O. addr is included only when isPost is 1.
                // BiquUtils.paramsEncoding turns the string into request parameters.
                StringBuffer sb = new StringBuffer();
                sb.append("cks").append("|").append(cks).append("^");
                sb.append("pids").append("|").append(pids).append("^");
                sb.append("cinfoName").append("|").append(cinfoName).append("^");
                sb.append("cinfoPhone").append("|").append(cinfoPhone).append("^");
                sb.append("isPost").append("|").append(isPost).append("^");
                if (isPost == 1) {
                    sb.append("addr").append("|").append(addr).append("^");
                }
                sb.append("ptype").append("|").append(ptype).append("^");
                sb.append("rtype").append("|").append(rtype);
                showProgress("处理中...");
                RequestParams params = BiquUtils.paramsEncoding(sb.toString());

                sendPostRequest("/order/1.0/book", params, new BQJsonResponseHandler() {
                    @Override
                    protected void onRequestSuccess(JSONObject jsonObject) {
                        try {

                            // The order comes back as a JSON string under "order". A missing key
                            // throws JSONException, which is only logged, and the screen stays as
                            // it is.
                            String data = jsonObject.getString("order");

                            if (!TextUtils.isEmpty(data)) {
                                // Dates in the order JSON are parsed with the yyyy-MM-dd HH:mm:ss
                                // pattern.
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                                Order order = gson.fromJson(data, Order.class);
                                if (order != null) {
                                    showShortToast("提交订单成功！");
                                    // The order is passed to PayOrderActivity inside a Bundle
                                    // under activity_args, together with the fragment class to
                                    // host. This screen then finishes, so back does not return to
                                    // the filled form.
                                    Intent intent = new Intent(PreferentialDetailActivity.this, PayOrderActivity.class);
                                    intent.putExtra("activity_title", "必去收银台");
                                    intent.putExtra(PayOrderActivity.ORIGIN_TICKET_PAYMENT, "FROM_TICKET_PAYMENT");
                                    intent.putExtra("activity_name", PayOrderFragment.class.getName());
                                    Bundle args = new Bundle();
                                    args.putSerializable("order", order);
                                    intent.putExtra("activity_args", args);
                                    startActivity(intent);
                                    finish();

                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * Returns true when logged in. Otherwise it shows a prompt whose confirm button opens
     * LoginActivity, and returns false at once, so callers stop without waiting for the login.
     */
    private boolean checkLoginState() {
        if (!UserCache.getInstance().isLoggedIn()) {
            final PromptDialog dialog = new PromptDialog(PreferentialDetailActivity.this);
            dialog.setContentText("您还未登录，登录后才能继续操作，是否登录？");
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    startActivity(new Intent(PreferentialDetailActivity.this, LoginActivity.class));


                }
            });
            dialog.show();

            return false;
        }
        return true;
    }



    /**
     * Returns the adapter's own selection list, so changes made through it change what the adapter
     * shows as selected. Before the passenger popup exists, each call returns a new empty list.
     */
    private List<PassengerBean> getSelectedPassengerBeanList() {
        return addPassengerAdapter != null ? addPassengerAdapter.getmSelectPassengerBeanList() : new ArrayList<PassengerBean>();
    }







    /**
     * Builds the passenger popup on first use, then shows it. Picks made in the popup go both into
     * the adapter's selection and into tempList. Confirm turns the selection into passenger rows
     * and a price, while cancel and the add-new button undo this session's picks.
     */
    @OnClick(net.garvitor.biqu.R.id.btn_ticket_add_person)
    void addPerson() {
        if (!checkLoginState()) {
            return;
        }
        if (mAddPersonWindow == null) {
            mAddPersonLayout = inflater.inflate(net.garvitor.biqu.R.layout.view_ticket_add_person, null);
            // The popup height is 270 scaled by the screen density; for example, a density of 2.0
            // gives 540 pixels.
            mAddPersonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (270 * density)));
            View confirmBtn = mAddPersonLayout.findViewById(R.id.btn_confirm);
            View cancelBtn = mAddPersonLayout.findViewById(R.id.btn_dismiss_popup);
            View addNewPersonBtn = mAddPersonLayout.findViewById(net.garvitor.biqu.R.id.btn_ticket_add_person);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PassengerBean> list = getSelectedPassengerBeanList();
                    // With no confirmed passengers the whole selection is cleared. Otherwise only
                    // the passengers in tempList are unticked and removed, and the header counts
                    // are redrawn.
                    if (allPerson==0) {
                        list.clear();
                    }else {
                        // 撤销本次弹窗中新选的乘机人
                        for (PassengerBean tempBean : tempList) {
                            for (PassengerBean bean : list) {
                                if (bean.equals(tempBean)) {
                                    bean.setSelected(false);
                                    allPerson--;
                                    // Leaving the inner loop right after the removal stops it from
                                    // iterating a list that has just changed.
                                    list.remove(bean);
                                    break;
                                }
                            }
                        }
                     // The header shows the selected count against the cap from the search; for
                     // example, 2 adults + 1 child gives a cap of 3.
                     int allPeopers=flightSearchInfo.getAdultCount()+flightSearchInfo.getChildrenCount();
                   mTickedPersonCountTv.setText("乘机人(共" + list.size() + "人)最多添加" + allPeopers + "人");
                      mAllPersonCountTv.setText(list.size() + "人");
                      tempList.clear();
                    }

                    mAddPersonWindow.dismiss();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // open decides whether the popup is dismissed at the very end; each failed
                    // check below clears it.
                    boolean open = true;
                    List<PassengerBean> list = getSelectedPassengerBeanList();
                    int i = list.size();
                    allPerson = i;
                    // flag is true when at least one selected passenger is an adult. With no adult
                    // selected, the toast asks for a passenger when the list is empty, and
                    // otherwise shows the adult-escort warning and keeps the popup open.
                    boolean flag = false;
                    for (PassengerBean bean : list) {
                        if (!bean.isChildren()) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        if (allPerson==0) {
                            showShortToast("请选择乘机人");
                        }
                        else {
                            showShortToast("儿童乘机须有18岁以上成人携带\t");
                            open = false;
                        }

                    }
                    // Selecting more than nine passengers clears open.
                    if (getSelectedPassengerBeanList().size() > 9) {
                        showShortToast("对不起您不得选择超过9名乘客");
                        open = false;
                    }
                    // This compares the counts stored at the previous confirm or delete, since
                    // they are recounted only further down. For example, 1 adult and 3 children
                    // gives 3 > 2 and a warning.
                    if ((adultCount > 0) && (childrenCount > (adultCount * 2))) {
                        showShortToast("您选择的儿童人数已经超过成人人数，建议您妥善选择");
                        open = false;
                    }


                    // Passenger rows are rebuilt from the selection on every confirm, so rows from
                    // an earlier confirm are not kept.
                    mAllPassengerView.removeAllViews();
                    if (!ListUtils.isEmpty(list)) {
                        adultCount = 0;
                        childrenCount = 0;
                        for (final PassengerBean bean : list) {
                            // Birthdays are parsed as yyyy-MM-dd. The parsed date and the current
                            // time stay captured for this row's delete handler, so a later delete
                            // counts the passenger the same way it was counted here.
                            Date date = DateUtils.parseDate(bean.getBirthday(), "yyyy-MM-dd");
                            long curtime = System.currentTimeMillis();
                            // A passenger counts as an adult from twelve years (of 365 days) after
                            // their birthday, the age the booking counts as adult. Anyone younger
                            // counts as a child.
                            if (curtime - date.getTime() >= 12 * YEAR_TIME_MILLS) {
                                // 成人
                                adultCount++;
                            } else {
                                childrenCount++;
                            }
                            View view = inflater.inflate(net.garvitor.biqu.R.layout.view_ticket_passenger_item, null);
                            nameTv = (TextView) view.findViewById(net.garvitor.biqu.R.id.tv_ticket_passenger_username);
                            cardTv = (TextView) view.findViewById(net.garvitor.biqu.R.id.tv_ticket_passenger_card_info);
                            ImageButton delBtn = (ImageButton) view.findViewById(net.garvitor.biqu.R.id.btn_ticket_passenger_del);
                            nameTv.setText(bean.getName());
                            // The card line is the document type name, a colon and the document
                            // number.
                            cardTv.setText(BiquUtils.documentTypeName(bean.getCtype()) + ":" + bean.getCno());
                            // Tapping a row opens AddPassengerActivity with that passenger for
                            // editing; a RESULT_OK reloads the list.
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(PreferentialDetailActivity.this, AddPassengerActivity.class);
                                    intent.putExtra("KEY_PASSENGER", bean);
                                    PreferentialDetailActivity.this.startActivityForResult(intent, REQUEST_CODE_ADD_PASSENGER);
                                }
                            });
                            // Deleting a row removes the passenger from the selection and
                            // recomputes the total. The passenger is first taken off adultCount or
                            // childrenCount, as counted at the last confirm.
                            delBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    int allPeopers = flightSearchInfo.getAdultCount() + flightSearchInfo.getChildrenCount();
                                    // The passenger leaves both the selection and the row list,
                                    // and allPerson drops with it, so a later cancel sees the
                                    // current count.
                                    bean.setSelected(false);
                                    allPerson--;
                                    list.remove(bean);
                                    mAllPassengerView.removeView(view);
                                    if (curtime - date.getTime() >= 12 * YEAR_TIME_MILLS) {
                                        adultCount--;
                                    } else {
                                        childrenCount--;
                                    }
                                    mTickedPersonCountTv.setText("乘机人(共" + list.size() + "人)最多添加" + allPeopers + "人");
                                    mAllPersonCountTv.setText(list.size() + "人");

                                    // International trips price only the first Flights entry:
                                    // adtPrice × adults + cnnPrice × children. For example, 1000 ×
                                    // 2 + 500 × 1 shows ￥2500.00.
                                    double price = 0;
                                    if (isInternat) {
                                        Flights flight = flightsList.get(0);
                                        double adtPrice = flight.getTickets().get(0).getAdtPrice();
                                        double adultTotal = adtPrice * adultCount;
                                        price = (flight.getTickets().get(0).getCnnPrice() * childrenCount + adultTotal);
                                        mAllPriceTv.setText("￥" + String.format("%.2f", price));
                                    } else {
                                        // Each ticketed flight adds its adult and child fares,
                                        // so a round trip totals both flights.
                                        for (Flights flight : flightsList) {
                                            if (!ListUtils.isEmpty(flight.getTickets())) {
                                                double adtPrice = flight.getTickets().get(0).getAdtPrice();
                                                double adultTotal = adtPrice * adultCount;
                                                price += (flight.getTickets().get(0).getCnnPrice() * childrenCount + adultTotal);


                                            }
                                        }
                                        mAllPriceTv.setText("￥" + String.format("%.2f", price));

                                    }
                                }
                            });
                            mAllPassengerView.addView(view);


                        }

                        // 校验所选成人、儿童人数是否超出搜索时填写的人数
                        int adultCounts = flightSearchInfo.getAdultCount();
                        int childrenCounts = flightSearchInfo.getChildrenCount();
                        int allPeopers = adultCounts + childrenCounts;
                        final int allperson = adultCount + childrenCount;

                            // Selecting more people than the search asked for clears open; for
                            // example, a search for 2 adults and 1 child with 4 people selected.
                            if (allPeopers < allperson) {
                                showShortToast("您选择的人数与所填写乘机人数不符，请检验一下人数");

                                open = false;
                            }


                            // Too many adults or children for the search, or no adult at all,
                            // undoes this session's picks. Each selected passenger that is also in
                            // tempList is unticked, counted off allPerson and removed from the
                            // selection.
                            if (adultCounts < adultCount || childrenCounts < childrenCount||adultCount==0) {
                                showShortToast("您选择的儿童人数已经超过成人人数，建议您妥善选择");


                                List<PassengerBean> passengerBeanslist = list;
                                int selectedCount = list.size();

                                // over a copy: the picks are removed from the list itself
                                for (PassengerBean tempBean : new ArrayList<PassengerBean>(passengerBeanslist)) {
                                    for (PassengerBean bean : tempList) {
                                        if (tempBean.equals(bean)) {
                                            tempBean.setSelected(false);
                                            allPerson = allPerson - 1;
                                            list.remove(tempBean);
                                        }
                                    }
                                }


                                // The row views of the undone picks, which follow the rows that
                                // are kept, are removed.
                                if (selectedCount != passengerBeanslist.size()) {
                                    // For example, with 3 rows selected and 1 undone, cutnen is 2,
                                    // so one view is removed starting at index 2.
                                    int cutnen = passengerBeanslist.size();
                                    mAllPassengerView.removeViews(cutnen, selectedCount - cutnen);
                                }



                                mTickedPersonCountTv.setText("乘机人(共" + list.size() + "人)最多添加" + allPeopers + "人");
                                mAllPersonCountTv.setText(list.size() + "人");
                                open = false;

                            }

                            else {
                                // When the counts fit, this session's picks become part of the
                                // confirmed selection and tempList is emptied.
                                tempList.clear();
                            }








                        mAddPersonWindow.dismiss();


                        // The total is recomputed from the counts just rebuilt. Domestic trips sum
                        // every Flights entry with tickets; for example, two legs at 1000 adult
                        // and 500 child, with 2 adults and 1 child, give ￥5000.00.
                        double price = 0;
                        if (isInternat) {
                            Flights flight = flightsList.get(0);
                            if (!ListUtils.isEmpty(flight.getTickets())) {

                                // International totals use only the first Flights entry, whose one
                                // ticket carries both legs' routes.
                                price = flight.getTickets().get(0).getAdtPrice() * adultCount;
                                price += (flight.getTickets().get(0).getCnnPrice() * childrenCount);

                            }
                            mAllPriceTv.setText("￥" + String.format("%.2f", price));


                            mAllPersonCountTv.setText(list.size() + "人");
                        } else {
                            for (Flights flight : flightsList) {
                                if (!ListUtils.isEmpty(flight.getTickets())) {
                                    price += flight.getTickets().get(0).getAdtPrice() * adultCount;
                                    price += (flight.getTickets().get(0).getCnnPrice() * childrenCount);

                                }
                            }

                            mAllPriceTv.setText("￥" + String.format("%.2f", price));


                            mAllPersonCountTv.setText(list.size() + "人");
                        }

                    }

                    // allPerson ends as the size of the selection after any undo, which cancel
                    // reads on the next visit.
                    int allPeopers = flightSearchInfo.getAdultCount() + flightSearchInfo.getChildrenCount();
                    allPerson = list.size();
                    mTickedPersonCountTv.setText("乘机人(共" + list.size() + "人)最多添加" + allPeopers + "人");
                    if (open) {
                        mAddPersonWindow.dismiss();
                    }
                }
            });

            // Before leaving for AddPassengerActivity, this session's picks are undone the same
            // way as on cancel. The new passenger appears after the reload in onActivityResult.
            addNewPersonBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<PassengerBean> list = getSelectedPassengerBeanList();
                if (allPerson==0) {
                    list.clear();
                }else {
                        for (PassengerBean tempBean : tempList) {
                            for (PassengerBean bean : list) {
                                if (bean.equals(tempBean)) {
                                    bean.setSelected(false);
                                    allPerson--;
                                    list.remove(bean);
                                    break;
                                }
                            }
                        }
                }

                mAddPersonWindow.dismiss();
                    Intent intent = new Intent(PreferentialDetailActivity.this, AddPassengerActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_ADD_PASSENGER);
                }
            });

            mPassengerLv = (BQFooterRefreshListView) mAddPersonLayout.findViewById(R.id.list_ticket_person);
            // The first page is requested before the adapter exists. Its rows land in
            // passengerBeanList, which the adapter below shares, and the adapter is notified if it
            // has been created by the time the reply arrives.
            initDataSource(mPassengerLv, isInternat);
            addPassengerAdapter = new AddPassengerAdapter(this, passengerBeanList, isInternat);
            mPassengerLv.setAdapter(addPassengerAdapter);
            mAddPersonWindow = new PushPopupWindow(this, mAddPersonLayout);
            mPassengerLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new ViewHolder is built on the clicked row only to reach its check box and
                    // swap the box's drawable.
                    vh = new AddPassengerAdapter.ViewHolder(view);
                    PassengerBean bean = passengerBeanList.get(position);
                    // Tapping a selected passenger unticks it and drops it from tempList. Tapping
                    // another one adds it, unless the selection already holds the search's adult +
                    // child count; with a cap of 3 and 3 selected, a toast shows instead.
                    if (getSelectedPassengerBeanList().contains(bean)&&bean.isSelected()) {
                        vh.selectCb.setButtonDrawable(R.drawable.btn_addpassenger_por);
                        bean.setSelected(false);
                        tempList.remove(bean);
                        getSelectedPassengerBeanList().remove(bean);
                    } else
                    {    int allPeopers = flightSearchInfo.getAdultCount() + flightSearchInfo.getChildrenCount();
                        if (getSelectedPassengerBeanList().size() >= allPeopers) {
                            showShortToast("最多添加" + allPeopers + "人");
                        }else {
                        vh.selectCb.setButtonDrawable(R.drawable.btn_addpassenger_nor);
                            bean.setSelected(true);
                            tempList.add(bean);
                            getSelectedPassengerBeanList().add(bean);
                        }

                    }
                }
            });


            // Scrolling to the footer requests the next page for the same list view.
            mPassengerLv.setOnLoadMoreListener(new BQFooterRefreshListView.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    initDataSource(mPassengerLv, isInternat);
                }
            });
        }
        // Every time the popup is opened, the footer is hidden and the adapter is refreshed, so
        // the ticks match the current selection.
        mPassengerLv.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
        if (!mAddPersonWindow.isShowing()) {
            mAddPersonWindow.show();
            if (addPassengerAdapter != null) {
                addPassengerAdapter.notifyDataSetChanged();
            }
        }



    }



    /**
     * Builds the contact popup on first use, then shows it. Picking a row copies that passenger's
     * name and phone into the contact fields and closes the popup.
     */
    @OnClick(R.id.btn_ticket_add_contact)
    void addContact() {
        if (mAddContactWindow == null) {
                mAddContactLayout = inflater.inflate(R.layout.view_ticket_add_contact, null);
                mAddContactLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (270 * density)));

                // This add button opens AddPassengerActivity with the same request code as the
                // passenger popup, so a saved passenger triggers the same reload.
                View addNewPersonBtn = mAddContactLayout.findViewById(R.id.btn_ticket_add_person);
                addNewPersonBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PreferentialDetailActivity.this, AddPassengerActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_ADD_PASSENGER);
                    }
                });

                mContactLv = (BQFooterRefreshListView) mAddContactLayout.findViewById(R.id.list_ticket_contact);

                addContactAdapter = new AddContactAdapter();
                mContactLv.setAdapter(addContactAdapter);
                mAddContactWindow = new PushPopupWindow(this, mAddContactLayout);
                // The first page is requested only after the adapter is attached, so the reply can
                // notify it.
                initDataSource(mContactLv, isInternat);
                mContactLv.setOnLoadMoreListener(new BQFooterRefreshListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        initDataSource(mContactLv, isInternat);
                    }


                });

                mContactLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is looked up in passengerBeanList, the same list
                        // AddContactAdapter draws from, so the positions line up.
                        PassengerBean bean = passengerBeanList.get(position);
                        mContactPhoneEt.setText(bean.getPhone());
                        mContactNameEt.setText(bean.getName());
                        mAddContactWindow.dismiss();

                    }
                });
        }


        if (!mAddContactWindow.isShowing()) {
            mAddContactWindow.show();
            if (addContactAdapter != null) {
                addContactAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Requests one page of saved passengers, using the page index and PAGE_SIZE, and puts it into
     * the shared lists while updating the footer of the given list view. International searches
     * use the international endpoint for passengerBeanList, and send a second request to the
     * domestic endpoint that fills only contBeanList.
     */
    private void initDataSource(final BQFooterRefreshListView listView, final boolean isInternat) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("page", mCurrentPassengerPageIndex);
        map.put("num", PAGE_SIZE);

        String url = "/passenger/1.0/" + (isInternat ? "listByUidInternational" : "listByUid");

        sendPostRequest(url, HttpUtil.getRequestParams(map), new BQJsonResponseHandler() {
            @Override
            protected void onRequestSuccess(JSONObject jsonObject) {
                // On page 1 the lists are emptied first, so a reload replaces the rows rather than
                // adding a second copy.
                if (mCurrentPassengerPageIndex == 1) {
                    passengerBeanList.clear();
                    contBeanList.clear();
                } else {
                    mCurrentPassengerPageIndex++;
                }
                Gson gson = new Gson();
                try {
                    List<PassengerBean> list = gson.fromJson(jsonObject.getString("objects"), new TypeToken<List<PassengerBean>>() {
                    }.getType());
                    if (!ListUtils.isEmpty(list)) {
                        // A full page of 20 keeps load-more available, a shorter page shows the
                        // no-more footer, and an empty reply hides the footer.
                        if (list.size() == PAGE_SIZE) {
                            listView.loadMoreComplete();
                        } else {
                            listView.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                        }
                        passengerBeanList.addAll(list);
                        if (addPassengerAdapter != null) {
                            addPassengerAdapter.notifyDataSetChanged();
                        }

                        // Domestic passengers double as contacts, so the same page also goes into
                        // contBeanList.
                        if (!isInternat) {
                            contBeanList.addAll(list);
                            if (addContactAdapter != null) {

                                addContactAdapter.notifyDataSetChanged();

                            }
                        }
                    } else {
                        listView.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // For international trips, contacts come from the domestic passenger list, fetched with
        // the same page and size. Both replies update the footer of the same list view.
        if (isInternat) {
            sendPostRequest("/passenger/1.0/listByUid", HttpUtil.getRequestParams(map), new BQJsonResponseHandler() {
                @Override
                protected void onRequestSuccess(JSONObject jsonObject) {
                    if (mCurrentPassengerPageIndex == 1) {
                        contBeanList.clear();
                    } else {
                        mCurrentPassengerPageIndex++;
                    }
                    Gson gson = new Gson();
                    try {
                        List<PassengerBean> list = gson.fromJson(jsonObject.getString("objects"), new TypeToken<List<PassengerBean>>() {
                        }.getType());
                        if (!ListUtils.isEmpty(list)) {
                            if (list.size() == PAGE_SIZE) {
                                listView.loadMoreComplete();
                            } else {
                                listView.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_SHOW_FOOTER_VIEW);
                            }
                            contBeanList.addAll(list);
                            if (addContactAdapter != null) {
                                addContactAdapter.notifyDataSetChanged();
                            }

                        } else {
                            listView.setFooterState(BQFooterRefreshListView.FooterState.NO_MORE_LOAD_NOT_SHOW_FOOTER_VIEW);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a passenger is added, the page index is reset and the first page is reloaded.
        if (requestCode == REQUEST_CODE_ADD_PASSENGER && resultCode == RESULT_OK) {
            mCurrentPassengerPageIndex = 1;
            // The reload goes to whichever popup list exists, preferring the passenger list.
            if (mPassengerLv != null) {
                initDataSource(mPassengerLv, isInternat);
            } else if (mContactLv != null) {
                initDataSource(mContactLv, isInternat);
            }
            if (addPassengerAdapter != null) {
                addPassengerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == RESULT_OK) {
            // A picked address is stored for payOrder and shown in the mailing area, and the
            // add-address tip is hidden.
            if (data.getSerializableExtra("KEY_SELECT_ADDRESS") != null) {
                mSelectedAddress = (AddressBean)data.getSerializableExtra("KEY_SELECT_ADDRESS");
                if (mSelectedAddress != null) {
                    mMailAddressTv.setText(mSelectedAddress.getAddress());
                    mMailPhoneTv.setText(mSelectedAddress.getPhone());
                    mMailNameTv.setText(mSelectedAddress.getReceiver());
                    mAddMailAddressTipsTv.setVisibility(View.GONE);
                    mMailAddressTv.setVisibility(View.VISIBLE);
                    mMailPhoneTv.setVisibility(View.VISIBLE);
                        mMailNameTv.setVisibility(View.VISIBLE);
                }  else {
                    mMailAddressTv.setVisibility(View.GONE);
                    mMailPhoneTv.setVisibility(View.GONE);
                        mMailNameTv.setVisibility(View.GONE);
                    mAddMailAddressTipsTv.setVisibility(View.VISIBLE);

                }


            }


        }
        else if (requestCode == REQUEST_CODE_ADD_CONTACT && resultCode == RESULT_OK) {
            // A contact result carries an AddressBean under the same key, and it fills the mailing
            // name, address and phone.
            AddressBean bean = (AddressBean) data.getSerializableExtra("KEY_SELECT_ADDRESS");
            mMailNameTv.setText(bean.getReceiver());
            mMailAddressTv.setText(bean.getAddress());
            mMailPhoneTv.setText(bean.getPhone());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops onTick and onFinish from touching views after the
        // activity is gone.
        if (payTimeCounter != null) {
            payTimeCounter.cancel();
            payTimeCounter = null;
        }
    }

    /**
     * Shows the remaining payment time as minutes and seconds, and disables the pay button when it
     * runs out.
     */
    private class PayTimeCounter extends CountDownTimer {

        public PayTimeCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The remaining time is cut to whole seconds first; for example, 599,400 ms gives 599
            // s, shown as 9 minutes and 59 seconds.
            millisUntilFinished = millisUntilFinished / 1000;
            mRemainSecondCount.setText(String.valueOf((int) (millisUntilFinished % 60L)));
            mRemainMinuteCount.setText(String.valueOf((int) (millisUntilFinished / 60L)));
        }

        @Override
        public void onFinish() {
            // Once the time is up the pay button is disabled, and the display stays at 0 minutes
            // and 0 seconds.
            mPayBtn.setEnabled(false);
            mRemainSecondCount.setText("0");
            mRemainMinuteCount.setText("0");
        }
    }





    /**
     * Lists the name and phone of each row in passengerBeanList for the contact popup. The popup's
     * click handler indexes passengerBeanList directly instead of calling getItem.
     */
    private class AddContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows passengerBeanList and is 0 when ListUtils reports it empty.
            return ListUtils.isEmpty(passengerBeanList) ? 0 : passengerBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only a missing one is inflated, so every field
            // must be set again for each position.
            if (convertView == null) {
                convertView = inflater.inflate(net.garvitor.biqu.R.layout.view_ticket_add_contact_item, null);
            }
            PassengerBean bean = passengerBeanList.get(position);
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_ticket_contact_name);
            TextView phoneTv = (TextView) convertView.findViewById(R.id.tv_ticket_contact_phone);
            nameTv.setText(bean.getName());
            phoneTv.setText(bean.getPhone());
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics session tracking; this call is paired with the one in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
