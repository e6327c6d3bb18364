package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.common.bean.flight.SearchHistoryBean;
import net.garvitor.biqu.mvp.views.PhotoView;
import net.garvitor.biqu.prefs.PrefsStore;

/**
 * Home screen actions: the banner pictures and the search event.
 */
public interface IndexPresenter extends Presenter<PhotoView> {

    void loadBanners(boolean skipCache);

    void loadBannersWithToken(PrefsStore prefsStore, boolean skipCache);

    void trackSearch(SearchHistoryBean history);
}
