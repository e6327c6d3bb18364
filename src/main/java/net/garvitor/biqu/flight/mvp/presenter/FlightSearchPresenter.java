package net.garvitor.biqu.flight.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.garvitor.biqu.common.bean.CityBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.request.PriceCalendarRequest;
import net.garvitor.biqu.common.bean.response.PriceCalendarResponse;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DateUtils;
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
 * The domestic list's presenter: searches the leg the screen shows on the server, keeps the
 * result, and shows the flights the filter panel lets through in the order picked (smart: by
 * departure time; low price: by the lowest fare, of business and first class when that cabin is
 * filtered).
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
        loadPrices(view, from.getCode(), to.getCode(), day);
    }

    /** The lowest fare a day around the leg's day, for the date strip. */
    private void loadPrices(FlightSearchContract.SearchView view, String from, String to, String day) {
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
                    getView().showPriceMap(reply.getMap());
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
}
