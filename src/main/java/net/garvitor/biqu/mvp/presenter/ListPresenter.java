/*
 * Contract for a presenter bound to a TicketView, with refresh and paging.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.mvp.views.TicketView;

public interface ListPresenter extends Presenter<TicketView> {
    void refresh();

    void loadMore();
}
