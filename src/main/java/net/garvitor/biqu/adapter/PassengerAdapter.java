/*
 * Shows each PassengerBean's name and phone in a contact row; the list passed to the constructor
 * is kept itself and is not copied.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jiajixin.nuwa.Hack;

import com.ralvovo.common.util.CollectionUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.ViewFinder;

public class PassengerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<PassengerBean> passengers;

    public PassengerAdapter(Context context, List<PassengerBean> passengers) {
        this.passengers = passengers;
        inflater = LayoutInflater.from(context);
        Class<Hack> hack = Hack.class;
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(passengers) ? 0 : passengers.size();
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
    public int getViewTypeCount() {
        // Three view types are declared, but getItemViewType falls back to BaseAdapter's default
        // of 0 for every row, so all rows share one recycle pool.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // Inflating against parent without attaching gives the row the parent's layout
            // parameters; a recycled view is reused as it is.
            convertView = inflater.inflate(R.layout.view_ticket_add_contact_item, parent, false);
        }

        TextView name = ViewFinder.findViewCached(convertView, R.id.tv_ticket_contact_name),
                phone = ViewFinder.findViewCached(convertView, R.id.tv_ticket_contact_phone);

        // position indexes the list directly, which relies on getCount returning its size.
        PassengerBean b = passengers.get(position);
        name.setText(b.getName());
        phone.setText(b.getPhone());

        return convertView;
    }

}
