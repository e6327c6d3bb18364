package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.mvp.views.PhotoView;
import net.garvitor.biqu.prefs.PrefsStore;

/**
 * Home screen actions over search history and the agreement flag.
 */
public interface IndexPresenter extends Presenter<PhotoView> {

    /**
     * compareDate is passed to the implementation, which decides how history is filtered by date.
     */
    void loadHistory(PrefsStore prefsStore, boolean compareDate);

    void addHistory(SearchHistoryBean historyBean);

    void setAgreed(boolean agreed);
}
