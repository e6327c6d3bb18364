package net.garvitor.biqu.hotel.holder;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import net.garvitor.biqu.common.bean.hotel.Photo;
import net.garvitor.biqu.common.views.banner.holder.Holder;
import net.garvitor.biqu.hotel.R;

/**
 * One photo of a hotel in the brief's banner, width wide and half as high; a photo with no
 * address shows the placeholder.
 */
public class BannerHolder implements Holder<Photo.Images> {

    private int width;
    private ImageView imageView;

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(width, width / 2));
        return imageView;
    }

    @Override
    public void updateUI(Context context, int position, Photo.Images data) {
        if (data == null || data.getUrl() == null || data.getUrl().isEmpty()) {
            imageView.setImageResource(R.drawable.noicon_banner);
        } else {
            Picasso.with(context).load(Uri.parse(data.getUrl())).placeholder(R.drawable.noicon_banner)
                    .error(R.drawable.noicon_banner).into(imageView);
        }
    }
}
