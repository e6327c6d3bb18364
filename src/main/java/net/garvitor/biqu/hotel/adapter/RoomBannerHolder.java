package net.garvitor.biqu.hotel.adapter;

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
 * One photo of a room in the room popup's banner, as wide as the screen and two thirds as high;
 * a photo with no address shows the placeholder.
 */
public class RoomBannerHolder implements Holder<Photo.Images> {

    private int screenWidth;
    private ImageView imageView;

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, screenWidth * 2 / 3));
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
