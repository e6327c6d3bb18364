/*
 * Lets the user switch between two flight-status search forms, one fragment per tab, shown in a
 * single shared container. onCreate binds the two tab labels and the underline, sizes the
 * underline, wires the tab clicks and shows the flight-number fragment first. Each tab click
 * recolours the tabs, flips which one is enabled, slides the underline and swaps the fragments
 * with hide/show. The pageName field follows whichever fragment was last shown, and getPageName
 * reports it to page tracking.
 */
package net.garvitor.biqu.flight.dynamics.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.util.DisplayUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.flight.R;
import net.garvitor.biqu.flight.dynamics.fragment.FlightCityFragment;
import net.garvitor.biqu.flight.dynamics.fragment.FlightNumberFragment;

/**
 * Function: 航班动态查询页
 */
public class FlightDynamicsSearchActivity extends BaseActivity {

    private TextView flightNumTab;
    private TextView flightCityTab;
    private TextView underline;
    private FlightNumberFragment flightNumberFragment;
    private FlightCityFragment flightCityFragment;
    /**
     * Horizontal distance in pixels that the underline slides between the two tabs. It stays 0
     * until setupTitle sets it to the tab width plus 40.
     */
    private float tabOffset = 0;// 下划线移动偏移量
    /**
     * Starts as the number page to match the fragment shown in onCreate. Each show method
     * overwrites it, so tracking always gets the tab that was last shown.
     */
    private String pageName = PAGE_DYNAMICS_NUMBER;

    private final static String PAGE_DYNAMICS_NUMBER = "hbdt_no";
    private final static String PAGE_DYNAMICS_CITY = "hbdt_od";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_search);

        // The views must be bound first, because setupTitle resizes the underline and addLeftView
        // attaches listeners to the tabs; both would hit null fields otherwise.
        initTabViews();
        setupTitle();
        addLeftView();
        showFlightNumberFragment();
    }

    private void initTabViews() {
        underline = (TextView) findViewById(R.id.tv_filght_dynamics_underline);
        flightNumTab = (TextView) findViewById(R.id.tv_flight_dynamics_flight_num);
        flightCityTab = (TextView) findViewById(R.id.tv_flight_dynamics_flight_city);
    }

    private void setupTitle() {
        setTitleText("航班动态");
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) underline.getLayoutParams();
        lp.setMargins(20, 0, 0, 0);
        underline.setLayoutParams(lp);
        // Half the screen width minus 40 px, so with the 20 px left margin the underline leaves 20
        // px on each side of its tab. For example, a 1080 px screen gives a width of 500 and an
        // offset of 540, so the underline covers 20–520 under the left tab and 560–1060 under the
        // right one.
        int tabWidth = DisplayUtils.getScreenSize(this).x / 2 - 40;
        underline.setWidth(tabWidth);
        tabOffset = tabWidth + 40;
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    void addLeftView() {
        flightNumTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                flightNumTab.setTextColor(getResources().getColor(R.color.color_cd9f37));
                flightCityTab.setTextColor(getResources().getColor(R.color.color_888889));
                // A disabled view delivers no clicks, so the selected tab cannot be tapped again
                // and replay the slide from the wrong start point.
                flightNumTab.setEnabled(false);
                flightCityTab.setEnabled(true);
                // Slides back from the offset to 0. setFillAfter keeps the end position while the
                // layout position stays fixed, so both slides are measured from the left-tab
                // position.
                animateUnderline(tabOffset, 0);
                showFlightNumberFragment();
                PageTracker.onEvent(FlightDynamicsSearchActivity.this, new PageTracker.TrackEvent("ac72"));
            }
        });
        flightCityTab.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                flightNumTab.setTextColor(getResources().getColor(R.color.color_888889));
                flightCityTab.setTextColor(getResources().getColor(R.color.color_cd9f37));
                flightNumTab.setEnabled(true);
                flightCityTab.setEnabled(false);
                animateUnderline(0, tabOffset);
                showFlightCityFragment();
                PageTracker.onEvent(FlightDynamicsSearchActivity.this, new PageTracker.TrackEvent("ac73"));
            }
        });
    }

    /**
     * 显示按航班号查询的Fragment
     */
    private void showFlightNumberFragment() {
        pageName = PAGE_DYNAMICS_NUMBER;
        // Each fragment is created once and then reused, so hide/show keeps its views and entered
        // values across tab switches.
        if (flightNumberFragment == null) {
            flightNumberFragment = new FlightNumberFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // An attached fragment is shown with hide/show. An unattached one is added, which is the
        // path the first call from onCreate takes while the container is still empty.
        if (flightNumberFragment.isAdded()) {
            if (flightCityFragment != null) {
                ft.hide(flightCityFragment);
            }
            ft.show(flightNumberFragment);
        } else {
            ft.add(R.id.fl_flight_dynamics, flightNumberFragment, "");
        }
        // Set here as well as in the click handler so that the first call from onCreate, which has
        // no click, still leaves the number tab selected.
        flightNumTab.setEnabled(false);
        flightCityTab.setEnabled(true);
        // Unlike commit, this does not throw if the activity state has already been saved; in that
        // case the switch may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示按航线查询的Fragment
     */
    private void showFlightCityFragment() {
        pageName = PAGE_DYNAMICS_CITY;
        if (flightCityFragment == null) {
            flightCityFragment = new FlightCityFragment();
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (flightCityFragment.isAdded()) {
            if (flightNumberFragment != null) {
                ft.hide(flightNumberFragment);
            }
            ft.show(flightCityFragment);
        } else {
            // On its first add the number fragment is already in the same container from onCreate,
            // so it must be hidden or the two would be drawn on top of each other.
            if (flightNumberFragment != null) {
                ft.hide(flightNumberFragment);
            }
            ft.add(R.id.fl_flight_dynamics, flightCityFragment, "");
        }
        ft.commitAllowingStateLoss();
    }

    private void animateUnderline(float startX, float endX) {
        // The x position moves in absolute pixels from startX to endX while the relative y stays
        // at 0, so the movement is only horizontal.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(200);
        translateAnimation.setFillAfter(true);
        underline.startAnimation(translateAnimation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with PageTracker.onPause, so the tracker records the span during which this page
        // is in the foreground.
        PageTracker.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }
}
