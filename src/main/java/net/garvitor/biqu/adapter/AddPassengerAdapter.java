/*
 * Lists passengers for picking, each row showing the name and a document type label followed by
 * the document number. A row's checkbox drawable depends on whether the passenger is in the
 * selection list. That list starts empty and is handed out by getmSelectPassengerBeanList, so
 * callers fill it, and the adapter only reads it when drawing rows.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralvovo.common.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.util.BiquUtils;

public class AddPassengerAdapter extends BaseAdapter {
    private final Context context;
    private final List<PassengerBean> passengerBeanList;
    private List<PassengerBean> mSelectPassengerBeanList=new ArrayList<PassengerBean>();
    private boolean isInternat=false;
    private LayoutInflater mInflater;

    public AddPassengerAdapter(Context context, List<PassengerBean> passengerBeanList, boolean isInternat) {
        this.context = context;
        this.passengerBeanList = passengerBeanList;
        this.isInternat = isInternat;
        mInflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows, so getView is never asked for a position in it.
        return ListUtils.isEmpty(passengerBeanList) ? 0 : passengerBeanList.size();
    }

    public List<PassengerBean> getmSelectPassengerBeanList() {
        return mSelectPassengerBeanList;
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
        ViewHolder vh;
        // Rows are reused: a new row inflates the item layout and caches a holder in its tag, and
        // a recycled row gets its holder back from that tag.
        if (convertView == null) {
            convertView=mInflater.inflate(R.layout.view_ticket_add_person_item,null);
            vh=new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh= (ViewHolder) convertView.getTag();
        }
        vh.nameTv= (TextView) convertView.findViewById(R.id.tv_add_person_name);
        vh.idTv= (TextView) convertView.findViewById(R.id.tv_add_person_idcard);
        vh.selectCb= (CheckBox) convertView.findViewById(R.id.cb_select_person);
        PassengerBean bean=passengerBeanList.get(position);

        // contains relies on PassengerBean equality; on a match, the drawable is set once for each
        // selected passenger whose document number (getCno) equals this one's.
        if(mSelectPassengerBeanList.contains(bean))
        {
            for(PassengerBean selectPassenger:mSelectPassengerBeanList)
            {
                if(selectPassenger.getCno().equals(bean.getCno()))
                    vh.selectCb.setButtonDrawable(R.drawable.btn_addpassenger_nor);
            }
        }
        else
        {
            // Passengers not in the selection get the other checkbox drawable.
            vh.selectCb.setButtonDrawable(R.drawable.btn_addpassenger_por);
        }
        vh.nameTv.setText(bean.getName());
        // Built as the document type name from getCtype, a colon, then the number from getCno.
        vh.idTv.setText(BiquUtils.documentTypeName(bean.getCtype())+":"+bean.getCno());


        return convertView;
    }

    public static class ViewHolder{
        TextView nameTv;
        TextView idTv;
        public CheckBox selectCb;

        public ViewHolder(View view) {
            nameTv= (TextView) view.findViewById(R.id.tv_add_person_name);
            idTv= (TextView) view.findViewById(R.id.tv_add_person_idcard);
            selectCb= (CheckBox) view.findViewById(R.id.cb_select_person);
        }
    }
}
