/*
 * Shows one hotel's details and its rooms, and lets the user open a room price in a popup and book
 * it. onCreate reads the search history and search number from the intent, binds the views
 * (including a popup reused for every room), wires the listeners, and then asks the presenter to
 * load the details. The contract callbacks showHotelInfo, showEmptyView, showTipsDialog and
 * navigateToHome fill or replace the screen. Tapping a price row in the expandable room list fills
 * the popup from hotelInfo, and its confirm button stores that price's number on searchHistory
 * before handing it to the presenter's submitBooking. hotelInfo is only assigned in showHotelInfo,
 * so the room clicks and the brief screen read whatever that call last stored.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.bean.hotel.Photo;
import net.garvitor.biqu.common.listener.OnChildItemClickListener;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.common.views.ExpandListView;
import net.garvitor.biqu.common.views.CardTypePopup;
import net.garvitor.biqu.common.views.dialog.TipsDialog;
import net.garvitor.biqu.common.views.banner.ConvenientBanner;
import net.garvitor.biqu.common.views.banner.holder.HolderCreator;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.adapter.HotelRoomAdapter;
import net.garvitor.biqu.hotel.adapter.RoomBannerHolder;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.RoomPrices;
import net.garvitor.biqu.hotel.bean.Rooms;
import net.garvitor.biqu.hotel.mvp.contract.HotelDetailContract;
import net.garvitor.biqu.hotel.mvp.presenter.HotelDetailPresenter;

/**
 * MVP view for the hotel detail contract; the base class's presenter is cast to
 * HotelDetailContract.Presenter whenever loading or booking is requested.
 */
public class HotelDetailActivity extends MvpBaseActivity implements HotelDetailContract.View {

    /**
     * Intent extra key for the search number that onCreate reads and passes to loadDetail.
     */
    public static final String HOTEL_SEARCH_NO_KEY = "hotel_search_no";
    /**
     * Extra key under which hotelInfo is passed to BriefActivity from both the brief container and
     * the hotel icon.
     */
    public static final String HOTEL_INFO_KEY = "hotel_info";
    private TextView startDate, endDate, dateText, measureNum, floorNum, roomTypeText, breakfastText,
            availableNum, internetText, sureButton, roomName, cancelRule, lookLoc, hotelName, hotelStar,
            hotelPhone, hotelLoc;
    /**
     * Display width in pixels, read at the end of bindViews and given to every RoomBannerHolder
     * the popup banner creates.
     */
    private int screenWidth;
    /**
     * Comes from the intent. It is handed to the room adapter, supplies nights, rooms and city,
     * and gets the chosen price code written into it just before booking.
     */
    private HotelSearchHistory searchHistory;
    private HotelInfo hotelInfo;
    private String hotelSearchNo;
    private ExpandListView roomList;
    private ConvenientBanner roomBanner;
    private ImageView hotelIcon, closeRoom;
    private CardTypePopup roomDialog;
    private LinearLayout sureContainer, briefContainer, phoneContainer, positionContainer, delContainer;
    private TipsDialog tipsDialog;
    private RelativeLayout emptyLayout;
    private HotelRoomAdapter roomAdapter;
    /**
     * Label and background of the confirm button as inflated, so a room marked sold out does not
     * leave its state on the shared button for the next room shown.
     */
    private CharSequence sureText;
    private Drawable sureBackground;

    /**
     * Hands the base class a new presenter built by createPresenter.
     */
    @Override
    protected BasePresenter addLeftView() {
        return createPresenter();
    }

