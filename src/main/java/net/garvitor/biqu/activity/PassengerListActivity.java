/*
 * Shows one swipe-enabled list that switches between the user's common passengers and common
 * addresses, using two tab buttons, an underline that slides between them and an add row whose
 * target depends on the active tab. Each tab switch restyles both buttons, moves the underline,
 * attaches that tab's adapter filled from UserCache and replaces the list's listeners to match.
 * The presenter loads data at start and after an add screen returns OK, and results come back
 * through showPassengers and showAddresses.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.adapter.AddressAdapter;
import net.garvitor.biqu.adapter.PassengerAdapter2;
import net.garvitor.biqu.common.bean.commoninfo.AddressBean;
import net.garvitor.biqu.bean.PassengerBean;
import net.garvitor.biqu.manager.UserCache;
import net.garvitor.biqu.mvp.presenter.PassengerAddressContract;
import net.garvitor.biqu.mvp.presenter.PassengerAddressPresenter;
import net.garvitor.biqu.mvp.presenter.Presenter;
import net.garvitor.biqu.mvp.views.MvpBaseActivity;
import net.garvitor.biqu.mvp.views.PassengerView;
import net.garvitor.biqu.util.BiquUtils;
import net.garvitor.biqu.views.BQFooterSwipeRefreshListView;
import net.garvitor.biqu.views.PromptDialog;

/**
 * 常用信息——常用乘机人与常用地址
 */
public class PassengerListActivity extends MvpBaseActivity implements PassengerView {

    /**
     * Request codes let onActivityResult tell which add screen returned, so only that list is
     * reloaded.
     */
    private static final int REQUEST_ADD_PASSENGER = 0;
    private static final int REQUEST_ADD_ADDRESS = 1;
    @InjectView(R.id.lv_passenger)
    BQFooterSwipeRefreshListView mPassengerLv;
    Context context = this;
    PromptDialog loadingDialog = null;
    private PassengerAdapter2 passengerAdapter;
    private AddressAdapter addressAdapter;
    @InjectView(R.id.tv_add_info)
    TextView tvAddInfo;
    @InjectView(R.id.btn_common_visitors)
    TextView btnCommonVisitors;
    @InjectView(R.id.btn_common_address)
    TextView btnCommonAddress;
    @InjectView(R.id.rl_left_box)
    RelativeLayout rlytLeftBox;
    @InjectView(R.id.rl_right_box)
    RelativeLayout rlytRightBox;
    @InjectView(R.id.underline)
    TextView underLine;
    /**
     * True while the passenger tab is active; onAddClick reads it to pick the add screen and
     * request code.
     */
    private boolean showingVisitors = true;

    /**
     * Active tab, 1 for passengers and 2 for addresses; each tab method subtracts its own number
     * from it to find where it came from.
     */
    private int currentTab = 1;
    private float underlineFromX = 0F;
    private float underlineToX = 0F;
    /**
     * Half the screen width in pixels, set in onCreate; it is both the underline's width and its x
     * offset under the second tab.
     */
    private int underlineWidth;
    private int lastTab = 0;


    @Override
    protected Presenter createPresenter() {
        // Delegates to the protected newPresenter, so a subclass can supply another
        // PassengerAddressContract; onCreate and onActivityResult cast presenter to that
        // interface.
        return newPresenter();
    }

