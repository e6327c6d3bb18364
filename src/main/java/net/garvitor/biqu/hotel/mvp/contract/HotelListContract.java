package net.garvitor.biqu.hotel.mvp.contract;

import java.util.List;

import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.hotel.bean.HotelInfo;
import net.garvitor.biqu.hotel.bean.HotelSelect;

/**
 * The hotel list (HotelListActivity): the hotels of the package's city, filtered, sorted and paged.
 */
public interface HotelListContract {

    interface HotelListView extends MvpView {

        /** The filter options (areas, business districts, stars) of the city. */
        void showHotelSelect(HotelSelect select);

        /** Every hotel loaded so far, the pages in order. */
        void showHotelList(List<HotelInfo> hotels);

        /** Whether a further page can be loaded. */
        void setLoadMoreEnabled(boolean canLoad);

        void showEmptyView(String error);
    }

    abstract class HotelListPresenter extends BasePresenter<HotelListView> {

        /**
         * Loads the first page (more false) or the next one (more true): sortType "0" price, "1"
         * star; sortOrder "asc"/"desc"; location the area, price the business district (the two
         * lists the filter shows), star the stars joined by commas; empty means any.
         */
        public abstract void loadHotelList(HotelSearchHistory history, String sortType, String sortOrder, String location,
                String price, String star, boolean more);
    }
}
