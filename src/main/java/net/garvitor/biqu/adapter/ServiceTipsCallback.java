/*
 * Handles the JSON reply to a service-tips request raised through a CabinServiceClickListener.
 * Both outcomes first hide the owning adapter's progress dialog. On success the response's desc
 * text goes into a scrollable TextView inside an inflated layout, shown as a TipsDialog kept on
 * the adapter, which TipsDismissListener cancels when the layout is tapped.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.garvitor.biqu.R;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.views.TipsDialog;

class ServiceTipsCallback extends JsonResponseHandler<HttpResponse> {

    final CabinServiceClickListener owner;

    ServiceTipsCallback(CabinServiceClickListener owner, Class<HttpResponse> clazz) {
        super(clazz);
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        owner.adapter.dismissProgressDialog();
        String desc = response.getDesc();

        // Showing a dialog on a finishing activity's window fails, so the dialog is skipped then.
        // The cast requires the adapter's context to be an Activity.
        if (!((Activity) owner.adapter.context).isFinishing()) {

            LinearLayout layout = (LinearLayout) LayoutInflater.from(owner.adapter.context)
                    .inflate(R.layout.view_flight_service_tips, null);
            TextView textView = new TextView(owner.adapter.context);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setMovementMethod(ScrollingMovementMethod.getInstance());
            textView.setText(desc);
            // Padding values are raw pixels, not dp.
            textView.setPadding(15, 15, 15, 15);
            layout.addView(textView);

            // Keeping the dialog on the adapter field lets TipsDismissListener reach it later and
            // cancel it.
            owner.adapter.dialog = new TipsDialog(owner.adapter.context, 0.8f,
                    layout);
            owner.adapter.dialog.show();

            layout.setOnClickListener(new TipsDismissListener(this));
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        // A failed request only hides the progress dialog and shows nothing to the user.
        owner.adapter.dismissProgressDialog();
    }
}
