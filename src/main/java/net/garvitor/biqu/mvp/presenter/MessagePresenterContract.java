/*
 * Operations a message screen calls on its presenter: pulling and paging messages from the server,
 * reading the local store, marking read, deleting, and merging batches into one list.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.List;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.mvp.views.DialogView;

public interface MessagePresenterContract extends Presenter<DialogView> {
    void pullMessages();

    void loadAllMessages(Long lastTime);

    void loadMessage(String messageId);

    void markRead(String messageId);

    void deleteMessages(String ids, char type);

    void deleteMessage(Message message, int i);

    List<Message> mergeMessages(List<Message> result);

    void loadMoreMessages();

}
