package net.garvitor.biqu.flight.mvp.contract;

import java.util.List;
import java.util.Map;

import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.common.views.FilterPanel;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.common.views.layout.SortRadioBar;
import net.garvitor.biqu.flight.bean.FlightTicket;
import net.garvitor.biqu.flight.bean.Nsinfo;

/**
 * The flight lists (domestic FlightSearchGNActivity) and their presenter: the search of a route and
 * day, the price strip, the filter and the sort.
 */
public interface FlightSearchContract {

    interface Presenter {

        /**
         * Searches the leg the screen shows (the return leg's cities swapped, its date the end
         * date); hotelDate, when set, asks for the flight-and-hotel package of that stay.
         */
        void loadTickets(String discountInfo, String hotelDate, boolean refresh);

        /** Shows the flights the filter panel lets through, in the order chosen. */
        void applyFilter();

        void sortByPrice(FilterPanel filterPanel);

        void sortSmart(FilterPanel filterPanel);

        /** What the calendar opens with for the leg's date (source "ticket" or "hotel"). */
        DatePickerParam getDatePickerParam(boolean isBackDate, SearchHistoryBean searchHistory, String source);
    }

    /** What the lists show; each list overrides the part it has. */
    interface SearchView extends MvpView {

        SearchHistoryBean getSearchHistory();

        FilterPanel getFilterPanel();

        default SortRadioBar getRadioBar() {
            return null;
        }

        default void showTicketList(List<TicketPackage> packages, FlightTicket ticketViewModel, boolean isFilter) {
        }

        default void showPromotionInfo(List<Nsinfo> nsInfos, double lowestPrice) {
        }

        default void onBaleSelected(FlightTicket ticketViewModel) {
        }

        default void showTipsDialog(String message) {
        }

        default void showPriceMap(Map<String, String> priceMap) {
        }

        default void showEmptyState(String description) {
        }

        default void refreshList() {
        }
    }
}