    protected HotelDetailContract.Presenter createPresenter() {
        return new HotelDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detal);
        setTitleText("酒店详情");
        // The same "hotel_search_history" key is used again in navigateToHome. searchHistory must
        // be read before bindViews, because the room adapter is built with it there.
        searchHistory = getIntent().getParcelableExtra("hotel_search_history");
        hotelSearchNo = getIntent().getStringExtra(HOTEL_SEARCH_NO_KEY);
        // Order matters: bindViews creates the popup and views that setListeners attaches to, and
        // loadDetail comes last so its callbacks find every view bound.
        bindViews();
        setListeners();
        ((HotelDetailContract.Presenter) presenter).loadDetail(searchHistory, hotelSearchNo);

    }


    private void setListeners() {
        // A touch anywhere in the popup content outside sureContainer counts as a tap outside the
        // card. dismissedByTouch is set before dismiss, and returning false leaves the event
        // unconsumed.
        roomDialog.getContentView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击内容区域外时关闭弹窗
                if (!DisplayUtils.isTouchInside(event.getRawX(), event.getRawY(), sureContainer)) {
                    roomDialog.dismissedByTouch = true;
                    roomDialog.dismiss();
                }
                return false;
            }
        });
        phoneContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // ACTION_DIAL opens the dialer without placing the call. When the text lists
                // several numbers separated by "/", only the first, trimmed, is dialed: "0571-1234
                // / 0571-5678" gives "tel:0571-1234". Empty text gives plain "tel:".
                Intent phone = new Intent(Intent.ACTION_DIAL);
                String tel = hotelPhone.getText().toString();
                if (!CommonUtils.isEmpty(tel)) {
                    if (tel.contains("/")) {
                        tel = tel.split("/")[0].trim();
                    } else {
                        tel = hotelPhone.getText().toString();
                    }

                }
                phone.setData(Uri.parse("tel:" + tel));
                startActivity(phone);
            }
        });
        briefContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same action as the hotel icon below. hotelInfo is still null here if the details
                // have not arrived.
                PageTracker.trackEvent(HotelDetailActivity.this, new PageTracker.TrackEvent("ac104"));
                Intent intent = new Intent(HotelDetailActivity.this, BriefActivity.class);
                intent.putExtra(HOTEL_INFO_KEY, hotelInfo);
                startActivity(intent);
            }
        });
        closeRoom.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The guard keeps the close icon from dismissing a popup that is not showing.
                if (roomDialog.isShowing()) {
                    roomDialog.dismiss();
                }
            }
        });

        hotelIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PageTracker.trackEvent(HotelDetailActivity.this, new PageTracker.TrackEvent("ac104"));
                Intent intent = new Intent(HotelDetailActivity.this, BriefActivity.class);
                intent.putExtra(HOTEL_INFO_KEY, hotelInfo);
                startActivity(intent);
            }
        });

    }

    private void bindViews() {
        hotelName = (TextView) findViewById(R.id.hotel_name);
        hotelStar = (TextView) findViewById(R.id.hotel_star);
        hotelPhone = (TextView) findViewById(R.id.hotel_phone);
        hotelLoc = (TextView) findViewById(R.id.hotel_loc);
        briefContainer = (LinearLayout) findViewById(R.id.brief_container);
        phoneContainer = (LinearLayout) findViewById(R.id.hotel_phone_container);
        positionContainer = (LinearLayout) findViewById(R.id.hotel_position_container);

        hotelIcon = (ImageView) findViewById(R.id.hotel_icon);
        lookLoc = (TextView) findViewById(R.id.hotel_look_loc);
        roomList = (ExpandListView) findViewById(R.id.hotel_exlist);
        startDate = (TextView) findViewById(R.id.hotel_start_date);
        endDate = (TextView) findViewById(R.id.hotel_date_end);
        dateText = (TextView) findViewById(R.id.hotel_date);

        // The empty layout starts hidden and the detail container visible; showEmptyView swaps the
        // two on error.
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_view_flight_search_empty);
        emptyLayout.setVisibility(View.GONE);
        delContainer = (LinearLayout) findViewById(R.id.hotel_del_container);
        delContainer.setVisibility(View.VISIBLE);
        // The adapter gets searchHistory now and hotelInfo later in showHotelInfo. The list
        // expands over 500 ms with deceleration and opens the first group by default. Any group
        // may open and a tap closes an open one, but they are not all opened together.
        roomAdapter = new HotelRoomAdapter(this, searchHistory);
        roomList.setAdapter(roomAdapter);
        roomList.setExpandDuration(500);
        roomList.setExpandInterpolator(new DecelerateInterpolator());
        roomList.setStatusArrowViewId(R.id.hotel_up);
        roomList.setDivider(getResources().getDrawable(R.color.color_dcdcdd));
        roomList.setDividerHeight(1);
        roomList.setHeaderDividersEnabled(true);
        roomList.setDefaultOpenItemPosition(0);
        roomList.setFooterDividersEnabled(false);
        roomList.setAllItemCanOpen(true);
        roomList.setCanClickClose(true);
        roomList.setOpenAllItem(false);
        roomList.setOnChildItemClickListener(new RoomItemClickListener());
        roomAdapter.notifyDataSetChanged();

        //弹出窗口
        roomDialog = new CardTypePopup(this, R.layout.hotel_detail_sure_layout);
        sureContainer = (LinearLayout) roomDialog.getContentView().findViewById(R.id.sure_container);
        roomName = (TextView) roomDialog.getContentView().findViewById(R.id.room_name);
        cancelRule = (TextView) roomDialog.getContentView().findViewById(R.id.no_cancel);
        closeRoom = (ImageView) roomDialog.getContentView().findViewById(R.id.close_room);
        roomBanner = (ConvenientBanner) roomDialog.getContentView().findViewById(R.id.room_banner_icon);
        measureNum = (TextView) roomDialog.getContentView().findViewById(R.id.measure_num);
        floorNum = (TextView) roomDialog.getContentView().findViewById(R.id.floor_num);
        roomTypeText = (TextView) roomDialog.getContentView().findViewById(R.id.room_type);
        internetText = (TextView) roomDialog.getContentView().findViewById(R.id.wife);
        sureButton = (TextView) roomDialog.getContentView().findViewById(R.id.sure_ok);
        // Captured before any room can mark the button sold out.
        sureText = sureButton.getText();
        sureBackground = sureButton.getBackground();
        breakfastText = (TextView) roomDialog.getContentView().findViewById(R.id.breakfast);
        availableNum = (TextView) roomDialog.getContentView().findViewById(R.id.num_available);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();


    }

    /**
     * Page name used by PageTracker and sent with each booking request.
     */
    @Override
    public String getPageName() {
        return "jdxq";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PageTracker.onResume here is paired with PageTracker.onPause in onPause.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void showHotelInfo(final HotelInfo hotelInfo) {
        // Kept for later room clicks, the brief screen and booking lookups.
        this.hotelInfo = hotelInfo;
        hotelName.setText(hotelInfo.getName());
        hotelStar.setText(CommonUtils.formatStar(hotelInfo.getStar()));
        // The phone is set only when it is non-blank after trimming; otherwise the text view keeps
        // its layout text.
        if (!CommonUtils.isEmpty(hotelInfo.getTel().trim())) {
            hotelPhone.setText(hotelInfo.getTel().trim());
        }
        hotelLoc.setText(hotelInfo.getAddr());
        // Picasso loads a remote front image fitted to the icon, showing the error drawable both
        // while loading and on failure. With no image URL, a local drawable is used instead.
        if (!CommonUtils.isEmpty(hotelInfo.getFrontImage())) {
            Uri uri = Uri.parse(hotelInfo.getFrontImage());
            Picasso.with(getContext()).load(uri).fit().placeholder(R.drawable.hotel_produce_icon_error)
                    .error(R.drawable.hotel_produce_icon_error).into(hotelIcon);
        } else {
            Picasso.with(getContext()).load(R.drawable.noicon_del).fit().into(hotelIcon);
        }
        // Check-in and check-out arrive as yyyy-MM-dd and are reformatted to a month-day pattern,
        // then given check-in and check-out suffixes.
        String start = DateUtils.formatDate(hotelInfo.getCheckin(), "yyyy-MM-dd", "MM月dd日");
        String end = DateUtils.formatDate(hotelInfo.getCheckout(), "yyyy-MM-dd", "MM月dd日");
        startDate.setText(start + "入住");
        endDate.setText(end + "离店");
        // Nights and room count come from searchHistory, not from hotelInfo.
        dateText.setText(searchHistory.getHotelDay() + "晚" + searchHistory.getHotelRooms() + "间");

        roomAdapter.setHotelInfo(hotelInfo);
        roomAdapter.notifyDataSetChanged();
        // Set here rather than in setListeners, because both listeners need the loaded hotelInfo.
        lookLoc.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLocation(hotelInfo);
            }
        });
        positionContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showLocation(hotelInfo);
            }
        });
    }

    @Override
    public void showEmptyView(String errorMsg) {
        // The empty layout replaces the details. The image is picked by matching the message
        // against the net_suck and server_suck strings, and any other message keeps the layout's
        // default image.
        emptyLayout.setVisibility(View.VISIBLE);
        delContainer.setVisibility(View.GONE);
        TextView tv = (TextView) emptyLayout.findViewById(R.id.date_is_null);
        ImageView iv = (ImageView) emptyLayout.findViewById(R.id.iv_search_flight_empty);
        tv.setText(errorMsg);
        if (errorMsg.equals(getContext().getResources().getString(R.string.net_suck))) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.empty_net_suck));
        } else if (errorMsg.equals(getContext().getResources().getString(R.string.server_suck))) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.empty_server_suck));
        }
    }

    @Override
    public void showTipsDialog(String errorMsg) {
        // Created once, 5/6 of the screen width with division first (1080 px gives 1080/6*5 =
        // 900). Text and buttons are reset on every call, and the dialog cannot be cancelled, so
        // only the confirm button closes it.
        if (null == tipsDialog) {
            tipsDialog = new TipsDialog(HotelDetailActivity.this, DisplayUtils.getScreenSize(HotelDetailActivity.this).x / 6 * 5, R.layout.dialog_tips_mid, Gravity.CENTER, 0);
        }
        ((TextView) tipsDialog.findViewById(R.id.tvId)).setText(errorMsg);
        Button confirm = (Button) tipsDialog.findViewById(R.id.btnConfirm);
        confirm.setText("确定");
        Button cancle = (Button) tipsDialog.findViewById(R.id.btnCancle);
        cancle.setVisibility(View.GONE);
        tipsDialog.setCancelable(false);
        confirm.setBackgroundResource(R.drawable.dialog_tips_btnchange);
        confirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    @Override
    public void navigateToHome(HotelSearchHistory searchHistory) {
        // Returns to HotelHomeActivity with the given history and both flags false. finish removes
        // this screen from the back stack.
        Intent intent = new Intent(getContext(), HotelHomeActivity.class);
        intent.putExtra("hotel_search_history", searchHistory);
        intent.putExtra("hotel_search_firest", false);
        intent.putExtra("KEY_IS_FORM_CHANGE_TICKET", false);
        startActivity(intent);
        this.finish();
    }

    /**
     * 获取地图位置
     */
    private void showLocation(HotelInfo hotelInfo) {

        // getLatlng is expected as "latitude,longitude". The parts are split on the comma and
        // parsed as doubles, and the city comes from the search destination.
        String name = hotelInfo.getName();
        String city = searchHistory.getToCity().getCity();
        String[] ss = hotelInfo.getLatlng().split(",");
        String latitude1 = ss[0];
        Double latitude = Double.parseDouble(ss[0]);
        Double longitude = Double.parseDouble(ss[1]);
        Intent intent = new Intent(this,
                MapActivity.class);
        intent.putExtra("KEY_DESTINATION_NAME", name);
        intent.putExtra("KEY_DESTINATION_CITY", city);
        intent.putExtra("KEY_DESTINATION_LATITUDE",
                latitude);
        intent.putExtra("KEY_DESTINATION_LONGITUDE",
                longitude);
        startActivity(intent);
    }

    /**
     * Booking is delegated to the presenter along with this page's name.
     */
    public void bookRoom(HotelSearchHistory searchHistory) {
        ((HotelDetailContract.Presenter) presenter).submitBooking(searchHistory, getPageName());
    }

    private class RoomItemClickListener implements OnChildItemClickListener {
        @Override
        public void onChildItemClick(View v, final int groupPosition, final int childPosition) {
            // groupPosition indexes hotelInfo's rooms and childPosition indexes that room's
            // prices, so the list's groups and children must follow the same order.
            Rooms rooms = hotelInfo.getRooms().get(groupPosition);

            roomName.setText(rooms.getName());

            List<Photo.Images> photos = rooms.getPhotos().getImages();
            // With no photos, a placeholder background is shown instead of banner pages, and an
            // earlier room's pages go.
            if (CommonUtils.isEmpty(photos)) {
                roomBanner.setBackgroundResource(R.drawable.noicon_banner);
                roomBanner.setPages(null, null);
            } else {
                roomBanner.setPages(new HolderCreator() {
                    @Override
                    public Object createHolder() {
                        return newHolder();
                    }

                    public RoomBannerHolder newHolder() {
                        RoomBannerHolder holder = new RoomBannerHolder();
                        holder.setScreenWidth(screenWidth);
                        return holder;
                    }
                }, photos).setPageIndicator(new int[]{R.drawable.shape_point_banner, R.drawable.shape_point_light});
            }

            // A unit is added only when missing: floor "5" shows "5层" and area "25㎡" stays as it
            // is. When empty, the text view is not touched.
            if (!CommonUtils.isEmpty(rooms.getFloor())) {
                if (rooms.getFloor().contains("层")) {
                    floorNum.setText(rooms.getFloor());
                } else {
                    floorNum.setText(rooms.getFloor() + "层");
                }
            }

            if (!CommonUtils.isEmpty(rooms.getUseableArea())) {
                if (rooms.getUseableArea().contains("㎡")) {
                    measureNum.setText(rooms.getUseableArea());
                } else {
                    measureNum.setText(rooms.getUseableArea() + "㎡");
                }
            }

            roomTypeText.setText(rooms.getRoomTypeName());
            cancelRule.setText(rooms.getPrices().get(childPosition).getCancelRule());
            breakfastText.setText(rooms.getPrices().get(childPosition).getBreakfast());
            // Internet code: "1" means wireless WIFI, "2" wired broadband and "3" both. Empty, "0"
            // or any other value shows "无" (none).
            String internet = "无";
            String wife = rooms.getInternet();
            if (CommonUtils.isEmpty(wife)) {
                internet = "无";
            } else if ("0".equals(wife)) {
                internet = "无";
            } else if ("1".equals(wife)) {
                internet = "无线WIFI";
            } else if ("2".equals(wife)) {
                internet = "有线宽带";
            } else if ("3".equals(wife)) {
                internet = "无线WIFI和有线宽带";
            }
            // A non-zero max-adult count shows as "N人"; otherwise the default "2人" is shown.
            if (!CommonUtils.isEmpty(rooms.getMaxAdt()) && (0 != rooms.getMaxAdt())) {
                availableNum.setText(rooms.getMaxAdt() + "人");
            } else {
                availableNum.setText("2人");
            }
            internetText.setText(internet.trim());
            roomDialog.show();
            // The popup views are shared by every room, so the button is enabled and restored before
            // the sold-out check. A price with num 0 then disables it.
            sureButton.setEnabled(true);
            sureButton.setText(sureText);
            sureButton.setBackgroundDrawable(sureBackground);
            if (rooms.getPrices().get(childPosition).getNum() == 0) {
                sureButton.setBackgroundResource(R.drawable.box_change_default);
                sureButton.setEnabled(false);
                sureButton.setText("已售罄");
            }
            // Replaced on every click so it captures the current group and child. It looks up the
            // price again from hotelInfo, writes its number as priceCode into searchHistory's
            // hotel info, and then books and records the event.
            sureButton.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    roomDialog.dismiss();
                    RoomPrices room = hotelInfo.getRooms().get(groupPosition).getPrices().get(childPosition);
                    searchHistory.getHotelInfo().setPriceCode(room.getNo());
                    bookRoom(searchHistory);
                    PageTracker.trackEvent(HotelDetailActivity.this, new PageTracker.TrackEvent("ac91"));

                }
            });

        }
    }

}
