package net.garvitor.biqu.hotel.mvp.presenter;

import android.arch.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.views.BottomBar;
import net.garvitor.biqu.common.views.layout.TabLayoutController;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.adapter.TicketAdapter;
import net.garvitor.biqu.hotel.api.HotelApi;
import net.garvitor.biqu.hotel.bean.request.ChangeFlightRequest;
import net.garvitor.biqu.hotel.bean.response.ChangeFlightResponse;
import net.garvitor.biqu.hotel.mvp.contract.ChangeContract;

import okhttp3.Response;

/**
 * Searches the flights a package can change to, lets through those the bottom bar's filters allow
 * and sorts them as the tab bar says (price low first until another sort is chosen).
 */
public class ChangePresenter extends ChangeContract.Presenter {

    private final List<TicketPackage> found = new ArrayList<>();
    private final List<TicketPackage> shown = new ArrayList<>();
    /** 0 by price as found, 1 the time tab, 2 the price tab. */
    private int sortKind;

    @Override
    public void searchFlights(String src, String rtype, String cacheKey) {
        if (!isViewAttached()) {
            return;
        }
        ChangeFlightRequest request = new ChangeFlightRequest();
        request.src = src;
        request.rtype = rtype;
        request.cacheKey = cacheKey;
        HotelApi.changeFlight((LifecycleOwner) getView().getContext(), request, new ResponseCallback<ChangeFlightResponse>() {
            @Override
            public void onSuccess(Response response, ChangeFlightResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                found.clear();
                if (reply.getObject() != null && reply.getObject().getPackages() != null) {
                    found.addAll(reply.getObject().getPackages());
                }
                offerChoices(getView().getBottomBar());
                filterTickets();
            }

            @Override
            public void onFailure(Response response, BaseResponse reply) {
                if (!isViewAttached()) {
                    return;
                }
                getView().showEmptyView(HotelPresenters.message(getView().getContext(), response, reply));
            }
        });
    }

    /** The airlines and airports of the flights found become the bottom bar's choices. */
    private void offerChoices(BottomBar bar) {
        Map<String, String[]> airlines = new LinkedHashMap<>();
        Map<String, String[]> departs = new LinkedHashMap<>();
        Map<String, String[]> arrivals = new LinkedHashMap<>();
        for (TicketPackage p : found) {
            airlines.put(p.getAirline(), new String[]{p.getAirline(), p.getAirlineName()});
            departs.put(p.getDepartAirport(), new String[]{p.getDepartAirport(), p.getDepartAirportName()});
            arrivals.put(p.getArrivalAirport(), new String[]{p.getArrivalAirport(), p.getArrivalAirportName()});
        }
        bar.setChoices(new ArrayList<>(airlines.values()), new ArrayList<>(departs.values()),
                new ArrayList<>(arrivals.values()));
    }

    @Override
    public void filterTickets() {
        if (!isViewAttached()) {
            return;
        }
        BottomBar bar = getView().getBottomBar();
        shown.clear();
        for (TicketPackage p : found) {
            if (passes(p, bar)) {
                shown.add(p);
            }
        }
        sort(shown);
        if (shown.isEmpty()) {
            getView().showEmptyView(getView().getContext().getString(R.string.selection_data));
        } else {
            getView().showTicketPackages(shown);
        }
    }

    /** Whether a flight meets every filter chosen (an empty choice lets all through). */
    static boolean passes(TicketPackage p, BottomBar bar) {
        boolean nonstop = !p.isTransit() && (p.getStopTimes() == null || p.getStopTimes().isEmpty()
                || "0".equals(p.getStopTimes()));
        if ("1".equals(bar.getDirectFlightCode()) && !nonstop) {
            return false;
        }
        String time = bar.getDepartTime();
        if (!time.isEmpty()) {
            String[] window = time.split("-");
            if (p.getDepartTime().compareTo(window[0]) < 0 || p.getDepartTime().compareTo(window[1]) >= 0) {
                return false;
            }
        }
        String type = bar.getTicketType();
        if ("direct".equals(type) && p.isTransit() || "transit".equals(type) && !p.isTransit()) {
            return false;
        }
        return (bar.getAirline().isEmpty() || bar.getAirline().equals(p.getAirline()))
                && (bar.getLocation().isEmpty() || bar.getLocation().equals(p.getDepartAirport()))
                && (bar.getSubLocation().isEmpty() || bar.getSubLocation().equals(p.getArrivalAirport()));
    }

    private void sort(List<TicketPackage> packages) {
        TabLayoutController tabs = getView().getTabLayout();
        if (sortKind == 1) {
            Comparator<TicketPackage> byTime = new Comparator<TicketPackage>() {
                @Override
                public int compare(TicketPackage a, TicketPackage b) {
                    return (a.getDepartDate() + a.getDepartTime()).compareTo(b.getDepartDate() + b.getDepartTime());
                }
            };
            Collections.sort(packages, tabs.isTimeAscending() ? byTime : Collections.reverseOrder(byTime));
        } else {
            Comparator<TicketPackage> byPrice = new Comparator<TicketPackage>() {
                @Override
                public int compare(TicketPackage a, TicketPackage b) {
                    return Double.compare(realPrice(a), realPrice(b));
                }
            };
            Collections.sort(packages, sortKind == 0 || tabs.isPriceAscending() ? byPrice : Collections.reverseOrder(byPrice));
        }
    }

    @Override
    public void sortByTime(List<TicketPackage> packages) {
        sortKind = 1;
        sort(packages);
    }

    @Override
    public void sortByPrice(List<TicketPackage> packages) {
        sortKind = 2;
        sort(packages);
    }

    @Override
    public void resetSort() {
        sortKind = 0;
        getView().getTabLayout().resetSort();
        sort(shown);
        if (!shown.isEmpty()) {
            getView().showTicketPackages(shown);
        }
    }

    @Override
    public TicketAdapter.ListConfig getListConfig() {
        return new TicketAdapter.ListConfig(getLowestPrice(), !"0".equals(getView().getBottomBar().getCabinCode()));
    }

    @Override
    public double getLowestPrice() {
        double lowest = 0;
        for (int i = 0; i < found.size(); i++) {
            double price = realPrice(found.get(i));
            if (i == 0 || price < lowest) {
                lowest = price;
            }
        }
        return lowest;
    }

    /** The minimum fare less the adult discount, not below 0. */
    static double realPrice(TicketPackage p) {
        double price = Double.parseDouble(p.getMinPrice()) - p.getAdtDiscountAmount();
        return price < 0 ? 0 : price;
    }
}
