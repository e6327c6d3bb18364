/*
 * Shows a four-image guide in a ViewPager with a row of indicator dots, then leads to
 * MainActivity. The skip view, the start button, a tap on the last image and a drag on the last
 * page all call goToMain, which starts MainActivity and finishes this page. onCreate stores a
 * version-specific KEY_FIRST_LOADING flag as true in the config prefs. The page-change listener
 * keeps one dot enabled by tracking currentPage, and pageSettled separates a new drag on the last
 * page from arriving there.
 */
package net.garvitor.biqu.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import net.garvitor.biqu.BuildConfig;
import net.garvitor.biqu.activity.MainActivity;
import net.garvitor.biqu.adapter.MyPageAdapter;
import net.garvitor.biqu.common.activity.BaseFragmentActivity;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.main.R;
import net.garvitor.biqu.manager.PrefsManager;

public class StartActivity extends BaseFragmentActivity {

    /**
     * One pager page and one indicator dot are created for each entry, so adding an image here
     * adds both.
     */
    private static final int[] GUIDE_IMAGES = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
            R.drawable.guide4
    };

    private ImageView startButton;
    private LinearLayout pointContainer;
    private RelativeLayout skipView;

    /**
     * Index of the page whose dot is enabled. It starts at 0 to match the first dot, which
     * initViews enables.
     */
    int currentPage = 0;

    /**
     * 存储ViewPager的条目view容器
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * 表示ViewPager页面是否切换完成
     */
    private boolean pageSettled = false;

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    public String getPageName() {
        return "welcome";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String versionCode = String.valueOf(BuildConfig.VERSION_CODE);
        setContentView(R.layout.activity_start);
        initViews();
        // The version code is appended to the prefs key, so each app version gets its own flag.
        PrefsManager.getInstance().getConfigPrefs().putBoolean("KEY_FIRST_LOADING" + versionCode, true);
    }

    private void initViews() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.activity_start_vp);
        startButton = (ImageView) findViewById(R.id.activity_start_but);
        skipView = (RelativeLayout) findViewById(R.id.tvSkip);
        skipView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Log.i("initStart", "skip clicked");
                goToMain();
            }
        });
        for (int i = 0; i < GUIDE_IMAGES.length; i++) {
            ImageView view = new ImageView(this.getApplicationContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageResource(GUIDE_IMAGES[i]);
            // Only the last guide image responds to taps, and a tap opens the main screen.
            if (i == GUIDE_IMAGES.length - 1) {
                view.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        goToMain();
                    }
                });
            }
            imageViews.add(view);

            ImageView point = new ImageView(this.getApplicationContext());
            pointContainer = (LinearLayout) findViewById(R.id.ll_container);
            point.setImageResource(R.drawable.selector_point);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 0, 0, 0);
            point.setLayoutParams(layoutParams);
            pointContainer.addView(point);

            // The 5 px left margin set just above is replaced here by 10 px, so 10 px is the
            // spacing that applies.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) point.getLayoutParams();
            params.leftMargin = 10;
            point.setLayoutParams(params);
            // Only the first dot starts enabled, matching page 0.
            if (i == 0) {
                point.setEnabled(true);
            } else {
                point.setEnabled(false);
            }
        }

        MyPageAdapter pagerAdapter = new MyPageAdapter(this,
                GUIDE_IMAGES, imageViews);

        viewPager.setAdapter(pagerAdapter);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Enables the new dot, then disables the old one. For example, moving from page 1
                // to page 2 enables dot 2, disables dot 1 and sets currentPage to 2.
                ImageView imageView = (ImageView) pointContainer.getChildAt(position);
                imageView.setEnabled(true); // 获取当前的点 将其设置为true;
                ImageView currentView = (ImageView) pointContainer.getChildAt(currentPage);
                currentView.setEnabled(false); // 获取之前的点 将其设置为false;

                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag on the last page that cannot scroll further goes from DRAGGING straight
                // to IDLE with pageSettled still false, so the IDLE case opens the main screen.
                // Arriving at the last page passes through SETTLING, which sets pageSettled to
                // true first.
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        Log.i("onPageScrollStateChang", "idle");
                        //在空闲状态并且在最后一页向右滑动时
                        if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1) &&
                                !pageSettled) {
                            goToMain();
                        }
                        //开始空闲
                        pageSettled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING://拖拽
                        Log.i("onPageScrollStateChang", "dragging");
                        pageSettled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING://惯性滑动
                        Log.i("onPageScrollStateChang", "settling");
                        pageSettled = true;
                        break;
                    default:
                        break;
                }
            }
        });

        startButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                goToMain();
            }
        });
    }

    /**
     * Finishing removes the guide from the back stack, so pressing back on the main screen does
     * not return here.
     */
    private void goToMain() {
        startActivity(new Intent().setClass(StartActivity.this,
                MainActivity.class));
        finish();
    }


}
