package net.garvitor.biqu.main.mvp.presenter;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.common.manager.AddressCache;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;
import net.garvitor.biqu.main.bean.SelectPassengerBean;
import net.garvitor.biqu.main.mvp.contract.SelectPassengerContract;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

/**
 * The passenger picker's presenter: the user's passengers as the login keeps them on the phone
 * (AddressCache), those the booking picked already marked, and the ages counted at the first
 * flight's departure as the old PassengerSelectPresenter does.
 */
public class SelectPassengerPresenter extends BasePresenter<SelectPassengerContract.ContractView>
        implements SelectPassengerContract.Presenter {

    private SelectPassengerBean selectBean;
    private List<Ticket> tickets;

    @Override
    public void setData(SelectPassengerBean selectBean, List<Ticket> tickets) {
        this.selectBean = selectBean;
        this.tickets = tickets;
    }

    @Override
    public List<PassengerBean> getPassengers() {
        List<PassengerBean> passengers = AddressCache.getInstance().getPassengers();
        return passengers == null ? new ArrayList<PassengerBean>() : passengers;
    }

    @Override
    public ArrayList<Boolean> getSelection() {
        List<PassengerBean> picked = selectBean == null ? null : selectBean.getSelectPassengerList();
        ArrayList<Boolean> selection = new ArrayList<Boolean>();
        for (PassengerBean p : getPassengers()) {
            boolean selected = false;
            if (picked != null) {
                for (PassengerBean q : picked) {
                    if (q.getId() != null && q.getId().equals(p.getId())) {
                        selected = true;
                    }
                }
            }
            selection.add(selected);
        }
        return selection;
    }

    @Override
    public Pair<Integer, Integer> countAdultsAndChildren(List<PassengerBean> passengers) {
        Date departure = departureDate();
        int adults = 0;
        int children = 0;
        for (PassengerBean p : passengers) {
            int age = BiquUtils.getAgeAt(DateUtils.parseDate(p.getBirthday(), "yyyy-MM-dd"), departure);
            if (age >= 12) {
                adults++;
            } else if (age >= 2) {
                children++;
            }
        }
        return new Pair<Integer, Integer>(adults, children);
    }

    /** The first flight's departure day; today without a flight. */
    private Date departureDate() {
        if (tickets != null && !tickets.isEmpty() && tickets.get(0).getRoutes() != null
                && !tickets.get(0).getRoutes().isEmpty()) {
            Date day = DateUtils.parseDate(((Route) tickets.get(0).getRoutes().get(0)).getDepartureDate(), "yyyy-MM-dd");
            if (day != null) {
                return day;
            }
        }
        return new Date();
    }
}
