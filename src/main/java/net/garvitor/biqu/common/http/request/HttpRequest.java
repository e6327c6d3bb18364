/*
 * Base for the app's okhttp requests: subclass constructors fill client, request and optionally
 * owner, then enqueue starts an asynchronous call tied to the owner's lifecycle. On ON_DESTROY,
 * onDestroy cancels a pending call and detaches the observer; cancel lets callers stop it sooner,
 * and its flag makes onDestroy skip a second cancel. execute runs a separate blocking call.
 */
package net.garvitor.biqu.common.http.request;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;

import java.io.IOException;

import net.garvitor.biqu.common.http.response.BaseResponse;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.common.util.log.Logger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求的基类
 */

public abstract class HttpRequest implements LifecycleObserver, Cancelable {

	protected OkHttpClient client = null;

    protected Request request = null;

    protected LifecycleOwner owner = null;

    private Call call = null;

    private boolean canceled = false;


    /**
     * Subclasses override this to add their headers and call it from their constructors to build
     * request.
     */
    protected Request.Builder newRequestBuilder(){
        return new Request.Builder();
    }

    /**
     * Needs client and request already set; the observer is added before the call starts, so a
     * destroy arriving while the call runs finds it in place.
     */
    protected <T extends BaseResponse> void enqueue(ResponseCallback callback){

        if (owner != null){
            owner.getLifecycle().addObserver(this);
        }

        callback.onAttach(this);

        // The Call is kept so cancel and onDestroy can reach it; a second enqueue replaces the
        // stored one.
        call = client.newCall(request);
        call.enqueue(callback.getCallback());
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        if (call != null && !call.isCanceled() && !canceled){
            call.cancel();
            Logger.info("onDestroy", "request cancel,url:"+call.request().url().uri().toString());
        }
        if (owner != null){
            owner.getLifecycle().removeObserver(this);
        }
    }

    /**
     * Blocks the current thread; this Call is not stored, so cancel and onDestroy do not reach it.
     */
    public Response execute() throws IOException {
        return client.newCall(request).execute();
    }


    @Override
    public void cancel() {
        // Setting the flag first makes a later onDestroy skip its cancel and log line, even if
        // call is still null.
        canceled = true;
        if (call != null){
            call.cancel();
        }
    }
}
