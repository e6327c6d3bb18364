/*
 * Orders messages by their create time through BiquUtils.compareDateTime.
 * MessagePresenter.mergeMessages uses it to sort each incoming batch.
 */
package net.garvitor.biqu.mvp.presenter;

import java.util.Comparator;

import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.util.BiquUtils;

class MessageCreateTimeComparator implements Comparator {
    final MessagePresenter presenter;

    MessageCreateTimeComparator(MessagePresenter messagePresenter) {
        this.presenter = messagePresenter;
    }


    @Override
    public int compare(Object o1, Object o2) {
        // Both arguments must be Message objects, or the casts throw ClassCastException.
        return compareCreateTime((Message) o1, (Message) o2);
    }

    public int compareCreateTime(Message m1, Message m2) {
        return BiquUtils.compareDateTime(m1.getCreateTime(), m2.getCreateTime());
    }
}
