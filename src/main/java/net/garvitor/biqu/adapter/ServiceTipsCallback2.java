/*
 * Receives the rule reply requested by CabinServiceClickListener2 and reaches the adapter's
 * context through that listener. Both outcomes first dismiss the progress message the listener
 * showed. On success, the reply's getDesc text goes into a scrollable, padded TextView. That view
 * is added to an inflated LinearLayout and shown in a TipsDialog, and the layout gets a
 * DismissClickListener so a tap cancels the dialog. The context must be a BaseActivity.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.activity.BaseActivity;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.views.TipsDialog;

class ServiceTipsCallback2 extends JsonResponseHandler<HttpResponse> {
    final CabinServiceClickListener2 parent;

    ServiceTipsCallback2(CabinServiceClickListener2 parent, Class<HttpResponse> clazz) {
        super(clazz);
        this.parent = parent;
    }

    @Override
    public void onSuccess(int i, HttpResponse httpResponse) {
        ((BaseActivity) parent.adapter.context).dismissProgressDialog();
        String content = httpResponse.getDesc();
        // No dialog is built while the activity is finishing, but the progress message has already
        // been dismissed above.
        if (!((Activity) parent.adapter.context).isFinishing()) {
            LinearLayout contentView = (LinearLayout) LayoutInflater.from(parent.adapter.context).inflate(R.layout.view_flight_service_tips, null);
            TextView textView = new TextView(parent.adapter.context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(content);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setPadding(15, 15, 15, 15);
            contentView.addView(textView);
            // 0.8f is passed to TipsDialog along with the content view.
            TipsDialog dialog = new TipsDialog(parent.adapter.context, 0.8f, contentView);
            dialog.show();
            contentView.setOnClickListener(new DismissClickListener(this, dialog));
        }
    }

    @Override
    public void onFailure(int i, HttpResponse httpResponse) {
        ((BaseActivity) parent.adapter.context).dismissProgressDialog();
    }
}
