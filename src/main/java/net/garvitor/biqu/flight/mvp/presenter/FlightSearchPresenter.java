package net.garvitor.biqu.flight.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.request.PriceCalendarRequest;
import net.garvitor.biqu.common.bean.response.PriceCalendarResponse;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
import net.garvitor.biqu.common.util.log.Logger;
import net.garvitor.biqu.common.views.FilterPanel;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.api.FlightApi;
import net.garvitor.biqu.flight.bean.FlightTicket;
import net.garvitor.biqu.flight.bean.request.TicketSearchRequest;
import net.garvitor.biqu.flight.bean.response.TicketSearchResponse;
import net.garvitor.biqu.flight.mvp.contract.FlightSearchContract;

import okhttp3.Response;

/**
 * The flight lists' presenter: searches the leg the screen shows on the server, keeps the
 * result, and shows what the filter panel lets through in the order picked. Domestic: one row a
 * flight (smart order: by departure time; low price: by the lowest fare, of business and first
 * class when that cabin is filtered). International: one row a fare with its legs, in the order of
 * the sort tab (direct first, lowest fare, shortest, take-off or arrival time).
 */
public class FlightSearchPresenter extends BasePresenter<FlightSearchContract.SearchView>
        implements FlightSearchContract.Presenter {

    private FlightTicket flightTicket;
    private boolean lowPriceFirst = false;

    @Override
    public void loadTickets(String discountInfo, final String hotelDate, boolean refresh) {
        if (!isViewAttached()) {
            return;
        }
        final FlightSearchContract.SearchView view = getView();
        final SearchHistoryBean history = view.getSearchHistory();
        boolean returnLeg = history.isCurrentTypeRetrun();
        CityBean from = returnLeg ? history.getToCity() : history.getFromCity();
        CityBean to = returnLeg ? history.getFromCity() : history.getToCity();
        final String day = returnLeg ? history.getEndTime() : history.getStartTime();

        TicketSearchRequest request = new TicketSearchRequest();
        request.cache = refresh ? "0" : "1";
        request.o3Code = from.getCode();
        request.d3Code = to.getCode();
        request.odate = day;
        request.adtNum = String.valueOf(Math.max(1, history.getAdultCount()));
        request.chdNum = String.valueOf(history.getChildrenCount());
        request.onlyPackage = "true";
        request.isInternat = "false";
        request.cabin = "ECONOMY,BUSINESS,FIRST";
        if (hotelDate != null) {
            request.needBale = "1";
        }
        // a round trip's outbound search asks for the package of the trip's days
        if (history.getType() == 1 && !returnLeg) {
            request.rdate = history.getEndTime();
            request.needBale = "1";
        }
        view.showLoading("");
        FlightApi.searchTickets((LifecycleOwner) view.getContext(), request, new ResponseCallback<TicketSearchResponse>() {
            @Override
            public void onSuccess(Response response, TicketSearchResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                FlightSearchContract.SearchView view = getView();
                view.hideLoading();
                flightTicket = reply.getObject();
                if (flightTicket == null || CommonUtils.isEmpty(flightTicket.getPackages())) {
                    view.showPromotionInfo(null, 0);
                    view.showEmptyState(view.getContext().getString(R.string.no_airline_data));
                    return;
                }
                history.setSrc(flightTicket.getSrc());
                view.getFilterPanel().setSearchHistoryBean(history);
                view.getFilterPanel().setSearchTerm(flightTicket.getSearchTerm());
                view.showPromotionInfo(flightTicket.getNsinfo(), lowestPrice(flightTicket.getPackages(), false));
                applyFilter();
                if (hotelDate != null) {
                    view.onBaleSelected(flightTicket);
                }
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                FlightSearchContract.SearchView view = getView();
                view.hideLoading();
                flightTicket = null;
                view.showEmptyState(view.getContext().getString(R.string.server_suck));
            }
        });
        loadPrices(view, from.getCode(), to.getCode(), day, false);
    }

    /** The lowest fare a day around the leg's day, for the date strip (the international list's own). */
    private void loadPrices(FlightSearchContract.SearchView view, String from, String to, String day,
                            final boolean international) {
        PriceCalendarRequest request = new PriceCalendarRequest();
        request.departure = from;
        request.arrivals = to;
        Calendar start = DateUtils.parseDay(day);
        if (start == null) {
            start = DateUtils.getToday();
        }
        start.add(Calendar.DATE, -1);
        request.start = DateUtils.formatDate(start, "yyyy-MM-dd");
        start.add(Calendar.DATE, 2);
        request.end = DateUtils.formatDate(start, "yyyy-MM-dd");
        FlightApi.getPriceCalendar((LifecycleOwner) view.getContext(), request, new ResponseCallback<PriceCalendarResponse>() {
            @Override
            public void onSuccess(Response response, PriceCalendarResponse reply) {
                if (isViewAttached() && reply.getMap() != null) {
                    if (international) {
                        getView().updatePrices(reply.getMap());
                    } else {
                        getView().showPriceMap(reply.getMap());
                    }
                }
            }
        });
    }

    @Override
    public void applyFilter() {
        if (!isViewAttached() || flightTicket == null || flightTicket.getPackages() == null) {
            return;
        }
        FlightSearchContract.SearchView view = getView();
        FilterPanel panel = view.getFilterPanel();
        boolean business = "1".equals(panel.getCabinFilter());
        List<TicketPackage> shown = filter(flightTicket.getPackages(), panel);
        if (shown.isEmpty()) {
            view.showEmptyState(view.getContext().getString(R.string.selection_data));
            return;
        }
        sort(shown, business);
        view.showTicketList(shown, flightTicket, business);
    }

    /** The flights that pass every filter of the panel. */
    static List<TicketPackage> filter(List<TicketPackage> packages, FilterPanel panel) {
        boolean directOnly = "1".equals(panel.getDirectFlightFilter());
        boolean business = "1".equals(panel.getCabinFilter());
        Set<String> airlines = codes(panel.getAirlineFilter());
        Set<String> origins = codes(panel.getStartAirportFilter());
        Set<String> destinations = codes(panel.getAirportFilter());
        String times = panel.getTimeFilter();
        List<TicketPackage> out = new ArrayList<TicketPackage>();
        for (TicketPackage p : packages) {
            if (directOnly && (p.isTransit() || !(CommonUtils.isEmpty(p.getStopTimes()) || "0".equals(p.getStopTimes())))) {
                continue;
            }
            if (business && price(p, true) <= 0) {
                continue;
            }
            if (!airlines.isEmpty() && !airlines.contains(p.getAirline())
                    || !origins.isEmpty() && !origins.contains(p.getDepartAirport())
                    || !destinations.isEmpty() && !destinations.contains(p.getArrivalAirport())) {
                continue;
            }
            if (!CommonUtils.isEmpty(times) && !inAnyPeriod(times, p.getDepartTime())) {
                continue;
            }
            out.add(p);
        }
        return out;
    }

    private static boolean inAnyPeriod(String periods, String time) {
        for (String period : periods.split(",")) {
            if (!period.isEmpty() && DateUtils.isInTimePeriod(period, time)) {
                return true;
            }
        }
        return false;
    }

    private static Set<String> codes(String list) {
        Set<String> codes = new HashSet<String>();
        if (list != null) {
            for (String code : list.split(",")) {
                if (!code.trim().isEmpty()) {
                    codes.add(code.trim());
                }
            }
        }
        return codes;
    }

    /** The flight's lowest fare, or of business and first class; 0 when it has none. */
    static double price(TicketPackage p, boolean business) {
        String value = business ? p.getMinPriceFB() : p.getMinPrice();
        try {
            return CommonUtils.isEmpty(value) ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double lowestPrice(List<TicketPackage> packages, boolean business) {
        double lowest = 0;
        for (TicketPackage p : packages) {
            double price = price(p, business);
            if (price > 0 && (lowest == 0 || price < lowest)) {
                lowest = price;
            }
        }
        return lowest;
    }

    private void sort(List<TicketPackage> packages, final boolean business) {
        Collections.sort(packages, new Comparator<TicketPackage>() {
            @Override
            public int compare(TicketPackage a, TicketPackage b) {
                if (lowPriceFirst) {
                    int byPrice = Double.compare(price(a, business), price(b, business));
                    if (byPrice != 0) {
                        return byPrice;
                    }
                }
                return String.valueOf(a.getDepartTime()).compareTo(String.valueOf(b.getDepartTime()));
            }
        });
    }

    @Override
    public void sortByPrice(FilterPanel filterPanel) {
        lowPriceFirst = true;
        applyFilter();
    }

    @Override
    public void sortSmart(FilterPanel filterPanel) {
        lowPriceFirst = false;
        applyFilter();
    }

    @Override
    public DatePickerParam getDatePickerParam(boolean isBackDate, SearchHistoryBean searchHistory, String source) {
        DatePickerParam param = new DatePickerParam();
        param.isRoundTrip = searchHistory.getType() == 1 && !"hotel".equals(source);
        param.isDepart = !(isBackDate || searchHistory.isCurrentTypeRetrun());
        param.selectRange = param.isRoundTrip && param.isDepart;
        param.departDate = searchHistory.getStartTime();
        if (param.isRoundTrip) {
            param.returnDate = searchHistory.getEndTime();
        }
        if ("hotel".equals(source)) {
            // the stay starts on the flight's day: only later days end it
            param.isDepart = false;
            param.disableDepartDate = true;
            param.disabledTip = "离店日期需晚于入住日期";
        }
        return param;
    }

    // ---- the international list (FlightSearchGJActivity): fares with their legs ----

    private List<Ticket> fares;
    private String selectedDate;
    private String cabinType = "ECONOMY";

    @Override
    public void loadTickets(String cabinType) {
        if (!isViewAttached()) {
            return;
        }
        this.cabinType = cabinType;
        final FlightSearchContract.SearchView view = getView();
        SearchHistoryBean history = view.getSearchHistory();
        boolean returnLeg = history.isCurrentTypeRetrun();
        CityBean from = returnLeg ? history.getToCity() : history.getFromCity();
        CityBean to = returnLeg ? history.getFromCity() : history.getToCity();
        String day = returnLeg ? history.getEndTime() : history.getStartTime();

        TicketSearchRequest request = new TicketSearchRequest();
        request.o3Code = from.getCode();
        request.d3Code = to.getCode();
        request.odate = day;
        // a round trip's outbound search offers fares with both legs
        if (history.getType() == 1 && !returnLeg) {
            request.rdate = history.getEndTime();
        }
        request.adtNum = String.valueOf(Math.max(1, history.getAdultCount()));
        request.chdNum = String.valueOf(history.getChildrenCount());
        request.isInternat = "true";
        request.cabin = cabinType;
        view.showLoading("");
        FlightApi.searchTickets((LifecycleOwner) view.getContext(), request, new ResponseCallback<TicketSearchResponse>() {
            @Override
            public void onSuccess(Response response, TicketSearchResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                FlightSearchContract.SearchView view = getView();
                view.hideLoading();
                FlightTicket result = reply.getObject();
                fares = result == null ? null : result.getTickets();
                if (result != null) {
                    view.setSrc(result.getSrc());
                    view.setSessionId(result.getSessionid());
                    view.getFilterPanel().setSearchHistoryBean(view.getSearchHistory());
                    view.getFilterPanel().setSearchTerm(result.getSearchTerm());
                }
                if (CommonUtils.isEmpty(fares)) {
                    view.showEmptyView(view.getContext().getString(R.string.no_airline_data));
                    return;
                }
                finishFiltering();
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                FlightSearchContract.SearchView view = getView();
                view.hideLoading();
                fares = null;
                view.showEmptyView(view.getContext().getString(R.string.server_suck));
            }
        });
        loadPrices(view, from.getCode(), to.getCode(), day, true);
    }

    @Override
    public void setSelectedDate(String date) {
        selectedDate = date;
    }

    @Override
    public void startFiltering() {
        if (isViewAttached()) {
            getView().showLoading("");
        }
    }

    /** Shows the fares the filter panel lets through, in the order the sort tab shows. */
    @Override
    public void finishFiltering() {
        if (!isViewAttached()) {
            return;
        }
        FlightSearchContract.SearchView view = getView();
        view.hideLoading();
        if (fares == null) {
            return;
        }
        List<Ticket> shown = filterFares(fares, view.getFilterPanel());
        if (shown.isEmpty()) {
            view.showEmptyView(view.getContext().getString(R.string.selection_data));
            return;
        }
        Collections.sort(shown, fareOrder(view.getSortType()));
        view.showTickets(shown);
    }

    /** The fares that pass the panel's filters (on the first leg: direct, time, airline, airports). */
    static List<Ticket> filterFares(List<Ticket> fares, FilterPanel panel) {
        boolean directOnly = "1".equals(panel.getTransferType());
        Set<String> airlines = codes(panel.getAirlineFilter());
        Set<String> origins = codes(panel.getStartLocation());
        Set<String> destinations = codes(panel.getLocation());
        String times = panel.getDepartureSlot();
        List<Ticket> out = new ArrayList<Ticket>();
        for (Ticket t : fares) {
            Route first = firstLeg(t);
            if (directOnly && !isDirect(t)
                    || !airlines.isEmpty() && !airlines.contains(t.getAirLine())
                    || first != null && !origins.isEmpty() && !origins.contains(first.getDeparture())
                    || first != null && !destinations.isEmpty() && !destinations.contains(first.getArrival())
                    || first != null && !CommonUtils.isEmpty(times) && !inAnyPeriod(times, first.getDepartureTime())) {
                continue;
            }
            out.add(t);
        }
        return out;
    }

    private static Route firstLeg(Ticket t) {
        return t.getRoutes() == null || t.getRoutes().isEmpty() ? null : (Route) t.getRoutes().get(0);
    }

    /** Every leg one flight, no stop. */
    private static boolean isDirect(Ticket t) {
        if (t.getRoutes() != null) {
            for (Object r : t.getRoutes()) {
                if (((Route) r).getSegments() != null && ((Route) r).getSegments().size() > 1) {
                    return false;
                }
            }
        }
        return !t.isStop();
    }

    private static double farePrice(Ticket t) {
        return t.getAdtPrice() > 0 ? t.getAdtPrice() : t.getAdtBaseFare() + t.getAdtTax();
    }

    private static String departure(Ticket t) {
        Route r = firstLeg(t);
        return r == null ? "" : r.getDepartureDate() + " " + r.getDepartureTime();
    }

    private static String arrival(Ticket t) {
        Route r = firstLeg(t);
        return r == null ? "" : r.getArrivalDate() + " " + r.getArrivalTime();
    }

    /** Minutes from the first leg's departure to its arrival. */
    private static long minutes(Ticket t) {
        Date dep = DateUtils.parseDate(departure(t), "yyyy-MM-dd HH:mm");
        Date arr = DateUtils.parseDate(arrival(t), "yyyy-MM-dd HH:mm");
        return dep == null || arr == null ? Long.MAX_VALUE : (arr.getTime() - dep.getTime()) / 60000;
    }

    /** The order of a sort tab; ties go to the lower fare. */
    static Comparator<Ticket> fareOrder(final String sortType) {
        return new Comparator<Ticket>() {
            @Override
            public int compare(Ticket a, Ticket b) {
                int c = 0;
                if ("SORTDILINE".equals(sortType)) {
                    c = Boolean.compare(!isDirect(a), !isDirect(b));
                } else if ("SORTSHORTTIME".equals(sortType)) {
                    c = Long.compare(minutes(a), minutes(b));
                } else if ("TAKEOFFEARLY".equals(sortType)) {
                    c = departure(a).compareTo(departure(b));
                } else if ("TAKEOFFLATE".equals(sortType)) {
                    c = departure(b).compareTo(departure(a));
                } else if ("ARRIVEEARLY".equals(sortType)) {
                    c = arrival(a).compareTo(arrival(b));
                } else if ("ARRIVELATE".equals(sortType)) {
                    c = arrival(b).compareTo(arrival(a));
                }
                return c != 0 ? c : Double.compare(farePrice(a), farePrice(b));
            }
        };
    }

    @Override
    public void sortByDirect() {
        finishFiltering();
    }

    @Override
    public void sortByLowPrice() {
        finishFiltering();
    }

    @Override
    public void sortByShortTime() {
        finishFiltering();
    }

    @Override
    public void sortByTakeOff(boolean earlyFirst) {
        finishFiltering();
    }

    @Override
    public void sortByArrival(boolean earlyFirst) {
        finishFiltering();
    }

    @Override
    public DatePickerParam getDatePickerParam(boolean isReturn, SearchHistoryBean searchHistory) {
        return getDatePickerParam(isReturn, searchHistory, "ticket");
    }

    /** Guess: the day moves are only noted in the log (no statistics id is known for them). */
    @Override
    public void logDayAction(String action) {
        Logger.info("FlightSearch", action + " " + selectedDate);
    }

    /** Books the fare: the international fares carry both legs, so booking follows at once. */
    @Override
    public void openTicketDetail(int position, List<Ticket> tickets, String cabinType) {
        if (!isViewAttached() || fares == null) {
            return;
        }
        FlightSearchContract.SearchView view = getView();
        List<Ticket> shown = filterFares(fares, view.getFilterPanel());
        Collections.sort(shown, fareOrder(view.getSortType()));
        // row 0 is the list's header
        if (position - 1 < 0 || position - 1 >= shown.size()) {
            return;
        }
        ArrayList<Ticket> picked = new ArrayList<Ticket>();
        picked.add(shown.get(position - 1));
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_TICKET_INFO", picked);
        bundle.putParcelable("KEY_FLIGHT_SEARCH_INFO", view.getSearchHistory());
        com.spinytech.macore.b.a.a(view.getContext()).a(view.getContext(),
                com.spinytech.macore.b.c.a(view.getContext()).b("main").c("ticket_payment").a(bundle), null);
    }

    /** Guess: the return leg's fares are searched again for the leg (the stand-in keeps none apart). */
    @Override
    public void restoreTickets(String cacheKey, String src) {
        loadTickets(cabinType);
    }
}
