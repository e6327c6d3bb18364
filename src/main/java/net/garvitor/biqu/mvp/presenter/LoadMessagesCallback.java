/*
 * Runs after the user's stored messages are read and picks the next network step from that list
 * and the last pull time. A missing or zero time starts a full pull at once. After that, a
 * non-empty store asks for one more page, an empty one pulls again only if the presenter is marked
 * stale, and otherwise the dialog closes.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.db.AsyncCallback;
import net.garvitor.biqu.fragment.TabIndexFragment;
import net.garvitor.biqu.util.BiquUtils;

class LoadMessagesCallback extends AsyncCallback<List<Message>> {
    final Long lastTime;
    final MessagePresenter presenter;

    LoadMessagesCallback(MessagePresenter messagePresenter, Long required) {
        this.presenter = messagePresenter;
        this.lastTime = required;
    }

    @Override
    public void handleResult(List<Message> list) {
        if (!BiquUtils.isNullOrEmpty(this.lastTime) && this.lastTime.longValue() != 0L) {
            // 距上次拉取超过10分钟则需要重新拉取
            if (System.currentTimeMillis() - this.lastTime > 600000L) {
                // For example, a lastTime 11 minutes old gives a difference above 600000 ms, so
                // stale is set and an empty store leads to a pull below.
                presenter.stale = true;
            }
        } else {
            TabIndexFragment.lastClickTime = System.currentTimeMillis();
            presenter.pullMessages();
        }
        if (!list.isEmpty() && list.size() != 0) {
            presenter.loadMoreMessages();
        } else if (this.presenter.stale) {
            presenter.pullMessages();
            TabIndexFragment.lastClickTime = System.currentTimeMillis();
        } else {
            this.presenter.getView().dismissDialog();
        }
    }

    @Override
    public void handleError(String str) {
    }
}
