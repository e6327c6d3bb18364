package net.garvitor.biqu.hotel.mvp.contract;

import java.util.List;

import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.common.views.layout.LoadingLayout;

/**
 * The cabins of one flight (SelectSeatActivity): economy and business/first fares.
 */
public interface SelectSeatContract {

    interface View extends MvpView {

        void showEconomyNoTicket();

        /** The lowest business/first fare, 0 with none. */
        void showBusinessPrice(double price);

        void showRouteInfo(List<Ticket> tickets);

        void showTickets(List<Ticket> tickets);

        void showEmptyView(String msg);

        LoadingLayout getLayoutInfo();

        /** The flight search the fares belong to, for the next leg. */
        void setDestSessionId(String destSessionId);
    }

    abstract class Presenter extends BasePresenter<View> {

        /** Loads the fares of the flight and shows the cabin asked for (ECONOMY or another for business/first). */
        public abstract void loadSeats(String src, String flightMark, String cabinType);

        public abstract void showEconomyTickets();

        public abstract void showBusinessTickets();
    }
}
