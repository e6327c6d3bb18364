package net.garvitor.biqu.main.mvp.contract;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.mvp.views.MvpView;
import net.garvitor.biqu.main.bean.SelectPassengerBean;

/**
 * The passenger picker (SelectPassengerActivity) and its presenter.
 */
public interface SelectPassengerContract {

    interface Presenter {

        /** The booking's request (who is picked already, limits) and the fares booked. */
        void setData(SelectPassengerBean selectBean, List<Ticket> tickets);

        /** The user's passengers. */
        List<PassengerBean> getPassengers();

        /** Whether each passenger, in the list's order, is picked already. */
        ArrayList<Boolean> getSelection();

        /** Adults (12 and over at departure) and children (2 to 11) among the passengers. */
        Pair<Integer, Integer> countAdultsAndChildren(List<PassengerBean> passengers);
    }

    interface ContractView extends MvpView {
    }
}
