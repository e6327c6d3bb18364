package net.garvitor.biqu.hotel.mvp.contract;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.hotel.bean.HotelInfo;

/**
 * The hotel screen (HotelDetailActivity): one hotel with its rooms; a room price booked into the package.
 */
public interface HotelDetailContract {

    interface View extends MvpView {

        void showHotelInfo(HotelInfo hotelInfo);

        void showEmptyView(String errorMsg);

        void showTipsDialog(String errorMsg);

        /** Back to the package screen with the room chosen. */
        void navigateToHome(HotelSearchHistory searchHistory);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadDetail(HotelSearchHistory history, String hotelNo);

        /** Checks the room price in the history's hotel for its rooms and guests, then goes home with it. */
        public abstract void submitBooking(HotelSearchHistory history, String pageName);
    }
}
