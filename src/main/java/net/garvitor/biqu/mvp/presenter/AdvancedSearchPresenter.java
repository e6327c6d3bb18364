/*
 * Drives a flight search results screen. fetchSearchData posts the search held in searchHistory to
 * one of two endpoints, chosen by the international flag. It caches the reply as flights
 * (international tickets) or flightsV2 (domestic ticket packages). showSelector then filters these
 * into tickets or ticketPackages using the view's filter panel, and reapplies the saved time and
 * fare orderings. Each sort ends with an analytics event built from the same search and filter
 * state. showFlightDetail or showFlightDetailV2 must run first, because they set searchHistory and
 * the international flag that the other methods read.
 */
package net.garvitor.biqu.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import cn.jiajixin.nuwa.Hack;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.bean.Flights;
import net.garvitor.biqu.bean.FlightsV2;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.response.DoAdvancedSearchInternatResponse;
import net.garvitor.biqu.http.response.DoAdvancedSearchResponse;
import net.garvitor.biqu.http.response.GetPriceCalendarResponse;
import net.garvitor.biqu.mvp.views.FlightSearchView;
import net.garvitor.biqu.util.AnalyticsEvents;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;
import net.garvitor.biqu.views.FlightDatepickerParams;
import net.garvitor.biqu.views.FlightFilterView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Advanced search
 */
public class AdvancedSearchPresenter extends BasePresenter<FlightSearchView> implements FlightSearchPresenter{

    /**
     * Last international result. Returned again without a request when fetchSearchData runs with
     * isRefresh false. The search callback writes it directly through package access.
     */
    Flights flights;
    /**
     * Last domestic result, the source list that showSelectorOption filters.
     */
    FlightsV2 flightsV2;
    /**
     * Filtered and sorted subset of flights.getTickets(). It is null until the first reply or
     * filter pass, and hideSelector refills it in place.
     */
    List<Ticket> tickets;
    /**
     * Filtered and sorted subset of flightsV2's packages. showSelector clears or creates it before
     * each domestic filter pass.
     */
    List<TicketPackage> ticketPackages;
    /**
     * Sent as the cabin parameter only for international searches; domestic searches ask for all
     * three classes.
     */
    private String cabin = "ECONOMY";//"ECONOMY" 经济 "BUSINESS" 商务，"FIRST" 头等

    //是否采用默认排序
    boolean defaultSort = true;

    //保存上次的搜索类型，true为国际，false为国内
    private boolean international = false;

    //保存是否是直达
    private boolean directOnly;

    //是否仅显示中转
    private boolean transitOnly = false;

    //是否是第一次进行查询
    public static boolean firstLoad = true;

    /**
     * Scratch map. It is cleared and refilled from the panel on every dismissSelector or
     * hideSelectorOption call, so no key from an earlier call survives.
     */
    private Map<String, String> filterParams = new HashMap<String, String>();

    //一些过滤条件
    Map<String, String> extraParams = new HashMap<String, String>();

    /**
     * Set only by showFlightDetail and showFlightDetailV2. fetchSearchData, showMessage,
     * showSelector, showPickerWithFlag and the restore methods all dereference it.
     */
    private SearchHistoryBean searchHistory;

    /**
     * The argument only seeds the international flag; both showFlightDetail methods overwrite it.
     */
    public AdvancedSearchPresenter(boolean defaultPackage){
        this.international = defaultPackage;
        Class<Hack> hack = Hack.class;
    }
    @Override
    public void showFlightDetail(boolean isRefresh,String cabins,Flights result) {
        // A non-null result passed here becomes the cache, so fetchSearchData(false) displays it
        // without a network call.
        this.flights = result;
        this.cabin = cabins;
        this.searchHistory = getView().getSearchHistory();
        international = true;
        fetchSearchData(isRefresh);
    }
    @Override
    public void showFlightDetailV2(boolean isRefresh,FlightsV2 result) {
        // The cabin field is left untouched because domestic searches do not send it.
        this.flightsV2 = result;
        this.searchHistory = getView().getSearchHistory();
        international = false;
        fetchSearchData(isRefresh);
    }

