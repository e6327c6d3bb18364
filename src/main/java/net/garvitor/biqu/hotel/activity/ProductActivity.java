/*
 * Shows a product description page whose scrollable rule text comes from a HotelSearchHistory
 * passed in the intent under "hotel_search_history". The next button puts that same object back
 * into a Bundle under the same key and hands it, with the strings "main" and "ticket_payment", to
 * a chained call. It then records a tracking event and finishes. The back button only finishes,
 * and resume and pause are reported to PageTracker.
 */
package net.garvitor.biqu.hotel.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.spinytech.macore.b.c;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.bean.hotel.HotelSearchHistory;
import net.garvitor.biqu.common.util.helper.OnSingleClickListener;
import net.garvitor.biqu.common.util.helper.PageTracker;
import net.garvitor.biqu.common.util.CommonUtils;
import net.garvitor.biqu.hotel.R;

public class ProductActivity extends BaseActivity {

    private TextView nextButton;
    private TextView backButton;
    private TextView ruleTextView;
    private HotelSearchHistory searchHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        setTitleText("产品说明");
        // May be null when the extra is absent; bindViews checks for that before reading the rule.
        searchHistory = getIntent().getParcelableExtra("hotel_search_history");
        // bindViews reads searchHistory, so it must run after the extra is loaded.
        bindViews();
        // Attaches both buttons' click listeners, so it must follow bindViews, which finds the
        // views.
        addLeftView();
    }

    private void addLeftView() {
        nextButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle data = new Bundle();
                data.putParcelable("hotel_search_history", searchHistory);
                // The bundle is built fresh on each click, so it carries whatever searchHistory
                // holds at that moment, null included.
                com.spinytech.macore.b.a.a(getActivityContext()).a(getActivityContext(), c.a(getActivityContext()).b("main").c("ticket_payment").a(data), null);
                //埋点
                PageTracker.onEvent(ProductActivity.this, new PageTracker.TrackEvent("ac98"));
                // Finishing after the hand-off closes this page, so returning does not land back
                // on it.
                finish();
            }
        });

        backButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }

    private void bindViews() {
        nextButton = (TextView) findViewById(R.id.next_ok);
        backButton = (TextView) findViewById(R.id.product_back);
        ruleTextView = (TextView) findViewById(R.id.tv_rule);
        // Rule text is set only when both the history and its rule are non-empty; otherwise the
        // layout's own text stays.
        if(!CommonUtils.isEmpty(searchHistory) && !CommonUtils.isEmpty(searchHistory.getRule())){
            ruleTextView.setText(searchHistory.getRule());
        }

        //设置TextView可滚动
        ruleTextView.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    /**
     * Returns the activity itself; it serves as the context argument in each link of the chained
     * call.
     */
    private Context getActivityContext() {
        return this;
    }

    /**
     * 产品说明页面的页面码
     */
    @Override
    public String getPageName() {
        return "cpsm";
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
