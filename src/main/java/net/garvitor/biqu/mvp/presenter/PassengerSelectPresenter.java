/*
 * Presenter for the passenger, contact and price steps of a flight booking form. It reads the
 * passenger list from UserCache and the tickets and search from the attached OrderView. The view
 * is asked again on every call, so the presenter keeps almost no state. A trip counts as
 * international when either city is international, and that flag decides how passengers are
 * filtered, how prices are summed and how the trip type is sent. Selection checks, price totals
 * and the final booking request all count adults and children in the same way, by age on the first
 * departure date.
 */
package net.garvitor.biqu.mvp.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import cn.jiajixin.nuwa.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Route;
import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.bean.response.BookOrderResponse;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.views.OrderView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;
import net.garvitor.biqu.util.EncryptedParams;

public class PassengerSelectPresenter extends BasePresenter<OrderView> implements PassengerPresenter {
    /**
     * Filtered passenger list that is rebuilt by getPassengers and saveDraft; restoreDraft looks
     * up its selection flags in it by index.
     */
    private List<PassengerBean> passengers;
    /**
     * Set only by restoreDraft, to the passengers that pass its checks.
     */
    private List<PassengerBean> selectedPassengers;
    /**
     * Starts false and is returned as is by isValid.
     */
    boolean ready = false;

