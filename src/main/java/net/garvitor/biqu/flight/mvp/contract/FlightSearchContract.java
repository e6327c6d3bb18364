package net.garvitor.biqu.flight.mvp.contract;

import java.util.List;
import java.util.Map;

import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.common.views.FilterPanel;
import net.garvitor.biqu.common.views.calendar.DatePickerParam;
import net.garvitor.biqu.common.views.layout.SortLayout;
import net.garvitor.biqu.common.views.layout.SortRadioBar;
import net.garvitor.biqu.flight.bean.FlightTicket;
import net.garvitor.biqu.flight.bean.Nsinfo;

/**
 * The flight lists (domestic FlightSearchGNActivity, international FlightSearchGJActivity) and
 * their presenter: the search of a route and day, the price strip, the filter and the sort.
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

        /** International: searches the leg shown in the cabin (ECONOMY, BUSINESS, FIRST). */
        void loadTickets(String cabinType);

        /** The day the list shows. */
        void setSelectedDate(String date);

        /** International: a filter change starts; finishFiltering shows what it lets through. */
        void startFiltering();

        void finishFiltering();

        DatePickerParam getDatePickerParam(boolean isReturn, SearchHistoryBean searchHistory);

        /** Notes a move of the list's day (PageTracker.CURRENT_DAY, NEXT_DAY, PREVIOUS_DAY). */
        void logDayAction(String action);

        /** Books the fare of the row tapped (the list's header is row 0). */
        void openTicketDetail(int position, List<Ticket> tickets, String cabinType);

        /** The return leg's fares, after the outbound fare was picked. */
        void restoreTickets(String cacheKey, String src);

        void sortByDirect();

        void sortByLowPrice();

        void sortByShortTime();

        void sortByTakeOff(boolean earlyFirst);

        void sortByArrival(boolean earlyFirst);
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

        default SortLayout getSortLayout() {
            return null;
        }

        default void updatePrices(Map<String, String> prices) {
        }

        default void openCalendar(boolean isReturn) {
        }

        default void showEmptyView(String message) {
        }

        default void showTickets(List<Ticket> tickets) {
        }

        default void showTitleWithIcon(String cityFrom, int midResId, String cityTo) {
        }

        /** The sort picked: SORTDILINE, SORTLOWPRICE, SORTSHORTTIME, TAKEOFFEARLY, ... */
        default String getSortType() {
            return "SORTDILINE";
        }

        default void setSrc(String src) {
        }

        default void setSessionId(String sessionId) {
        }
    }
}