    /**
     * 触发数据调用接口
     * @param isRefresh  是否强制刷新
     */
    private void fetchSearchData(boolean isRefresh) {
        // Cache path: with no forced refresh and a cached result of the current kind, no loading
        // indicator is shown and no request is made.
        if (isRefresh == false) {
            if (international && flights != null) {
                //有Flights数据就直接返回
                Log.i("initDataSource", "load cach data from flights ");
                showFlights(flights);
                return;
            }
            if (!international && flightsV2 != null) {
                //有FlightsV2数据就直接返回
                Log.i("initDataSource", "load cach data from flightsV2 ");
                showFlightsV2(flightsV2);
                return;
            }
        }
        getView().showLoading("数据加载中...");
        EncryptedParams params = new EncryptedParams();
        params.addParam("onlyPackage",String.valueOf(true));
        // On the return leg origin and destination are swapped and the end date becomes the
        // departure date. For a search from A to B, the return leg sends o3Code=B, d3Code=A and
        // odate=end time.
        if (searchHistory.isCurrentTypeRetrun()) {
            params.addParam("o3Code", searchHistory.getToCity().getCode());
            params.addParam("d3Code", searchHistory.getFromCity().getCode());
            params.addParam("odate", searchHistory.getEndTime());
        } else {
            params.addParam("o3Code", searchHistory.getFromCity().getCode());
            params.addParam("d3Code", searchHistory.getToCity().getCode());
            params.addParam("odate", searchHistory.getStartTime());
        }
        // Only an international search whose history type is 1 sends rdate, the end time.
        if (searchHistory.getType() == 1 && international) {
            params.addParam("rdate", searchHistory.getEndTime());
        }
        // The two values are compared as strings. That ordering matches chronological order only
        // when both use the same zero-padded format.
        String retrunTime = searchHistory.getEndTime();
        String departureTime = searchHistory.getArrivalDate();
        // When the end time sorts before the arrival date, no request is sent; the loading
        // indicator is hidden, the form is reset and a toast is shown. If either value is empty,
        // the check is skipped.
        if(!TextUtils.isEmpty(retrunTime)&&!TextUtils.isEmpty(departureTime)&&retrunTime.compareTo(departureTime)<0){
            getView().hideLoading();
            getView().resetForm();
            getView().showToast("返程时间设定过早，请重新设定返程日期");
        }else {

            // Applies on a type-1 return leg whose start and end days are equal and whose arrival
            // time is known. It bounds departures from that arrival time to the end of the day; an
            // arrival time of 15:30 gives "15:30-23:59".
            if(searchHistory.isCurrentTypeRetrun()&&searchHistory.getType() == 1&&searchHistory.getStartTime().equals(searchHistory.getEndTime())&&!BiquUtils.isEmpty(searchHistory.getArrivalTime())) {
                params.addParam("departureTime", searchHistory.getArrivalTime() + "-23:59");
            }
            params.addParam("adtNum", String.valueOf(searchHistory.getAdultCount()));
            params.addParam("cnnNum", String.valueOf(searchHistory.getChildrenCount()));
            params.addParam("isInternat", String.valueOf(international));
            // International searches use the cabin chosen in showFlightDetail; domestic searches
            // request every class in one call.
            if (international)
                params.addParam("cabin", cabin);
            else
                params.addParam("cabin", "ECONOMY,BUSINESS,FIRST");
            // Airline, time, direct and airport parameters are sent blank or 0. Narrowing by these
            // happens locally in hideSelector and showSelectorOption.
            params.addParam("airline", "");
            params.addParam("departureTime", "");
            params.addParam("direct", "0");
            params.addParam("oAirport", "");
            params.addParam("dAirport", "");
            // Both callbacks hold this presenter and write the parsed result back into its fields
            // before display.
            if (international) {
                ApiClient.getInstance().postRawPath("/1.0.9/biqu/advancedsearch", params, new InternatSearchCallback(this,DoAdvancedSearchInternatResponse.class));
            } else {
                ApiClient.getInstance().postRawPath("/1.0.9/biqu/advancedsearch2", params, new AdvancedSearchCallback(this,DoAdvancedSearchResponse.class ));
            }
        }
    }

