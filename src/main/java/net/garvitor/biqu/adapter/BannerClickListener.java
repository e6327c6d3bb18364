/*
 * Handles a tap on a banner page. It takes the picture's Android URL, falls back to its generic
 * URL, sends URLs with the biquadr scheme to UriRouter, and opens any other URL in WebActivity
 * under the KEY_URL extra.
 */
package net.garvitor.biqu.adapter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import net.garvitor.biqu.activity.WebActivity;
import net.garvitor.biqu.main.bean.PicsBean;
import net.garvitor.biqu.util.UriRouter;

class BannerClickListener implements View.OnClickListener {

    final BannerAdapter adapter;
    final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Both lookups go through getRealPosition, so the wrapped pager position addresses the
        // right picture.
        String url = adapter.pics.get(adapter.getRealPosition(position)).getAndroidUrl();
        if(TextUtils.isEmpty(url)) {
            url = adapter.pics.get(adapter.getRealPosition(position)).getUrl();
        }
        if (TextUtils.isEmpty(url)) {
            // If neither URL is set, the tap does nothing.
            return;
        }
        Uri uri = Uri.parse(url);
        // getScheme returns null for a URL without a scheme, which never matches;
        // matching is case-insensitive.
        if ("biquadr".equalsIgnoreCase(uri.getScheme())) {
            UriRouter.route(adapter.context, Uri.parse(url));
            return;
        }

        Intent intent = new Intent(adapter.context, WebActivity.class);
        intent.putExtra("KEY_URL", url);
        adapter.context.startActivity(intent);

    }
}
