/*
 * Handles the reply to a message pull from MainActivity. On success it inserts the first returned
 * Message into the local message table through DbManager. Failures are ignored.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.main.bean.response.PullMessagesResponse;
import net.garvitor.biqu.manager.DbManager;

class PullMessagesCallback extends JsonResponseHandler {
    final MainActivity activity;

    PullMessagesCallback(MainActivity mainactivity, Class class1) {
        super(class1);
        activity = mainactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    public void handlePullMessages(int i, PullMessagesResponse pullmessagesresponse) {
        List list = pullmessagesresponse.getMessage();
        // Only element 0 is inserted, so any further messages in the list are not stored. A null
        // or empty list stores nothing.
        if (list != null && !list.isEmpty())
            DbManager.getInstance().getMessageDao().insert((Message)list.get(0));
    }

    @Override
    public void onFailure(int i, HttpResponse httpresponse) {
    }

    @Override
    public void onSuccess(int i, HttpResponse httpresponse) {
        handlePullMessages(i, (PullMessagesResponse)httpresponse);
    }
}
