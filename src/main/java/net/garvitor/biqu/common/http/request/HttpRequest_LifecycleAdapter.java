/*
 * Lifecycle observer that wraps one HttpRequest and forwards only ON_DESTROY to its onDestroy,
 * ignoring every other event.
 */
package net.garvitor.biqu.common.http.request;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * This class is generated and should not be changed. Generated from: net.garvitor.biqu.common.http.request.HttpRequest
 */
public class HttpRequest_LifecycleAdapter implements GenericLifecycleObserver {

    final HttpRequest request;

    HttpRequest_LifecycleAdapter(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            request.onDestroy();
        }
    }

    /**
     * Returns the wrapped request, the object that actually handles the forwarded event.
     */
    public Object getReceiver() {
        return request;
    }
}
