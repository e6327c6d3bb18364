/*
 * Lists notice messages, each with a read or unread icon, a timestamp without seconds, a bracketed
 * title and the body text. Recycled rows keep a view holder in their tag. setMessages replaces the
 * whole list. getItem and getItemId return fixed placeholders, so they carry no message data.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvovo.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.Message;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.util.DateUtils;

/**
 * 通知消息列表
 */
public class NoticeAdapter extends BaseAdapter {

    private final LayoutInflater inflater;

    public void setMessages(List<Message> messages) {
        // Only the reference is swapped; the caller has to call notifyDataSetChanged for the list
        // to redraw.
        this.messages = messages;
    }

    private List<Message> messages = new ArrayList<Message>();

    public NoticeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows, so getView is not asked for any position.
        return CollectionUtils.isEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder;
        // The first use of a row inflates it and caches its holder in the tag. Recycled rows read
        // the holder back and skip the four findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_notice_item, null);
            holder = new NoticeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        Message message = messages.get(position);
        // A read time that is non-null and not empty by BiquUtils.isEmpty2 selects the opened
        // icon; anything else shows the closed one.
        if (message.getReadTime() != null && !BiquUtils.isEmpty2(message.getReadTime())) {
            holder.newFlag.setImageResource(R.drawable.notice_open);
        } else {
            holder.newFlag.setImageResource(R.drawable.notice_close);
        }

        // The creation time is parsed with a seconds-precision pattern and rewritten in the same
        // form without seconds.
        holder.timeView.setText(DateUtils.formatDate(message.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));
        holder.titleView.setText("["+message.getTitle()+"]");
        holder.contentView.setText(message.getContext());
        return convertView;
    }

    /**
     * ViewHolder
     */
    class NoticeViewHolder {
        ImageView newFlag;
        TextView titleView;
        TextView timeView;
        TextView contentView;

        /**
         * Looks up the four child views once per inflated row; each id must exist in
         * view_notice_item.
         */
        public NoticeViewHolder(View convertView) {
            newFlag = (ImageView) convertView.findViewById(R.id.iv_notice_new);
            titleView = (TextView) convertView.findViewById(R.id.tv_notice_new);
            timeView = (TextView) convertView.findViewById(R.id.tv_notice_time);
            contentView = (TextView) convertView.findViewById(R.id.tv_notice_content);
        }
    }
}
