/*
 * Adapts a list of address beans to rows showing each entry's receiver, phone and address.
 * setAddresses keeps the caller's list reference and does not notify the view, so a caller that
 * changes or replaces the list must call notifyDataSetChanged itself.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.util.ViewFinder;

public class AddressAdapter extends BaseAdapter {

    private List<AddressBean> addresses;
    private Context context;

    public AddressAdapter(Context c) {
        context = c;
    }

    public void setAddresses(List<AddressBean> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        // A null list (before setAddresses runs) reports zero rows, so the view asks for no items.
        return addresses != null ? addresses.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from the bean's hashCode rather than the position, so they follow whatever
        // hashing the bean defines.
        return addresses.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated with a null parent, so the root layout params from the item XML are not
            // applied by inflate.
            view  = LayoutInflater.from(context).inflate(R.layout.view_address_item, null);
        }

        TextView recipient =(TextView) ViewFinder.findViewCached(view, R.id.tv_address_person);
        TextView phone =(TextView) ViewFinder.findViewCached(view, R.id.tv_address_phone);
        TextView address =(TextView) ViewFinder.findViewCached(view, R.id.tv_address);

        AddressBean bean = addresses.get(position);

        phone.setText(bean.getPhone());
        address.setText(bean.getAddress());
        recipient.setText(bean.getReceiver());

        return view;
    }

}
