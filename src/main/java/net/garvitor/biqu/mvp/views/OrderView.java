/*
 * Contract for an order screen that the presenter both feeds and reads. It pushes in tickets,
 * passengers, trip and segment text, contact info and order detail. It reads back the tickets,
 * passenger selection, address, phone, email, both prices and a validity flag.
 */
package net.garvitor.biqu.mvp.views;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.Order;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.HttpResponse;

public interface OrderView extends BaseView{

    void showTickets(List<Ticket> tickets, boolean flag, SearchHistoryBean searchHistoryBean);

    void showSelectedPassengers(List<PassengerBean> selectedPassengers);

    void showSegment(String s1, String s2, String fromSegments, String s3 , int i, int ii);

    void showTripInfo(String s1, String s2, String fromSegments1, String flightNos);

    void showTripDetail(String s1, String s2, String fromSegments1, String flightNo,
                        int adultCount, int childCount);

    void showPassengers(List<PassengerBean> passengers);

    void showContactInfo(String phone, String email);

    /**
     * Takes twelve values in a fixed order: ten strings followed by ticketCount and
     * passengerCount, the only ints.
     */
    void showOrderDetail(String orderNo, String bookTime, String passengerNames, String contactInfo,
                         String refNo, String expireTime, String currentTime, String flightNos,
                         String statusText, String statusTime, int ticketCount, int passengerCount);

    void showOrder(Order order);

    void showError(String errors);

    void showResponseError(HttpResponse response, String ticketNo);

    void setSubmitEnabled(String format, boolean isEnabled);

    List<Ticket> getTickets();

    SearchHistoryBean getSearchHistory();

    /**
     * Matches the selected argument of showPassengerSelection, which has the same
     * ArrayList<Boolean> type.
     */
    ArrayList<Boolean> getSelection();

    void showPassengerSelection(List<PassengerBean> passengers, ArrayList<Boolean> selected);

    List<PassengerBean> getPassengers();

    AddressBean getAddress();

    String getPhone2();

    String getEmail();

    /**
     * Both prices are read back from the screen as doubles.
     */
    double getPrice();

    double getTotalPrice();

    boolean isValid();
}
