/*
 * Hosts one fragment whose class name comes from the launching intent, placing it in the
 * pay_container view and showing an optional title from the intent. onCreate reads the extras,
 * instantiates and adds the fragment, and then wires the on-screen back button. The back button
 * and the hardware back key both end in closeActivity. The page name used for tracking is taken
 * from the hosted fragment when it is a TitledFragment, so it changes with whatever fragment the
 * intent supplied.
 */
package net.garvitor.biqu.common.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.common.R;
import net.garvitor.biqu.common.fragment.TitledFragment;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;

public class ContainerActivity extends BaseFragmentActivity {

    /**
     * Holds a fully qualified fragment class name, passed straight to Fragment.instantiate.
     */
    public final static String EXTRA_ACTIVITY_NAME = "activity_name";
    public final static String EXTRA_ACTIVITY_TITLE = "activity_title";
    /**
     * Bundle that becomes the created fragment's arguments.
     */
    public final static String EXTRA_ACTIVITY_ARGS = "activity_args";

    TextView titleView;

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);

        titleView = (TextView) findViewById(R.id.ivTitleName);

        final Intent extra = getIntent();
        // With no extras, nothing is added to the container, but the back button is still wired
        // below.
        if (extra != null && extra.getExtras() != null) {
            if (extra.getExtras().containsKey(EXTRA_ACTIVITY_TITLE)) {
                CommonUtils.setText(titleView, getIntent().getStringExtra(EXTRA_ACTIVITY_TITLE));
            }
            if (extra.getExtras().containsKey(EXTRA_ACTIVITY_NAME)) {
                String activityName = extra.getExtras().getString(EXTRA_ACTIVITY_NAME);
                if (activityName != null) {
                    // The fragment is created by reflection from its class name, so the class must
                    // exist and have a public no-argument constructor.
                    Fragment fragment = Fragment.instantiate(this,
                        activityName);
                    if (extra.getExtras().containsKey(EXTRA_ACTIVITY_ARGS)) {
                        fragment.setArguments(extra.getExtras().getBundle(EXTRA_ACTIVITY_ARGS));
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    FragmentTransaction transaction = fm.beginTransaction();
                    transaction.add(R.id.pay_container, fragment);
                    // Allowing state loss lets the commit proceed even after state has been saved,
                    // at the cost of the transaction possibly not being restored.
                    transaction.commitAllowingStateLoss();
                }
            }
        }

        setupBackButton();
    }

    private void setupBackButton() {
        findViewById(R.id.iv_payorder_back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onBackClicked();
            }
        });
    }

    /**
     * Routes the click through closeActivity, so a subclass that overrides closeActivity changes
     * the button and the back key together.
     */
    void onBackClicked() {
        closeActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is consumed; any other key returns false and is left unhandled here.
        boolean backPressed = false;

        switch (keyCode) {
            default:
                break;
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                backPressed = true;
                break;
        }

        return backPressed;
    }

    /**
     * The single exit point shared by the back button and the back key; overriding it adds work
     * before the activity finishes.
     */
    protected void closeActivity() {
        finish();
    }

    @Override
    public String getPageName() {
        // Looks up whatever fragment occupies pay_container; returns an empty string when there is
        // none or it is not a TitledFragment.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pay_container);
        if (fragment != null && fragment instanceof TitledFragment) {
            TitledFragment photoFragment = (TitledFragment) fragment;
            return photoFragment.getPageName();
        }

        return "";
    }
}
