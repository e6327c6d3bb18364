/*
 * Declares the operations an OrderView presenter exposes: filling and editing a passenger list
 * (including from a database Cursor), saving and restoring a draft, showing progress, validating
 * and submitting, and building summary and detail text from tickets.
 */
package net.garvitor.biqu.mvp.presenter;

import android.database.Cursor;

import java.util.List;

import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.common.bean.flight.Ticket;
import net.garvitor.biqu.mvp.views.OrderView;

public interface PassengerPresenter extends Presenter<OrderView> {
	void loadFromCursor(Cursor cursor);

	List<PassengerBean> getPassengers();

	boolean hasPassengers();

	int getPassengerCount();

	void addPassenger(PassengerBean passenger);

	void removePassenger(PassengerBean passenger);

	void clearPassengers();

	void saveDraft();

	void restoreDraft();

	void refreshView();

	void showProgress();

	void hideProgress();

	boolean isValid();

	void submit();

	String buildTicketSummary(List<Ticket> tickets);

	String buildTicketDetail(List<Ticket> tickets);
}
