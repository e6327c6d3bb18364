package net.garvitor.biqu.hotel.mvp.contract;

import net.garvitor.biqu.common.bean.hotel.Bale;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpView;

/**
 * The package screen (HotelHomeActivity): loads the package of the chosen flights and room.
 */
public interface HotelContract {

    interface View2 extends MvpView {

        /** The package the server priced for the flights and room chosen. */
        void onBaleSelected(Bale bale);

        void showErrorDialog(String msg);
    }

    abstract class Presenter extends BasePresenter<View2> {

        /** Loads the package of the history's flights and room; fromChangeTicket: the flights were just changed. */
        public abstract void loadData(HotelSearchHistory history, boolean fromChangeTicket);
    }
}