    public PassengerSelectPresenter() {
        // Keeps a reference to the Nuwa Hack class
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * Builds a new list on each call and stores it in the passengers field, so a caller that
     * indexes that field must call this method first. When the cache is empty or null, the result
     * is an empty list.
     */
    @Override
    public List<PassengerBean> getPassengers() {
        passengers = new ArrayList<>();
        if (!BiquUtils.isEmpty2(getAllPassengers())) {
            if (hasPassengers()) {
                // International trips only keep passengers whose ctype is 1, 2 or 6
                for (PassengerBean passenger : getAllPassengers()) {
                    if (passenger.getCtype() == 1 || passenger.getCtype() == 2 || passenger.getCtype() == 6) {
                        passengers.add(passenger);
                    }
                }
            } else {
                passengers.addAll(getAllPassengers());
            }
        }
        return passengers;
    }

    public List<PassengerBean> getAllPassengers() {
        return UserCache.getInstance().getPassengers();
    }

    @Override
    public void clearPassengers() {
        getView().showPassengers(getAllPassengers());
    }

    /**
     * Gives the view the same filtered list as getPassengers, together with a flag list of the
     * same length. A flag is true when the view's current selection contains that passenger by
     * equals; for example, three passengers with only the second one selected give false, true,
     * false.
     */
    @Override
    public void saveDraft() {
        passengers = new ArrayList<>();
        ArrayList<Boolean> tempSelect = new ArrayList<>();
        if (!BiquUtils.isEmpty2(getAllPassengers())) {
            if (hasPassengers()) {
                for (PassengerBean passenger : getAllPassengers()) {
                    if (passenger.getCtype() == 1 || passenger.getCtype() == 2 || passenger.getCtype() == 6) {
                        passengers.add(passenger);
                    }
                }
            } else {
                passengers.addAll(getAllPassengers());
            }
        }
        for (PassengerBean p : passengers) {
            tempSelect.add(false);
        }
        if (getSelectedPassengers().size() > 0) {
            for (int i = 0; i < passengers.size(); i++) {
                if (getSelectedPassengers().contains(passengers.get(i))) {
                    tempSelect.set(i, true);
                } else {
                    tempSelect.set(i, false);
                }
            }
        }
        getView().showPassengerSelection(passengers, tempSelect);
    }


    /**
     * Checks the checkbox states from the view and applies the first rule that fails. The rules
     * come in this order: at least one box ticked, at most 9 passengers, no more than the seats
     * left, a child fare exists, children need an adult, and at most two children per adult. If
     * every rule passes, the chosen passengers go to the view.
     */
    @Override
    public void restoreDraft() {
        boolean isAdult = false;
        // An empty selection makes the method do nothing at all, with no toast.
        if (getView().getSelection().size() >= 1) {
            for (int i = 0; i < getView().getSelection().size(); i++) {
                boolean checked = getView().getSelection().get(i);
                if (checked) {
                    isAdult = true;
                    break;
                }
            }
            if (!isAdult) {
                getView().showToast("请至少选择一位乘机人");
                return;
            }
            // The checkbox list must line up index for index with the filtered list from
            // getPassengers. The loop condition calls getPassengers on each pass, which also
            // refreshes the passengers field that is read below.
            selectedPassengers = new ArrayList<>();
            for (int i = 0; i < getPassengers().size(); i++) {
                if (getView().getSelection().get(i)) {
                    selectedPassengers.add(passengers.get(i));
                }
            }
            if (selectedPassengers.size() > 9) {
                getView().showToast("对不起,您不得选择超过9名乘机人");
                return;
            }
            if (selectedPassengers.size() > getPassengerCount()) {
                getView().showToast("该舱位仅剩" + getPassengerCount() + "张机票");
                return;
            }
            // Passengers under 2 count as neither adults nor children, so they are left out of the
            // child checks below. For example, 1 adult and 3 children fail the last rule because 3
            // > 1 * 2.
            int children = 0;
            int adults = 0;
            // Ages 12 and up count as adults, 2 to 11 as children
            for (PassengerBean p : selectedPassengers) {
                String birthday = p.getBirthday();
                int age = BiquUtils.getAgeAt(DateUtils.parseDate(birthday, "yyyy-MM-dd"), DateUtils.parseDate(getView().getTickets().get(0).getRoutes().get(0).getDepartureDate(), "yyyy-MM-dd"));
                if (age >= 12) {
                    adults++;
                } else if (age >= 2 && age < 12) {
                    children++;
                }
            }
            if (children > 0) {
                boolean sellChildren = true;
                // A child fare of 0 on any ticket means the flight sells no child tickets, so a
                // booking with children is refused.
                for (Ticket ticket : getTickets()) {
                    if (ticket.getCnnBaseFare() == 0) {
                        sellChildren = false;
                        getView().showToast("该航班仅销售成人客票");
                        break;
                    }
                }
                if (!sellChildren) {
                    return;
                }
            }
            if ((adults == 0 && children > 0)) {
                getView().showToast("儿童乘机须有18岁以上成人携带");
                return;
            }
            if (children > adults * 2) {
                getView().showToast("最多一个成人带两个儿童");
                return;
            }
            getView().showSelectedPassengers(selectedPassengers);
        }
    }

    /**
     * Gives the seats left for booking. It reads the cabinNum of the first segment on the first
     * route of each ticket and takes the smaller value when there are two or more tickets. For
     * example, "5" and "3" give 3. Any ticket after the second is not read. A cabinNum that is not
     * numeric throws NumberFormatException, and an empty ticket list throws an index exception.
     */
    @Override
    public int getPassengerCount() {
        int seats = 0;
        if (getTickets().size() > 1) {
            int firstSeats = Integer.parseInt(getTickets().get(0).getRoutes().get(0).getSegments().get(0).getCabinNum());
            int secondSeats = Integer.parseInt(getTickets().get(1).getRoutes().get(0).getSegments().get(0).getCabinNum());
            if (firstSeats < secondSeats) {
                seats = firstSeats;
            } else {
                seats = secondSeats;
            }
        } else {
            seats = Integer.parseInt(getTickets().get(0).getRoutes().get(0).getSegments().get(0).getCabinNum());
        }
        return seats;
    }

    @Override
    public void addPassenger(PassengerBean p) {
        List<PassengerBean> passengers = getSelectedPassengers();
        passengers.remove(p);
        getView().showSelectedPassengers(passengers);
    }

    /**
     * True when either the departure city or the arrival city is international. Every
     * international branch in this presenter depends on this result.
     */
    @Override
    public boolean hasPassengers() {
        return getSearchHistory().getFromCity().isInternat() || getSearchHistory().getToCity().isInternat();
    }

    private List<PassengerBean> getSelectedPassengers() {
        return getView().getPassengers();
    }

    /**
     * Replaces each selected entry whose id matches p's id with p itself, so an edited passenger
     * takes the place of the old copy. indexOf finds the first entry that is equal to the match.
     * refreshView then works out the total price again for the updated list.
     */
    @Override
    public void removePassenger(PassengerBean p) {
        for (PassengerBean passenger : getSelectedPassengers()) {
            if (passenger.getId().equals(p.getId())) {
                getSelectedPassengers().set(getSelectedPassengers().indexOf(passenger), p);
            }
        }
        getView().showSelectedPassengers(getSelectedPassengers());
        refreshView();
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        // readContactInfo runs twice here, and each run queries the phone table once more.
        final String phone = readContactInfo(cursor).get(1);
        String name = readContactInfo(cursor).get(0);
        getView().showContactInfo(phone, name);
    }

    /**
     * Checks the selection and the contact form, then sends the booking request. Every failed
     * check shows one toast and stops. The count checks repeat those in restoreDraft, without the
     * limit of 9 and without the at-least-one check. Those two come later, and only the empty case
     * is caught.
     */
    @Override
    public void showProgress() {
        int adults = 0;
        int children = 0;
        for (PassengerBean p : getSelectedPassengers()) {
            String birthday = p.getBirthday();
            int age = BiquUtils.getAgeAt(DateUtils.parseDate(birthday, "yyyy-MM-dd"), DateUtils.parseDate(getView().getTickets().get(0).getRoutes().get(0).getDepartureDate(), "yyyy-MM-dd"));
            if (age >= 12) {
                adults++;
            } else if (age >= 2 && age < 12) {
                children++;
            }
        }
        if (getSelectedPassengers().size() > getPassengerCount()) {
            getView().showToast("该舱位仅剩" + getPassengerCount() + "张机票");
            return;
        }
        if (children > 0) {
            boolean sellChildren = true;
            for (Ticket ticket : getTickets()) {
                if (ticket.getCnnBaseFare() == 0) {
                    sellChildren = false;
                    getView().showToast("该航班仅销售成人客票");
                    break;
                }
            }
            if (!sellChildren) {
                return;
            }
        }
        if ((adults == 0 && children > 0)) {
            getView().showToast("儿童乘机须有18岁以上成人携带");
            return;
        }
        if (children > adults * 2) {
            getView().showToast("最多一个成人带两个儿童");
            return;
        }
        // For two tickets, the first ticket's arrival must not come after the second ticket's
        // departure. Equal times are allowed. Each date string and time string, such as 08:30, are
        // joined with no separator so they match the pattern "yyyy-MM-ddHH:mm".
        if (getTickets().size() > 1) {
            String returnDate = getTickets().get(0).getRoutes().get(0).getArrivalDate();
            String departureDate = getTickets().get(1).getRoutes().get(0).getDepartureDate();
            String returnTime = getTickets().get(0).getRoutes().get(0).getArrivalTime();
            String departureTime = getTickets().get(1).getRoutes().get(0).getDepartureTime();
            Date d1 = DateUtils.parseDate(returnDate + returnTime, "yyyy-MM-ddHH:mm");
            Date d2 = DateUtils.parseDate(departureDate + departureTime, "yyyy-MM-ddHH:mm");
            if (d1.getTime() > d2.getTime()) {
                getView().showToast("您所选去程时间已经超过返程时间");
                return;
            }
        }
        final List<PassengerBean> passengerList = getSelectedPassengers();
        if (passengerList.size() == 0) {
            getView().showToast("请至少选择一位乘机人");
        } else {
            // The contact name comes from getPhone2 and the phone number from getEmail. The name
            // checks run in a fixed order: a name for which isLetters is true gets the
            // slash-format hint before isChineseName is ever tested.
            String cinfoName = getView().getPhone2();
            String cinfoPhone = getView().getEmail();
            if (TextUtils.isEmpty(cinfoName)) {
                getView().showToast("请输入联系人的名字");
            } else if (BiquUtils.isLetters(cinfoName)) {
                getView().showToast("联系人英文姓与名之间需用一个\"/\"分开，例:zhang/san");
            } else if (TextUtils.isEmpty(cinfoPhone)) {
                getView().showToast("请输入联系人的手机号");
            } else if (!BiquUtils.isChineseName(cinfoName)) {
                getView().showToast("姓名输入不正确");
            } else if (!BiquUtils.isPhoneNumber(cinfoPhone)) {
                getView().showToast("请输入正确的手机号码");
            } else {
                // Passenger ids are joined with commas, with no comma before the first one; for
                // example, ids 7 and 9 give "7,9".
                String pids = "";
                if (!passengerList.isEmpty()) {
                    for (PassengerBean passenger : passengerList) {
                        if (!TextUtils.isEmpty(pids)) {
                            pids += ",";
                        }
                        pids += passenger.getId();
                    }
                }
                String isPost = "0";
                String addr = "";
                // When the view's isValid is true, a mailing address is required and isPost
                // becomes "1". A blank postcode is sent as a single space, so the string always
                // has four fields separated by "$".
                if (getView().isValid()) {
                    AddressBean address = getView().getAddress();
                    if (address == null) {
                        getView().showToast("请选择邮寄地址");
                        return;
                    } else {
                        isPost = "1";
                        // Address is sent as receiver$address$phone$postCode
                        if (BiquUtils.isEmpty2(address.getPostCode())) {
                            addr = address.getReceiver() + "$" + address.getAddress() + "$" + address.getPhone() + "$" + " ";
                        } else {
                            addr = address.getReceiver() + "$" + address.getAddress() + "$" + address.getPhone() + "$" + address.getPostCode();
                        }
                    }
                }

                // Trip type is "R" or "O". International trips choose it by whether the search has
                // an end time, because one international ticket can carry both legs. Domestic
                // trips choose it by whether there is more than one ticket.
                String rtype = "";
                if (hasPassengers()) {
                    if (!TextUtils.isEmpty(getSearchHistory().getEndTime())) {
                        rtype = "R";
                    } else {
                        rtype = "O";
                    }
                } else {
                    if (getTickets().size() > 1) {
                        rtype = "R";
                    } else {
                        rtype = "O";
                    }
                }

                // Each ticket adds "redisKey:adtCacheKey", and commas separate the tickets; for
                // example, two tickets give "k1:a1,k2:a2".
                String cks = "";
                for (Ticket t : getTickets()) {
                    if (!TextUtils.isEmpty(cks)) {
                        cks += ",";
                    }
                    cks += t.getRedisKey();
                    cks = cks + ":";
                    cks = cks + t.getAdtCacheKey();
                }

                EncryptedParams params = new EncryptedParams();
                params.addParam("cks", cks);
                params.addParam("pids", pids);
                params.addParam("cinfoName", cinfoName);
                params.addParam("cinfoPhone", cinfoPhone);
                params.addParam("isPost", isPost);
                // The addr parameter is sent only for postal delivery.
                if ("1".equals(isPost)) {
                    params.addParam("addr", addr);
                }
                params.addParam("ptype", "B2C");
                params.addParam("rtype", rtype);
                params.addParam("from", getSearchHistory().getSource());
                // The loading indicator is shown before the request starts. OrderSubmitCallback
                // receives this presenter, the response type and the date format used to parse the
                // reply.
                getView().showLoading("处理中...");
                ApiClient.getInstance().bookOrder(params, new OrderSubmitCallback(this, BookOrderResponse.class, "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    /**
     * Works out the total as adults times getPrice plus children times getTotalPrice, and sends
     * the formatted value to the view through showError. For example, 2 adults at 500 and 1 child
     * at 300 give 1300. Passengers under 2 add nothing.
     */
    @Override
    public void refreshView() {
        int adults = 0;
        int children = 0;
        for (PassengerBean p : getSelectedPassengers()) {
            String birthday = p.getBirthday();
            int age = BiquUtils.getAgeAt(DateUtils.parseDate(birthday, "yyyy-MM-dd"), DateUtils.parseDate(getView().getTickets().get(0).getRoutes().get(0).getDepartureDate(), "yyyy-MM-dd"));
            if (age >= 12) {
                adults++;
            } else if (age >= 2 && age < 12) {
                children++;
            }
        }
        double amount = adults * getView().getPrice() + children * getView().getTotalPrice();
        getView().showError(BiquUtils.formatNumber(amount));
    }

    /**
     * Sends the per-person fare and the combined tax and fee for adults and children to
     * showTripInfo. A fare is base minus discount, and any result below 1 counts as 0: base 800
     * with discount 50 gives 750, while base 100 with discount 100 gives 0.
     */
    @Override
    public void hideProgress() {
        // International trips read only the first ticket, because it covers the whole journey.
        if (hasPassengers()) {
            Ticket ticket = getTickets().get(0);
            double adtFare = 0, cnnFare = 0, adtTaxFee = 0, cnnTaxFee = 0;
            if (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount() < 1) {
                adtFare += 0;
            } else {
                adtFare += (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount());
            }
            if (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount() < 1) {
                cnnFare += 0;
            } else {
                cnnFare += (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount());
            }
            adtTaxFee += ticket.getAdtTax();
            adtTaxFee += ticket.getAdtFee();
            cnnTaxFee += ticket.getCnnTax();
            cnnTaxFee += ticket.getCnnFee();
            getView().showTripInfo(BiquUtils.formatNumber(adtFare), BiquUtils.formatNumber(cnnFare), BiquUtils.formatNumber(adtTaxFee), BiquUtils.formatNumber(cnnTaxFee));
        } else {
            // Domestic trips add up fares, taxes and fees over every ticket. Tax and fee are added
            // together only at display time.
            double adtFare = 0, adtTaxFee = 0, cnnFare = 0, cnnTaxFee = 0, cnnFee = 0, adtFee = 0;
            for (Ticket ticket : getTickets()) {
                if (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount() < 1) {
                    adtFare += 0;
                } else {
                    adtFare += (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount());
                }
                adtTaxFee += ticket.getAdtTax();
                adtFee += ticket.getAdtFee();
                if (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount() < 1) {
                    cnnFare += 0;
                } else {
                    cnnFare += (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount());
                }
                cnnTaxFee += ticket.getCnnTax();
                cnnFee += ticket.getCnnFee();
            }
            getView().showTripInfo(BiquUtils.formatNumber(adtFare), BiquUtils.formatNumber(cnnFare), BiquUtils.formatNumber(adtFee + adtTaxFee), BiquUtils.formatNumber(cnnFee + cnnTaxFee));
        }
    }

    /**
     * Prices the order for the summary screen. Fares follow the same rule as hideProgress, and the
     * adult and child counts follow the age rule used everywhere else. International trips go to
     * showSegment. Domestic trips go to showOrderDetail when there are two tickets and to
     * showTripDetail when there is one.
     */
    @Override
    public void submit() {
        int adults = 0;
        int children = 0;
        for (PassengerBean p : getSelectedPassengers()) {
            String birthday = p.getBirthday();
            int age = BiquUtils.getAgeAt(DateUtils.parseDate(birthday, "yyyy-MM-dd"), DateUtils.parseDate(getView().getTickets().get(0).getRoutes().get(0).getDepartureDate(), "yyyy-MM-dd"));
            if (age >= 12) {
                adults++;
            } else if (age >= 2 && age < 12) {
                children++;
            }
        }
        if (hasPassengers()) {
            double adtFare = 0, adtTaxFee = 0, cnnFare = 0, cnnTaxFee = 0;
            Ticket ticket = getTickets().get(0);
            if (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount() < 1) {
                adtFare += 0;
            } else {
                adtFare += (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount());
            }
            if (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount() < 1) {
                cnnFare += 0;
            } else {
                cnnFare += (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount());
            }
            adtTaxFee += ticket.getAdtTax();
            adtTaxFee += ticket.getAdtFee();
            cnnTaxFee += ticket.getCnnTax();
            cnnTaxFee += ticket.getCnnFee();
            getView().showSegment(BiquUtils.formatNumber(adtFare), BiquUtils.formatNumber(cnnFare), BiquUtils.formatNumber(adtTaxFee), BiquUtils.formatNumber(cnnTaxFee), adults, children);
        } else {
            double adtFare = 0, adtTaxFee = 0, cnnFare = 0, cnnTaxFee = 0, cnnFee = 0, adtFee = 0;
            // Domestic first leg, which is always read from the first ticket.
            Ticket ticket = getTickets().get(0);
            if (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount() < 1) {
                adtFare += 0;
            } else {
                adtFare += (ticket.getAdtBaseFare() - ticket.getAdtDiscountAmount());
            }
            adtTaxFee += ticket.getAdtTax();
            adtFee += ticket.getAdtFee();
            if (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount() < 1) {
                cnnFare += 0;
            } else {
                cnnFare += (ticket.getCnnBaseFare() - ticket.getCnnDiscountAmount());
            }
            cnnTaxFee += ticket.getCnnTax();
            cnnFee += ticket.getCnnFee();

            if (getTickets().size() > 1) {
                double adtFare2 = 0, adtTaxFee2 = 0, cnnFare2 = 0, cnnTaxFee2 = 0, cnnFee2 = 0, adtFee2 = 0;
                Ticket ticket2 = getTickets().get(1);
                if (ticket2.getAdtBaseFare() - ticket2.getAdtDiscountAmount() < 1) {
                    adtFare2 += 0;
                } else {
                    adtFare2 += (ticket2.getAdtBaseFare() - ticket2.getAdtDiscountAmount());
                }
                adtTaxFee2 += ticket2.getAdtTax();
                adtFee2 += ticket2.getAdtFee();
                if (ticket2.getCnnBaseFare() - ticket2.getCnnDiscountAmount() < 1) {
                    cnnFare2 += 0;
                } else {
                    cnnFare2 += (ticket2.getCnnBaseFare() - ticket2.getCnnDiscountAmount());
                }
                cnnTaxFee2 += ticket2.getCnnTax();
                cnnFee2 += ticket2.getCnnFee();
                // Each value here is a per-leg total, despite the names: per-adult fare plus tax
                // plus fee times adults, plus the same child sum times children. For example,
                // adult 500+50+0 and child 250+0+0 with 2 adults and 1 child give 1100 + 250 =
                // 1350. The first string is for the first ticket and the second for the second
                // ticket.
                String adtTotal = BiquUtils.formatNumber((adtFare + adtTaxFee + adtFee) * adults + (cnnFare + cnnTaxFee + cnnFee) * children);
                String cnnTotal = BiquUtils.formatNumber((adtFare2 + adtTaxFee2 + adtFee2) * adults + (cnnFare2 + cnnTaxFee2 + cnnFee2) * children);
                getView().showOrderDetail(BiquUtils.formatNumber(adtFare), BiquUtils.formatNumber(cnnFare), BiquUtils.formatNumber(adtFee + adtTaxFee), BiquUtils.formatNumber(cnnFee + cnnTaxFee), BiquUtils.formatNumber(adtFare2), BiquUtils.formatNumber(cnnFare2), BiquUtils.formatNumber(adtFee2 + adtTaxFee2), BiquUtils.formatNumber(cnnFee2 + cnnTaxFee2), adtTotal, cnnTotal, adults, children);
            } else {
                getView().showTripDetail(BiquUtils.formatNumber(adtFare), BiquUtils.formatNumber(cnnFare), BiquUtils.formatNumber(adtFee + adtTaxFee), BiquUtils.formatNumber(cnnFee + cnnTaxFee), adults, children);
            }
        }
    }

    @Override
    public boolean isValid() {
        return ready;
    }

    /**
     * Read from the view on every call and never cached, so a view must be attached before any
     * method that uses it.
     */
    private SearchHistoryBean getSearchHistory() {
        return getView().getSearchHistory();
    }

    /**
     * Also read fresh from the view each time. Most methods assume the list holds at least one
     * ticket.
     */
    final List<Ticket> getTickets() {
        return getView().getTickets();
    }

    /**
     * Reads the contact id and display name from the cursor's current row, so the cursor must
     * already be positioned on a row. It then queries that contact's phone rows. Only the number
     * from the last row is kept, and spaces are removed from it. A contact with no phone gives an
     * empty string. The returned list holds the phone number at index 0 and the name at index 1.
     */
    private List<String> readContactInfo(Cursor cursor) {
        List<String> contracts = new ArrayList<>();
        ContentResolver reContentResolverol = getView().getContext().getContentResolver();
        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

        String phoneNumber = "";

        // parseInt throws when the id is not numeric. Because the id is numeric once parsed, it
        // can be joined straight into the selection text.
        if (Integer.parseInt(contactId) > 0) {
            Cursor phones = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
            while (phones.moveToNext()) {
                phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phones.close();
        }
        contracts.add(phoneNumber.replaceAll(" ", ""));
        contracts.add(name);
        return contracts;
    }

    /**
     * Formats the return leg as a leading space, then "MM-dd", two spaces, the weekday and
     * "dep-arr". When plusDay is not "0", " +N" is added. For example, a plusDay of "1" ends in
     * "08:00-10:30 +1". International trips take the second route of the first ticket, and
     * domestic trips take the first route of the second ticket.
     */
    @Override
    public String buildTicketSummary(List<Ticket> tickets) {
        Route route;
        if (hasPassengers()) {
            route = tickets.get(0).getRoutes().get(1);
        } else {
            route = tickets.get(1).getRoutes().get(0);
        }
        String departureDate = route.getDepartureDate();
        String timeDesc;
        if (!"0".equals(route.getPlusDay())) {
            timeDesc = route.getDepartureTime() + "-" + route.getArrivalTime() + " +" + route.getPlusDay();
        } else {
            timeDesc = route.getDepartureTime() + "-" + route.getArrivalTime();
        }
        return " " + DateUtils.formatDate(departureDate, "yyyy-MM-dd", "MM-dd") + "  " + DateUtils.getWeekDay(departureDate) + " " + timeDesc;
    }

    /**
     * Gives the same format as buildTicketSummary, but for the outbound leg: the first route of
     * the first ticket.
     */
    @Override
    public String buildTicketDetail(List<Ticket> tickets) {
        Route route = tickets.get(0).getRoutes().get(0);
        String departureDate = route.getDepartureDate();
        String timeDesc;
        if (!"0".equals(route.getPlusDay())) {
            timeDesc = route.getDepartureTime() + "-" + route.getArrivalTime() + " +" + route.getPlusDay();
        } else {
            timeDesc = route.getDepartureTime() + "-" + route.getArrivalTime();
        }
        return " " + DateUtils.formatDate(departureDate, "yyyy-MM-dd", "MM-dd") + "  " + DateUtils.getWeekDay(departureDate) + " " + timeDesc;
    }
}
