/*
 * Shows a list of passengers as rows of name and phone. A recycled row is reused when the list
 * view supplies one, and both text views are looked up through ViewFinder's cache.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.ViewFinder;

public class AddContactAdapter extends BaseAdapter {

    private List<PassengerBean> passengers;

    private LayoutInflater inflater;

    public AddContactAdapter(Context context, List<PassengerBean> passengers) {
        this.passengers = passengers;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty passenger list counts as zero rows, so an unset list draws nothing
        // instead of failing.
        return ListUtils.isEmpty(passengers) ? 0 : passengers.size();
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
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params without adding it to the parent.
            convertView = inflater.inflate(R.layout.item_add_contact, parent,false);
        }

        TextView name = ViewFinder.findViewCached(convertView, R.id.contact_name);
        TextView phone = ViewFinder.findViewCached(convertView, R.id.contact_phone);

        // The list view asks only for positions from 0 to getCount()-1, so the list is non-empty
        // whenever this runs.
        PassengerBean bean = passengers.get(position);

        name.setText(bean.getName());
        phone.setText(bean.getPhone());
        return convertView;
    }

}
