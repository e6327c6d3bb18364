/*
 * Moves messages between the server, the local message table and the screen. Requests go through
 * ApiClient with EncryptedParams, and most callbacks write the received messages into the
 * DbManager message DAO rather than to the view. The messages field holds what the screen shows:
 * mergeMessages adds to it and deleteMessage removes from it.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.http.ApiClient;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.response.GetMessagesResponse;
import net.garvitor.biqu.main.bean.response.PullMessagesResponse;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.views.DialogView;
import net.garvitor.biqu.util.EncryptedParams;

public class MessagePresenter extends BasePresenter<DialogView> implements MessagePresenterContract {


    private static final int PAGE_SIZE = 10;
    private static final int SMALL_PAGE_SIZE = 2;
    private DialogView view;
    private int page = 1;
    private List<Message> messages = new ArrayList<>();

    @Override
    public void loadMessage(String id) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("id", id);
        ApiClient.getInstance().getMessages(params, new GetMessageCallback(this, GetMessagesResponse.class));
    }

    @Override
    public void markRead(String id) {
        final EncryptedParams params = new EncryptedParams();
        params.addParam("id", id);
        ApiClient.getInstance().readMessages(params, new ReadMessageCallback(this, HttpResponse.class));
    }


    /**
     * 第一次拉取所有的消息
     */

    @Override
    public void pullMessages() {
        EncryptedParams params = new EncryptedParams();
        params.addParam("page", "" + page);
        // Requests up to 100 messages on the current page. PullMessagesCallback stamps their read
        // time, stores them and closes the dialog.
        params.addParam("num", "" + 100);
        getView().showLoading("加载消息中");
        ApiClient.getInstance().getAllMessages(params, new PullMessagesCallback(this, PullMessagesResponse.class));
    }

    @Override
    public void deleteMessages(String ids, char type) {
        EncryptedParams params = new EncryptedParams();
        params.addParam("ids", ids);
        // The char becomes a one-letter string, so 'a' is sent as "a".
        params.addParam("type", String.valueOf(type));
        getView().showLoading("删除消息中");
        ApiClient.getInstance().deleteMessages(params, new DeleteMessagesCallback(this, HttpResponse.class));
    }


    /**
     * LoadMessagesCallback sets this when the last pull is over ten minutes old. It then triggers
     * a pull when the store holds no messages.
     */
    boolean stale = false;

    /**
     * 加载数据库中消息
     */
    @Override
    public void loadAllMessages(Long lastTime) {

        final ArrayList<Message> list = new ArrayList<>();

        // Needs a logged-in user, since the query is keyed by that user's id. The result goes to
        // LoadMessagesCallback together with the lastTime passed in.
        DbManager.getInstance().getMessageDao().queryByUid(UserCache.getInstance().getLoginBean().getId(), list, new LoadMessagesCallback(this, lastTime));
    }


    @Override
    public void loadMoreMessages() {
        EncryptedParams params = new EncryptedParams();
        // Asks for PAGE_SIZE (10) messages without showing a loading indicator.
        // PullMoreMessagesCallback stores them and closes the dialog on either outcome.
        params.addParam("num", "" + PAGE_SIZE);
        params.addParam("page", "" + page);

        ApiClient.getInstance().pullMessages(params, new PullMoreMessagesCallback(this, PullMessagesResponse.class));

    }

    @Override
    public void deleteMessage(Message item, int index) {
        // Only local: the row is removed from the table by id and the entry from the held list by
        // index, so index must be this message's position in that list.
        DbManager.getInstance().getMessageDao().deleteById(item.getId());
        messages.remove(index);
    }

    @Override
    public List<Message> mergeMessages(List<Message> messages) {
        // Sorts only the incoming batch by create time, then appends the ones not held yet (each
        // refresh reads all the user's stored messages, and a first visit refreshes twice: the
        // full pull and the new ones), so the whole list is ordered only within each batch.
        Collections.sort(messages, new MessageCreateTimeComparator(this));
        List<String> held = new ArrayList<>();
        for (Message message : this.messages) {
            held.add(message.getId());
        }
        for (Message message : messages) {
            if (!held.contains(message.getId())) {
                this.messages.add(message);
            }
        }
        // Returns the presenter's own list, not a copy, so later merges and deletes change what
        // the caller holds.
        return this.messages;
    }
}
