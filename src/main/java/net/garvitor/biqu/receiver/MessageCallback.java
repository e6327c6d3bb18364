/*
 * Handles a GetMessagesResponse reply by inserting its single Message through DbManager's message
 * DAO; failures are ignored.
 */
package net.garvitor.biqu.receiver;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.GetMessagesResponse;
import net.garvitor.biqu.main.receiver.MessageReceiver;
import net.garvitor.biqu.manager.DbManager;

/**
 * Raw JsonResponseHandler, so onSuccess receives a plain HttpResponse and casts it.
 */
class MessageCallback extends JsonResponseHandler {

    final MessageReceiver messageReceiver;

    MessageCallback(MessageReceiver messageReceiver, Class<GetMessagesResponse> responseClass) {
        super(responseClass);
        this.messageReceiver = messageReceiver;
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        GetMessagesResponse getMessagesResponse = (GetMessagesResponse) response;
        onMessages(requestCode, getMessagesResponse);
    }

    /**
     * A null response writes nothing to the database.
     */
    public void onMessages(int requestCode, GetMessagesResponse response) {
        if (response != null) {
            Message messageBean = response.getMessage();
            DbManager.getInstance().getMessageDao().insert(messageBean);
        }
    }

    /**
     * Left empty: a failed fetch neither writes nor reports anything.
     */
    @Override
    public void onFailure(int requestCode, HttpResponse response) {

    }
}
