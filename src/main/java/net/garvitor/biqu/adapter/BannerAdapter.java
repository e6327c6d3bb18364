/*
 * Feeds a pager with banner images that wrap around without end. The count is Integer.MAX_VALUE
 * whenever pictures exist, and each pager position is folded onto the picture list by modulo.
 * Pages are recycled through a holder stored in the view tag, and each page gets a
 * BannerClickListener that reads this adapter's pics and context.
 */
package net.garvitor.biqu.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.main.bean.PicsBean;

public class BannerAdapter extends RecyclingPagerAdapter {

    List<PicsBean> pics = new ArrayList<>();
    Context context;
    private LinearLayout container;

    public BannerAdapter(Context c, LinearLayout list) {
        container = list;
        context = c;
    }

    @Override
    public int getCount() {
        // An empty list shows no pages, which also keeps getRealPosition from dividing by zero.
        return pics == null || pics.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public View createItemView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.home_banner_layout, parent, false);
            holder = new BannerViewHolder(convertView);
            // 设置ViewHolder数据
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        Uri uri = Uri.parse(pics.get(getRealPosition(position)).getSrc());
        // The listener keeps the raw pager position and maps it through getRealPosition only when
        // tapped.
        holder.image.setOnClickListener(new BannerClickListener(this, position));
        holder.image.setImageURI(uri);
        return convertView;
    }

    final int getRealPosition(int position) {
        // Example: with 3 pictures, position 7 maps to 7 % 3 = 1, the second picture; pics must
        // not be empty.
        return position % pics.size();
    }

    public void addPics(List<PicsBean> _pics) {
        // Appends rather than replaces, so repeated calls keep the earlier pictures.
        pics.addAll(_pics);
        this.notifyDataSetChanged();
    }

    public class BannerViewHolder {
        SimpleDraweeView image;

        public BannerViewHolder(View v) {
            image = (SimpleDraweeView) v.findViewById(R.id.pics);
        }

    }
}
