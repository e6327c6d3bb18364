/*
 * Handles a tap on a notice row. An unread message, meaning one with an empty read time, gets the
 * current time stored as its read time in the local message table and is marked read through the
 * presenter. The tapped row is then restyled as opened: it gets a new background color, the open
 * icon and multi-line content.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import java.util.Calendar;

import net.garvitor.biqu.R;
import net.garvitor.biqu.manager.DbManager;
import net.garvitor.biqu.mvp.presenter.MessagePresenterContract;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    private final NoticeListActivity activity;

    NoticeItemClickListener(NoticeListActivity activity) {
        this.activity = activity;
        // referenced for Nuwa hot patching
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null message list skips the read bookkeeping, but the row is still restyled below.
        if (activity.messages != null) {
            if (BiquUtils.isEmpty2(activity.messages.get(position).getReadTime())) {
                Calendar calendar = Calendar.getInstance();
                // The read time is stored as text in yyyy-MM-dd HH:mm:ss form, so a message that
                // already carries any non-empty text here is never marked again.
                calendar.setTimeInMillis(System.currentTimeMillis());
                DbManager.getInstance().getMessageDao().updateReadTime(activity.messages.get(position).getId(), DateUtils.formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm:ss"));
                // the server keeps the read mark too (the presenter's markRead, which nothing called)
                ((MessagePresenterContract) activity.presenter).markRead(activity.messages.get(position).getId());
            }
        }
        adapterView.getAdapter().getView(position, view, adapterView).setBackgroundResource(R.color.all_background_col);

        TextView textView = (TextView) adapterView.getAdapter().getView(position, view, adapterView).findViewById(R.id
                .tv_notice_content);
        ImageView imageView = (ImageView) adapterView.getAdapter().getView(position, view, adapterView).findViewById(R
                .id
                .iv_notice_new);
        imageView.setImageResource(R.drawable.notice_open);
        // Turning off single-line mode lets the content text wrap, so the whole notice is shown.
        textView.setSingleLine(false);
    }
}
