/*
 * Stores the result of the full message pull started by MessagePresenter.pullMessages. Each
 * received message gets the current time as its read time before it goes into the local table.
 * Then the dialog closes and a preference flag records that a full pull has finished. A failed
 * pull only hides the loading indicator.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Calendar;
import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.main.bean.response.PullMessagesResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.prefs.PrefsStore;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

class PullMessagesCallback extends JsonResponseHandler {
    final MessagePresenter presenter;

    PullMessagesCallback(MessagePresenter messagePresenter, Class clazz) {
        super(clazz);
        this.presenter = messagePresenter;
    }

    @Override
    public void onSuccess(int i, HttpResponse r) {
        handleResponse(i, (PullMessagesResponse) r);
    }

    public void handleResponse(int i, PullMessagesResponse r) {
        if (this.presenter.isViewAttached()) {
            List<Message> messages = r.getMessage();
            if (!(messages == null && BiquUtils.isNullOrEmpty(messages))) {
                for (Message message : messages) {
                    // The read time is taken as each message is stored, so all messages of one
                    // pull count as read at about that moment, in whole seconds.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    message.setReadTime(DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    DbManager.getInstance().getMessageDao().insert(message);
                }
            }
            this.presenter.getView().dismissDialog();
            // Set even when the response held no messages, so it marks a finished pull rather than
            // received data.
            PrefsStore store = new PrefsStore("getAllMessages", this.presenter.getView().getContext());
            store.putBoolean("isGetAll", true);
        }
    }

    @Override
    public void onFailure(int i, HttpResponse r) {
        if (this.presenter.isViewAttached()) {
            this.presenter.getView().hideLoading();
        }
    }
}
