/*
 * Shows a hotel's introduction page from the HotelInfo passed in the launching Intent: an image
 * banner, phone number, intro text and service facilities. onCreate reads hotelInfo first, then
 * bindViews finds the views and fills them from it. Only after that does setPhoneClick attach the
 * dialer, since it needs phoneContainer, which bindViews sets. The banner either scrolls through
 * photos or shows a placeholder background when there are none.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.hotel.Photo;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.views.banner.ConvenientBanner;
import net.garvitor.biqu.common.views.banner.holder.HolderCreator;
import net.garvitor.biqu.hotel.R;
import net.garvitor.biqu.hotel.holder.BannerHolder;
import net.garvitor.biqu.hotel.bean.HotelInfo;

/**
 * 简介页面
 */
public class BriefActivity extends BaseActivity {
    private TextView introText;
    private LinearLayout phoneContainer;
    private TextView phoneText;
    private ConvenientBanner banner;
    private TextView serviceText;
    /**
     * Set once in onCreate from the intent extra and read afterwards without a null check by every
     * method that uses it.
     */
    private HotelInfo hotelInfo;
    /**
     * Taken from hotelInfo's images in bindViews, then read by initBanner both to decide on
     * scrolling and to feed the pages.
     */
    private List<Photo.Images> photos;
    private LinearLayout serviceContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brief);


        // The key must match the one the launcher used; without the extra, hotelInfo stays null
        // and bindViews dereferences it.
        hotelInfo = (HotelInfo) getIntent().getParcelableExtra("hotel_info");

        setTitleText("酒店简介");
        bindViews();
        setPhoneClick();

    }

    /**
     * Wires the phone row to open the dialer. It assumes hotelInfo and its
     * tel are non-null, or the click throws.
     */
    private void setPhoneClick() {
        phoneContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);

                String phoneNumber = hotelInfo.getTel().toString();
                if (!CommonUtils.isEmpty(phoneNumber)) {
                    // When several numbers share one string separated by slashes, only the first
                    // is dialled, trimmed; for example "111 / 222" splits into "111 " and " 222"
                    // and becomes "111".
                    if (phoneNumber.contains("/")) {
                        String[] phones = phoneNumber.split("/");
                        phoneNumber = phones[0].trim();
                    } else {
                        phoneNumber = hotelInfo.getTel().toString();
                    }
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setData(Uri.parse("tel:" + phoneNumber));
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化顶部的导览图
     */
    private void initBanner() {
        // Only reached with a non-empty list, so more than one photo auto-scrolls every 3000 ms
        // while a single photo stays still.
        if (photos.size() != 1) {
            banner.startAutoScroll(3000L);
        } else if (photos.size() == 1) {
            banner.stopAutoScroll();
        }
        // Each holder gets the full display width in pixels, so every page is sized to the screen.
        final int width = getWindowManager().getDefaultDisplay().getWidth();
        //设置两个点图片作为翻页指示器
        banner.setPages(new HolderCreator() {
            @Override
            public BannerHolder createHolder() {
                BannerHolder holder = new BannerHolder();
                holder.setWidth(width);
                return holder;
            }
        }, photos).setPageIndicator(new int[]{R.drawable.shape_point_banner, R.drawable.shape_point_light})
                .setIndicatorMargins(0, 0, 0, DisplayUtils.dpToPx(this, 44.0F));
    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        banner = (ConvenientBanner) findViewById(R.id.hotel_banner_icon);
        introText = (TextView) findViewById(R.id.hotel_del);
        phoneContainer = (LinearLayout) findViewById(R.id.hotel_show_phone);
        phoneText = (TextView) findViewById(R.id.hotel_phone);
        serviceContainer = (LinearLayout) findViewById(R.id.hotel_service_container);
        serviceText = (TextView) findViewById(R.id.hotel_service);

        // When tel is empty, the phone label keeps its layout text; otherwise it shows tel
        // trimmed.
        if (!CommonUtils.isEmpty(hotelInfo.getTel())) {
            phoneText.setText(hotelInfo.getTel().trim());
        }
        // getPhotos() must return non-null here, since getImages is called on it directly.
        photos = hotelInfo.getPhotos().getImages();

        introText.setText(hotelInfo.getIntro());


        //初始化顶部的导览图
        if (CommonUtils.isEmpty(photos)) {
            banner.setBackgroundResource(R.drawable.noicon_banner);
        } else {
            initBanner();
        }

        // With no facilities text, the whole service row is hidden instead of showing an empty
        // label.
        if (!CommonUtils.isEmpty(hotelInfo.getServiceFacilities())) {
            serviceText.setText(hotelInfo.getServiceFacilities().trim());
        } else {
            serviceContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public String getPageName() {
        // Fixed page identifier this activity returns from getPageName.
        return "jdjj";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPagePause call in onPause; both pass this activity to PageTracker.
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
