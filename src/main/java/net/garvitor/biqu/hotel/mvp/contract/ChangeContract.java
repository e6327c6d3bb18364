package net.garvitor.biqu.hotel.mvp.contract;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.TicketPackage;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.common.views.BottomBar;
import net.garvitor.biqu.common.views.layout.TabLayoutController;
import net.garvitor.biqu.hotel.adapter.TicketAdapter;

/**
 * The flights to change to (ChangeFlightActivity): searched, filtered by the bottom bar and sorted
 * by the tab bar.
 */
public interface ChangeContract {

    interface View extends MvpView {

        TabLayoutController getTabLayout();

        BottomBar getBottomBar();

        void showTicketPackages(List<TicketPackage> ticketPackages);

        void showEmptyView(String emptyString);

        HotelSearchHistory getSearchHistory();
    }

    abstract class Presenter extends BasePresenter<View> {

        /** rtype "1" the flights out, "2" the flights back (cacheKey: the fare out already chosen). */
        public abstract void searchFlights(String src, String rtype, String cacheKey);

        /** Shows the flights the bottom bar's choices let through. */
        public abstract void filterTickets();

        public abstract void sortByTime(List<TicketPackage> packages);

        public abstract void sortByPrice(List<TicketPackage> packages);

        /** Back to the order the search gave (by price, low first). */
        public abstract void resetSort();

        public abstract TicketAdapter.ListConfig getListConfig();

        /** The lowest price (minimum fare less the adult discount) of the flights found. */
        public abstract double getLowestPrice();
    }
}