    /**
     * Requests the price calendar for a three-day window around targetDate: the previous day, that
     * day and the next day. The route direction follows the same return-leg swap as
     * fetchSearchData.
     */
    @Override
    public void showMessage(String targetDate) {
        Long currentTimeMillis = System.currentTimeMillis();
        EncryptedParams params = new EncryptedParams();
        // On the return leg origin and destination are swapped, as in fetchSearchData.
        if (searchHistory.isCurrentTypeRetrun()) {
            params.addParam("o3Code", searchHistory.getToCity().getCode());
            params.addParam("d3Code", searchHistory.getFromCity().getCode());
        } else {
            params.addParam("o3Code", searchHistory.getFromCity().getCode());
            params.addParam("d3Code", searchHistory.getToCity().getCode());
        }
        params.addParam("isInternat", String.valueOf(international));
        // If targetDate cannot be parsed, start and end are left out and the request is still
        // sent.
        try {
            params.addParam("start", BiquUtils.getPreviousDay(targetDate));
            params.addParam("end", BiquUtils.getNextDay(targetDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        ApiClient.getInstance().getPriceCalendar(params, new PriceCalendarCallback(this,GetPriceCalendarResponse.class));
    }

    //判断当前状况，相应筛选条件显示隐藏
    @Override
    public void showSelector(FlightFilterView passengerPanel) {
        // International branch. hideSelector rebuilds tickets, and then each saved ordering is
        // re-sorted: time first, price last. Collections.sort is stable, so with both set the list
        // ends ordered by the price comparator, and time order only breaks ties.
        if(international){//国际线
            hideSelector(getView().getPassengerPanel());
            if(!BiquUtils.isEmpty(getView().getSearchPanel().getTimeOrder())) {
                hidePicker(getView().getSearchPanel().getTimeOrder(), getView().getPassengerPanel());
            }
            if(!BiquUtils.isEmpty(getView().getSearchPanel().getPriceOrder())) {
                showPicker(getView().getSearchPanel().getPriceOrder(), getView().getPassengerPanel());
            }
        }else{//国内线
            // The same list object is kept and emptied, because showSelectorOption only appends to
            // it.
            if (ticketPackages != null) ticketPackages.clear();
            else ticketPackages = new ArrayList();
            // Applies on the first load of a return leg. All packages are taken unfiltered and the
            // filter indicator is switched off. firstLoad is static, so the state is shared by
            // every presenter instance until showFlightsV2 clears it.
            if(searchHistory.isCurrentTypeRetrun()&&firstLoad) {//如果是第一次查询,所有的显示都打开，设为默认值
                ticketPackages.addAll(flightsV2.getTicketPackages());
                getView().getSearchPanel().setFilterActive(false);
                getView().getSearchPanel().setSelection(getView().getSearchPanel().getSelection());
                if (!BiquUtils.isEmpty(getView().getSearchPanel().getTimeOrder())) {
                    hidePicker(getView().getSearchPanel().getTimeOrder(), getView().getPassengerPanel());
                }
                if (!BiquUtils.isEmpty(getView().getSearchPanel().getPriceOrder())) {
                    showPicker(getView().getSearchPanel().getPriceOrder(), getView().getPassengerPanel());
                }
            }else  {
                // Otherwise packages pass through the panel filters. checkDirectOnly also
                // refreshes the directOnly field as a side effect.
                showSelectorOption(getView().getPassengerPanel(),checkDirectOnly());
                if(!BiquUtils.isEmpty(getView().getSearchPanel().getTimeOrder())) {
                    hidePicker(getView().getSearchPanel().getTimeOrder(), getView().getPassengerPanel());
                }
                if(!BiquUtils.isEmpty(getView().getSearchPanel().getPriceOrder())) {
                    showPicker(getView().getSearchPanel().getPriceOrder(), getView().getPassengerPanel());
                }
            }
        }

    }

    /**
     * 检查是否只显示直飞
     */
    final boolean checkDirectOnly(){
        // Any filtration value other than "1", including null, counts as not direct-only. The
        // result is kept in directOnly and also returned.
        if("1".equals(getView().getPassengerPanel().getFiltration())){
            directOnly = true;
        }else {
            directOnly = false;
        }
        return directOnly;
    }

    private boolean checkTransitOnly() {
        if ("1".equals(getView().getPassengerPanel().getFlyTo()))
            transitOnly = true;
        else
            transitOnly = false;
        return transitOnly;
    }
    /**
     * 按筛选条件过滤机票
     * @param passengerPanel
     */
    @Override
    public void hideSelector(FlightFilterView passengerPanel) {
        // Rebuilds tickets from the full flights.getTickets() list each time, so earlier filters
        // never compound. This method expects flights to be non-null.
        if (tickets != null) tickets.clear();
        else tickets = new ArrayList();

        //筛选框筛选条件
        String isFlyTo = passengerPanel.getFlyTo();
        String timeSel = passengerPanel.getTimeSelection();
        String companySel = passengerPanel.getCompanySelection();
        String oAirSel = passengerPanel.getDepartureAirportSelection();
        String dAirSel = passengerPanel.getArrivalAirportSelection();

        // The toolbar shows an active filter as soon as any one criterion is set.
        if(isFlyTo.equals("0")&&BiquUtils.isEmpty(timeSel)&&BiquUtils.isEmpty(companySel)&&BiquUtils.isEmpty(oAirSel)&&BiquUtils.isEmpty(dAirSel)) {
            getView().getSearchPanel().setFilterActive(false);
        }else{
            getView().getSearchPanel().setFilterActive(true);
        }

        // "".split(",") yields a single empty string, not an empty array. That is why the time and
        // airline checks below also test times[0].length(); the airport arrays are simply left
        // null when empty.
        String[] times =timeSel.split(",");
        String[] companys =companySel.split(",");
        String[] oAirs =null;
        if(!BiquUtils.isEmpty(oAirSel)){
            oAirs =oAirSel.split(",");
        }
        String[] dAirs =null;
        if(!BiquUtils.isEmpty(dAirSel)){
            dAirs =dAirSel.split(",");
        }

        boolean isAdd = false;
        // A ticket must pass every active criterion, but matching any one value within a criterion
        // is enough. For example, with an airline selection of "X,Y", a ticket whose airline is Y
        // passes that test.
        for (Ticket it : flights.getTickets()) {
            isAdd = false;
            // With flyTo set to "1", tickets whose isFly() is false are dropped before any other
            // test.
            if (!BiquUtils.isEmpty(isFlyTo)&&"1".equals(isFlyTo)&&!it.isFly()) {
                isAdd = false;
                continue;
            }else isAdd = true;

            //时间段过滤
            if (times != null && times.length > 0&&times[0].length()>0) {
                isAdd = false;
                for (String str : times) {
                    // Only the first route's departure time is checked, so each ticket needs at
                    // least one route.
                    if (DateUtils.isInTimePeriod(str, it.getRoutes().get(0).getDepartureTime())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //航空公司过滤
            if (companys != null && companys.length > 0&&companys[0].length()>0) {
                isAdd = false;
                for (String str : companys) {
                    if (str.equals(it.getAirLine())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //出发机场过滤
            if (oAirs != null && oAirs.length > 0) {
                isAdd = false;
                for (String str : oAirs) {
                    // The airport tests also look only at the first route, its departure here and
                    // its arrival below.
                    if (str.equals(it.getRoutes().get(0).getDeparture())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //到达机场过滤
            if (dAirs != null && dAirs.length > 0) {
                isAdd = false;
                for (String str : dAirs) {
                    if (str.equals(it.getRoutes().get(0).getArrival())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }
            if (isAdd) {
                tickets.add(it);
            }
        }



        getView().getSearchPanel().setSelection(getView().getSearchPanel().getSelection());
        // An empty result resets the form rather than leaving a blank list.
        if (BiquUtils.isEmpty(tickets)) {
            getView().resetForm();
        }
    }


    /**
     * 按筛选条件过滤机票包
     * @param passengerPanel
     */
    @Override
    public void showSelectorOption(FlightFilterView passengerPanel,boolean isFinish) {
        //筛选框筛选条件
        String isFlyTo = passengerPanel.getFlyTo();
        String isFiltration = passengerPanel.getFiltration();
        String timeSel = passengerPanel.getTimeSelection();
        String companySel = passengerPanel.getCompanySelection();
        String oAirSel = passengerPanel.getDepartureAirportSelection();
        String dAirSel = passengerPanel.getArrivalAirportSelection();

        // The filter indicator also accounts for the filtration (cabin availability) switch, which
        // the international filter does not have.
        if(isFiltration.equals("0")&&isFlyTo.equals("0")&&BiquUtils.isEmpty(timeSel)&&BiquUtils.isEmpty(companySel)&&BiquUtils.isEmpty(oAirSel)&&BiquUtils.isEmpty(dAirSel)) {
            getView().getSearchPanel().setFilterActive(false);
        }else{
            getView().getSearchPanel().setFilterActive(true);
        }

        String[] times =timeSel.split(",");
        String[] companys =companySel.split(",");
        String[] oAirs =null;
        if(!BiquUtils.isEmpty(oAirSel)){
            oAirs =oAirSel.split(",");
        }
        String[] dAirs =null;
        if(!BiquUtils.isEmpty(dAirSel)){
            dAirs =dAirSel.split(",");
        }

        boolean isAdd = false;
        // Matching packages are appended to ticketPackages without clearing it first. The caller
        // must clear it, as showSelector does, or earlier matches would repeat. Because && binds
        // tighter than ||, the skip below fires on either of two independent rules: direct-only
        // excludes transit or any nonzero stop count, and filtration excludes packages without a
        // minimum-price cabin level.
        for (TicketPackage it : flightsV2.getTicketPackages()) {
            //跳过中转或经停的机票，以及设置了过滤时没有该舱位价格的机票
            if (!BiquUtils.isEmpty(isFlyTo)&&"1".equals(isFlyTo)&&(it.isTransit()||!"0".equals(it.getStopTimes()))
                    ||!BiquUtils.isEmpty(isFiltration)&&"1".equals(isFiltration)&&BiquUtils.isEmpty(it.getMinPriceFBCabinLev())) {
                continue;
            }

            //时间段过滤
            if (times != null && times.length > 0&&times[0].length()>0) {
                isAdd = false;
                for (String str : times) {
                    if (DateUtils.isInTimePeriod(str, it.getDepartTime())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //航空公司过滤
            if (companys != null && companys.length > 0&&companys[0].length()>0) {
                isAdd = false;
                for (String str : companys) {
                    if (str.equals(it.getAirline())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //出发机场过滤
            if (oAirs != null && oAirs.length > 0) {
                isAdd = false;
                for (String str : oAirs) {
                    if (str.equals(it.getDepartAirport())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            //到达机场过滤
            if (dAirs != null && dAirs.length > 0) {
                isAdd = false;
                for (String str : dAirs) {
                    if (str.equals(it.getArrivalAirport())) {
                        isAdd = true;
                        break;
                    }
                }
                if (!isAdd) continue;
            }

            ticketPackages.add(it);
        }

        getView().getSearchPanel().setSelection(getView().getSearchPanel().getSelection());
        if (BiquUtils.isEmpty(ticketPackages)) {
            getView().resetForm();
        }
    }

    /**
     * The direction comes from the view's isOneWay(): false sorts ascending and saves price order
     * "1"; true uses the reverse comparator and saves "0". If the current list is still null, no
     * sort happens and the view is told a search is starting.
     */
    @Override
    public void showPicker(String value, FlightFilterView passengerPanel) {
        if(!getView().isOneWay()){//升序

            if(international){

                if (tickets != null) {
                    Collections.sort(tickets, new TicketFareComparator(this));
                    getView().clearResults();
                }else{
                    getView().onSearchStart();
                }
            }else{
                if (ticketPackages != null) {
                    Collections.sort(ticketPackages, new PackageFareComparator(this));
                    getView().showEmpty();
                }else{
                    getView().onSearchStart();
                }
            }

            //保存当前筛当结果
            getView().getSearchPanel().setPriceOrder("1");
        }else{//降序
            if(international){

                if (tickets != null) {
                    Collections.sort(tickets, new TicketFareReverseComparator(this));
                    getView().clearResults();
                }else{
                    getView().onSearchStart();
                }
            }else{
                if (ticketPackages != null) {
                    Collections.sort(ticketPackages, new PackageFareReverseComparator(this));
                    getView().showEmpty();
                }else{
                    getView().onSearchStart();
                }
            }

            //保存当前筛当结果
            getView().getSearchPanel().setPriceOrder("0");
        }
        /**
         * 统计事件
         */
        showPickerWithFlag(AnalyticsEvents.EVENT_FILTER, true,passengerPanel);
    }

    /**
     * The direction comes from the view's isInternational(). False saves time order "1", and true
     * saves "0" with the departure comparator. Null lists are handled as in showPicker.
     */
    @Override
    public void hidePicker(String value,FlightFilterView passengerPanel) {
        if(!getView().isInternational()) {//起飞时间 升序
            if(international){

                if (tickets != null) {
                    Collections.sort(tickets, new TicketNetFareComparator(this));
                    getView().clearResults();
                }else{
                    getView().onSearchStart();
                }
            }else{
                if (ticketPackages != null) {
                    Collections.sort(ticketPackages, new PackageNetFareComparator(this));
                    getView().showEmpty();
                }else{
                    getView().onSearchStart();
                }
            }

            //保存当前筛当结果
            getView().getSearchPanel().setTimeOrder("1");
        }else{//起飞时间 降序
            if(international){
                if (tickets != null) {
                    Collections.sort(tickets, new TicketDepartureComparator(this));
                    getView().clearResults();
                }else{
                    getView().onSearchStart();
                }
            }else{
                if (ticketPackages != null) {
                    Collections.sort(ticketPackages, new PackageDepartureComparator(this));
                    getView().showEmpty();
                }else{
                    getView().onSearchStart();
                }
            }

            //保存当前筛当结果
            getView().getSearchPanel().setTimeOrder("0");
        }
        /**
         * 统计事件
         */
        showPickerWithFlag(AnalyticsEvents.EVENT_FILTER, true,passengerPanel);
    }


    /**
     * Sends one analytics event under tag, with a JSON string under the key "data". The session id
     * is reset to the current time on every call, then read back as sid.
     */
    @Override
    public void showPickerWithFlag(String tag, boolean enable,FlightFilterView passengerPanel) {

        AnalyticsEvents.setChannel(String.valueOf(System.currentTimeMillis()));
        JSONObject json = new JSONObject();
        try {
            json.put("sid", AnalyticsEvents.getChannel());
            json.put("v", BiquUtils.getDeviceId());
            json.put("ts", String.valueOf(System.currentTimeMillis()));

            // For domestic return legs, cities and dates are reported swapped, matching the
            // request sent in fetchSearchData; international searches are always reported
            // outbound.
            if(international){
                json.put("departure", searchHistory.getFromCity().getCity());
                json.put("arrive", searchHistory.getToCity().getCity());
                json.put("departure_date", searchHistory.getStartTime());
                json.put("return_date", searchHistory.getEndTime());
            } else if (searchHistory.isCurrentTypeRetrun()){
                json.put("departure", searchHistory.getToCity().getCity());
                json.put("arrive", searchHistory.getFromCity().getCity());
                json.put("departure_date", searchHistory.getEndTime());
                json.put("return_date", searchHistory.getStartTime());
            } else {
                json.put("departure", searchHistory.getFromCity().getCity());
                json.put("arrive", searchHistory.getToCity().getCity());
                json.put("departure_date", searchHistory.getStartTime());
                json.put("return_date", searchHistory.getEndTime());
            }
            json.put("adt_num", String.valueOf(searchHistory.getAdultCount()));
            json.put("chn_num", String.valueOf(searchHistory.getChildrenCount()));
            if (international) {
                json.put("is_international", "Y");
            } else {
                json.put("is_international", "N");
            }
            // When enable is false, only the route, dates and passenger counts are reported.
            // Otherwise a saved order of "0" is reported as des, any other non-empty value as asc,
            // and an unset order as "".
            if(enable) {
                //筛选、排序事件
                if(!BiquUtils.isEmpty(getView().getSearchPanel().getPriceOrder())) {
                    if("0".equals(getView().getSearchPanel().getPriceOrder()))
                        json.put("price_order", "des");
                    else
                        json.put("price_order", "asc");
                } else {
                    json.put("price_order", "");
                }
                if(!BiquUtils.isEmpty(getView().getSearchPanel().getTimeOrder())) {
                    if("0".equals(getView().getSearchPanel().getTimeOrder()))
                        json.put("time_order", "des");
                    else
                        json.put("time_order", "asc");
                } else {
                    json.put("time_order", "");
                }
                if(passengerPanel!=null){
                    // cab_level is added only for the values ECONOMY and BUSINESS; any other value
                    // leaves the key absent.
                    String cab = passengerPanel.getFiltration();//舱位等级
                    if("ECONOMY".equals(cab))
                        json.put("cab_level", "Y");
                    else if("BUSINESS".equals(cab))
                        json.put("cab_level", "CF");

                    String fly = passengerPanel.getFlyTo();
                    if(fly.equals("0"))
                        json.put("is_fly", "");
                    else
                        json.put("is_fly", "Y");

                    json.put("time_period", passengerPanel.getTimeSelection());//起飞时间选择
                    json.put("airline", passengerPanel.getCompanySelection());//航空公司
                    json.put("departure_airport", passengerPanel.getDepartureAirportSelection());//出发机场
                    json.put("arrive_airport", passengerPanel.getArrivalAirportSelection());//到达机场
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event is sent even when no panel is passed, just without the filter fields.
        HashMap<String, String> detailMap = new HashMap<String, String>();
        detailMap.put("data", json.toString());
        AnalyticsEvents.onEventWithMap(getView().getContext(), tag, detailMap);
    }

    /**
     * Builds the date picker setup from a search history entry. The selectable range runs from
     * today, with dateType set to 365.
     */
    @Override
    public FlightDatepickerParams createHistoryView(boolean isSwap, SearchHistoryBean searchHistoryBean) {
        FlightDatepickerParams params = new FlightDatepickerParams();
        params.departureDate = DateUtils.getToday();
        params.dateType = 365;
        // A nonzero type sets both start and end dates. Type 0 sets only a start date, preferring
        // the end time when it parses so that a return leg being re-picked starts from its own
        // date.
        params.isSingleDay = (searchHistoryBean.getType() != 0);
        if (params.isSingleDay) {
            params.startDate = DateUtils.parseDay(searchHistoryBean.getStartTime());
            params.endDate = DateUtils.parseDay(searchHistoryBean.getEndTime());
        } else {
            //考虑在返程搜索到缺省的单程就当着新单程来重新选日期的情况
            if (!BiquUtils.isEmpty(DateUtils.parseDay(searchHistoryBean.getEndTime())))
                params.startDate = DateUtils.parseDay(searchHistoryBean.getEndTime());
            else
                params.startDate = DateUtils.parseDay(searchHistoryBean.getStartTime());
        }
        // The title shows the origin code; it is the destination city when isSwap is set or the
        // entry is on its return leg.
        if (isSwap) {
            params.title = searchHistoryBean.getToCity().getCode();
            params.subtitle = searchHistoryBean.getFromCity().getCode();
        } else if (searchHistoryBean.isCurrentTypeRetrun()){
            params.title = searchHistoryBean.getToCity().getCode();
            params.subtitle = searchHistoryBean.getFromCity().getCode();
        } else {
            params.title = searchHistoryBean.getFromCity().getCode();
            params.subtitle = searchHistoryBean.getToCity().getCode();
        }
        params.isRoundTrip = !searchHistoryBean.isCurrentTypeRetrun();

        // A route counts as international if either city is. Such routes hide the seat-count
        // display and are marked editable.
        boolean isInternat = searchHistoryBean.getFromCity().isInternat() ||
                searchHistoryBean.getToCity().isInternat();
        // 国际机票在选择时间时不展示余票数
        params.showTime = !isInternat && BiquUtils.checkNetwork(getView().getContext(), true);
        params.isEditable = isInternat;
        return params;
    }

    /**
     * A null response is ignored, and the loading indicator stays up. This relies on international
     * being true, because showSelector picks its branch from that flag and not from which method
     * was called.
     */
    @Override
    public void showFlights(Flights response) {
        if(response!=null) {
            flights = response;

            showSelector(getView().getPassengerPanel());
            if(tickets != null){
                getView().showFlights(flights,tickets);
            }
            getView().hideLoading();
        }
    }

    /**
     * The redis key from the reply is handed to the view's setDepartureCity.
     */
    @Override
    public void showFlightsV2(FlightsV2 response) {
        if(response!=null) {
            flightsV2 = response;
            getView().setDepartureCity(flightsV2.getRedisKey());

            showSelector(getView().getPassengerPanel());
            if(ticketPackages != null) {
                // On a first-load return leg all packages are shown with the direct-only flag
                // false, and firstLoad is cleared so later loads apply the panel filters.
                if (searchHistory.isCurrentTypeRetrun() && firstLoad) {//如果有缺省值，且为第一次进行查询时，在去程时所有的显示都打开，设为默认值
                    firstLoad = false;
                    getView().showTicketPackages(ticketPackages, flightsV2,false);
                } else {
                    getView().showTicketPackages(ticketPackages, flightsV2,checkDirectOnly());
                }
            }
            getView().hideLoading();
        }
    }

    //在筛选弹出时，将包裹中值取出，保存在Map中，然后恢复数据
    @Override
    public void dismissSelector(FlightFilterView passengerPanel) {
        // Reads the selections from the view's panel, not from the passengerPanel argument. It
        // then hands them back with the cached search term so the panel can rebuild its options.
        // Nothing is restored when the result for the current search kind is null.
        if(!filterParams.isEmpty())filterParams.clear();
        filterParams.put("isFlyTo", getView().getPassengerPanel().getFlyTo());
        filterParams.put("timeSel", getView().getPassengerPanel().getTimeSelection());
        filterParams.put("companySel", getView().getPassengerPanel().getCompanySelection());
        filterParams.put("dAirSel", getView().getPassengerPanel().getArrivalAirportSelection());
        filterParams.put("oAirSel", getView().getPassengerPanel().getDepartureAirportSelection());
        if(international){
            if (flights != null) {
                //通过筛选后将数据恢复到上次包裹当中
                getView().getPassengerPanel().restoreFilters(flights.getSearchTerm(), filterParams,false,"isInternat");
            }
        }else{
            if (flightsV2 != null) {
                //通过筛选后将数据恢复到上次包裹当中
                filterParams.put("isFiltration", getView().getPassengerPanel().getFiltration());
                getView().getPassengerPanel().restoreFiltersWithFlags(flightsV2.getSearchTerm(),filterParams,false,searchHistory.isCurrentTypeRetrun());
            }
        }
    }

    /**
     * 将当前筛选条件恢复到筛选面板
     * @param passengerPanel
     * @param showLoading
     */
    @Override
    public void hideSelectorOption(FlightFilterView passengerPanel, boolean showLoading) {
        // Unlike dismissSelector, this ignores the international flag. It restores from each
        // cached result that is set, domestic first and international second, so with both cached
        // the panel ends with the international search term. The isFiltration key is present only
        // when flightsV2 is set.
        if(!filterParams.isEmpty())filterParams.clear();
        filterParams.put("isFlyTo", getView().getPassengerPanel().getFlyTo());
        filterParams.put("timeSel", getView().getPassengerPanel().getTimeSelection());
        filterParams.put("companySel", getView().getPassengerPanel().getCompanySelection());
        filterParams.put("dAirSel", getView().getPassengerPanel().getArrivalAirportSelection());
        filterParams.put("oAirSel", getView().getPassengerPanel().getDepartureAirportSelection());
        if(flightsV2 != null&&getView().getPassengerPanel()!=null){
            filterParams.put("isFiltration", getView().getPassengerPanel().getFiltration());
            if(BiquUtils.isEmpty(getView().getPassengerPanel().getCompanySelection())&&BiquUtils.isEmpty(getView().getPassengerPanel().getArrivalAirportSelection())&&BiquUtils.isEmpty(getView().getPassengerPanel().getDepartureAirportSelection())){
                getView().getPassengerPanel().restoreFiltersWithFlags(flightsV2.getSearchTerm(), filterParams, showLoading, searchHistory.isCurrentTypeRetrun());
            }else {
                getView().getPassengerPanel().restoreFiltersWithFlags(flightsV2.getSearchTerm(), filterParams, showLoading, searchHistory.isCurrentTypeRetrun());
            }
        }
        if(flights != null&&getView().getPassengerPanel()!=null){
            if(BiquUtils.isEmpty(getView().getPassengerPanel().getCompanySelection())&&BiquUtils.isEmpty(getView().getPassengerPanel().getArrivalAirportSelection())&&BiquUtils.isEmpty(getView().getPassengerPanel().getDepartureAirportSelection())){
                getView().getPassengerPanel().restoreFiltersWithFlags(flights.getSearchTerm(), filterParams, showLoading,false);
            }else {
                getView().getPassengerPanel().restoreFiltersWithFlags(flights.getSearchTerm(), filterParams, showLoading,false);
            }
        }
    }

    /**
     * Slides the view horizontally between two absolute x offsets over 200 ms, with no vertical
     * movement. setFillAfter keeps it at the end position, and the listener receives the target
     * tab index and tag.
     */
    @Override
    public void animateView(View view, float fromXDelta, float toXDelta, int toIndex, String toTag) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, fromXDelta, Animation.ABSOLUTE, toXDelta,  Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setAnimationListener(new CabinTabAnimationListener(this, toIndex, toTag));
        view.startAnimation(animation);
    }
}
