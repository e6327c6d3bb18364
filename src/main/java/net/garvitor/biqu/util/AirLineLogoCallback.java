package net.garvitor.biqu.util;

import android.net.Uri;
import android.util.Log;

import net.garvitor.biqu.callback.ActionListener;

/**
 * Whatever the outcome (cancel, result or uri), the key leaves BiquUtils.pendingLogoDownloads so
 * the logo can be asked for again.
 */
final class AirLineLogoCallback implements ActionListener {
    final String key;

    AirLineLogoCallback(String key) {
        this.key = key;
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        BiquUtils.pendingLogoDownloads.remove(key);
    }

    @Override
    public void onUriSelected(Uri uri) {
        BiquUtils.pendingLogoDownloads.remove(key);
        // Throws NullPointerException if uri or its path is null, but only after the key has been
        // removed.
        Log.i("getAirLineLogo", "finish url=" + uri.getPath().toString());
    }

    @Override
    public void onResult(int requestCode, int resultCode) {
        BiquUtils.pendingLogoDownloads.remove(key);
    }

    @Override
    public void onSelected(int which) {

    }
}
