/*
 * Hosts a two-tab search screen, one tab for flight number and one for city pair. Each tab is a
 * fragment in a single FrameLayout, and a sliding underline sits under the tab headers. Switching
 * tabs hides one fragment and shows or adds the other. Each fragment is created once and reused.
 * currentTab records the tab last shown, and getPageName reports it. The tab click listeners
 * receive this activity and can move the underline through the static startUnderlineAnimation
 * helper.
 */
package net.garvitor.biqu.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.fragment.FlightDynamicsCityFragment;
import net.garvitor.biqu.fragment.FlightDynamicsNumFragment;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.common.util.helper.PageTracker;

public class FlightDynamicsSearchActivity extends BaseActivity {

    private static final String TAB_NUM = "hbdt_no";
    private static final String TAB_CITY = "hbdt_od";
    @InjectView(R.id.tv_filght_dynamics_underline)
    TextView mUnderLine;
    @InjectView(R.id.tv_flight_dynamics_flight_num)
    TextView mFlightNumText;
    @InjectView(R.id.tv_flight_dynamics_flight_city)
    TextView mFlightCityText;
    @InjectView(R.id.fl_flight_dynamics)
    FrameLayout mFrameLayout;
    /**
     * Set by setupUnderline to half the screen width, which is the horizontal offset of the second
     * tab.
     */
    float underlineX = 0;
    private FlightDynamicsNumFragment numFragment;
    private FlightDynamicsCityFragment cityFragment;
    /**
     * Also used as the fragment tag, so the same value finds the fragment again after recreation.
     */
    private String currentTab = TAB_NUM;

    // Lets the tab click listeners run the private underline animation
    static void startUnderlineAnimation(FlightDynamicsSearchActivity activity, float startX, float endX) {
        activity.animateUnderline(startX, endX);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_dynamics_search);
        ButterKnife.inject(this);
        setupUnderline();
        bindClicks();
        // Looks up fragments the manager already holds, such as after the activity is recreated,
        // so showNumTab shows them instead of adding a second copy.
        numFragment = (FlightDynamicsNumFragment) getSupportFragmentManager().findFragmentByTag(TAB_NUM);
        cityFragment = (FlightDynamicsCityFragment) getSupportFragmentManager().findFragmentByTag(TAB_CITY);
        // The number tab is always shown first, whatever tab was active before.
        showNumTab();
    }

    private void setupUnderline() {

        setTitleText("航班动态");
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mUnderLine.getLayoutParams();
        // Sizes are in raw pixels. For a 1080-pixel screen, the width is 1080/2 - 120 = 420, so
        // the underline spans 60 to 480, leaving 60 on each side within the left half. underlineX
        // becomes 420 + 120 = 540.
        linearParams.setMargins(60, 0, 0, 0);
        mUnderLine.setLayoutParams(linearParams);
        Point size = BiquUtils.getScreenSize(FlightDynamicsSearchActivity.this);
        int width = (size.x / 2) - 120;
        mUnderLine.setWidth(width);
        underlineX = width + 120;
    }

    @Override
    protected int getTitleLayoutId() {
        return R.layout.flight_title_layout;
    }

    public String getPageName() {
        // 航班动态航班号或城市TAB
        return currentTab;
    }

    void bindClicks() {

        mFlightNumText.setOnClickListener(new NumTabClickListener(this));
        mFlightCityText.setOnClickListener(new CityTabClickListener(this));
    }

    final void showNumTab() {

        currentTab = TAB_NUM;
        if (numFragment == null) {
            numFragment = new FlightDynamicsNumFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The other tab is hidden also on the first add, or its views stay under this one and take
        // the taps that fall between this tab's controls.
        if (cityFragment != null) transaction.hide(cityFragment);
        // isAdded decides between showing the existing fragment and adding it under its tag. This
        // way a reused fragment is never added twice.
        if (numFragment.isAdded()) {
            transaction.show(numFragment);
        } else {
            transaction.add(R.id.fl_flight_dynamics, numFragment, TAB_NUM);
        }
        transaction.commit();
    }

    final void showCityTab() {

        currentTab = TAB_CITY;
        if (cityFragment == null) {
            cityFragment = new FlightDynamicsCityFragment();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Mirrors showNumTab, so whichever tab was shown before is hidden.
        if (numFragment != null) transaction.hide(numFragment);
        if (cityFragment.isAdded()) {
            transaction.show(cityFragment);
        } else {
            transaction.add(R.id.fl_flight_dynamics, cityFragment, TAB_CITY);
        }
        transaction.commit();
    }

    private void animateUnderline(float startX, float endX) {

        // Only the x position moves, between the absolute offsets passed in, and y stays at zero.
        // setFillAfter keeps the drawn position at endX after the 200 ms run, while the view's
        // layout position does not change.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, startX, Animation.ABSOLUTE, endX, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        mUnderLine.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onPageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageTracker.onPagePause(this);
    }
}