    protected PassengerAddressContract newPresenter() {
        return new PassengerAddressPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passenger_list);
        setTitleText("常用信息");
        // Injection needs the content view set just above; the view fields used below are null
        // until it runs.
        ButterKnife.inject(this);
        // For example, a 1080-pixel-wide screen gives a 540-pixel underline covering exactly one
        // of the two tabs.
        underlineWidth = BiquUtils.getScreenSize(this).x / 2;
        underLine.setWidth(underlineWidth);
        passengerAdapter = new PassengerAdapter2(this);
        addressAdapter = new AddressAdapter(this);
        // Fires the click listener that injection attached to the visitors button, after both
        // adapters exist.
        btnCommonVisitors.performClick();
        PassengerSwipeMenuCreator creator = new PassengerSwipeMenuCreator(
                this);
        mPassengerLv.setMenuCreator(creator);
        ((PassengerAddressContract) presenter).loadFromCache();
    }


    @OnClick(R.id.view_add_info)
    void onAddClick() {
        if (showingVisitors) {
            startActivityForResult(new Intent(context, AddPassengerActivity.class), REQUEST_ADD_PASSENGER);
        } else {
            startActivityForResult(new Intent(context, AddAdressActivity.class), REQUEST_ADD_ADDRESS);
        }
    }

    /**
     * 移动标签下方的滚动条
     */
    private void animateUnderline(float fromX, float toX) {
        // x values are absolute pixel offsets from the view's laid-out position and y stays at
        // zero, so the line only moves sideways.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, fromX, Animation.ABSOLUTE, toX,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        // A translate animation does not move the view's layout, so fill-after keeps the line
        // drawn at toX after the 200 ms run.
        animation.setFillAfter(true);
        underLine.startAnimation(animation);
    }

    @OnClick(R.id.btn_common_visitors)
    void showVisitorsTab() {

        btnCommonVisitors.setSelected(true);
        btnCommonVisitors.setTextColor(getResources().getColor(R.color.white));
        btnCommonVisitors.setTextSize(15);
        btnCommonAddress.setSelected(false);
        btnCommonAddress.setTextColor(getResources().getColor(R.color.second_white));
        btnCommonAddress.setTextSize(14);
        // From tab 2, lastTab is 2 - 1 = 1 and the underline slides from underlineWidth back to 0;
        // when already on tab 1, lastTab is 0 and nothing animates.
        lastTab = currentTab - 1;
        currentTab = 1;
        switch (lastTab) {
            case 1:
                //从第二页过来
                underlineFromX = underlineWidth;
                underlineToX = 0F;
                animateUnderline(underlineFromX, underlineToX);
                break;
        }
        showingVisitors = true;
        tvAddInfo.setText("新增乘机人");
        // Refilled from UserCache on every switch, so the tab shows the cache's current passengers
        // rather than what the adapter held before.
        passengerAdapter.setPassengers(UserCache.getInstance().getPassengers());
        mPassengerLv.setAdapter(passengerAdapter);
        // Sets the passenger-mode listeners: swipe deletes and item click
        // opens a passenger.
        setPassengerListeners();

    }

    @OnClick(R.id.btn_common_address)
    void showAddressTab() {
        btnCommonAddress.setSelected(true);
        btnCommonAddress.setTextColor(getResources().getColor(R.color.white));
        btnCommonAddress.setTextSize(15);
        btnCommonVisitors.setSelected(false);
        btnCommonVisitors.setTextColor(getResources().getColor(R.color.second_white));
        btnCommonVisitors.setTextSize(14);
        // From tab 1, lastTab is 1 - 2 = -1 and the underline slides from 0 to underlineWidth;
        // tapping the address tab again gives 0 and skips the animation.
        lastTab = currentTab - 2;
        currentTab = 2;
        switch (lastTab) {
            case -1:
                //从第一页过来
                underlineFromX = 0F;
                underlineToX = underlineWidth;
                animateUnderline(underlineFromX, underlineToX);
                break;

        }
        showingVisitors = false;
        tvAddInfo.setText("新增地址");
        addressAdapter.setAddresses(UserCache.getInstance().getAddresses());
        mPassengerLv.setAdapter(addressAdapter);
        // Sets the address-mode listeners: swipe edits and item click opens
        // an address.
        setAddressListeners();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled add screens trigger no reload, and an OK result reloads only the list its
        // request code names.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_PASSENGER) {
            ((PassengerAddressContract) presenter).loadPassengers();
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_ADDRESS) {
            ((PassengerAddressContract) presenter).loadAddresses();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the class name as the page name and is paired with the onPageEnd call
        // in onPause.
        MobclickAgent.onPageStart(getClass().getName().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName().toString());
        MobclickAgent.onPause(this);
    }

    /**
     * The list holds a single menu-item listener and a single item-click listener, so these calls
     * replace the ones the other tab set and keep them in step with the attached adapter.
     */
    @Override
    public void setPassengerListeners() {
        mPassengerLv.setOnMenuItemClickListener(new PassengerDeleteSwipeListener(this));
        mPassengerLv.setOnItemClickListener(new PassengerItemClickListener(this));
    }

    @Override
    public void setAddressListeners() {
        mPassengerLv.setOnMenuItemClickListener(new PassengerEditSwipeListener(this));
        mPassengerLv.setOnItemClickListener(new AddressItemClickListener(this));
    }

    @Override
    public void showPassengers(List<PassengerBean> passengers) {
        passengerAdapter.setPassengers(passengers);
        // The adapter is updated even while the address tab is showing; a later switch back
        // reloads it from UserCache anyway.
        passengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAddresses(List<AddressBean> addresses) {
        addressAdapter.setAddresses(addresses);
        addressAdapter.notifyDataSetChanged();
    }

}
