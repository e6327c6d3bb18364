package net.garvitor.biqu.activity;

import android.util.Log;

import cn.jiajixin.nuwa.Hack;

import com.google.gson.Gson;

import java.util.List;

import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;
import net.garvitor.biqu.http.response.SessionResponse;
import net.garvitor.biqu.manager.PatchManager;
import net.garvitor.biqu.manager.SessionManager;

/**
 * Keep-alive/session handler for the start screen. It records the outcome in keepAliveStatus and
 * either applies patches or continues to the main screen.
 */
class SessionPatchCallback extends JsonResponseHandler<HttpResponse> {

    final StartActivity activity;

    SessionPatchCallback(StartActivity activity, Class responseClass) {
        super(responseClass);
        this.activity = activity;
        // references the Nuwa hack class so this class stays hot-patchable
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse response) {
        // keepAliveStatus 2 means success here and 3 means failure.
        activity.keepAliveStatus = 2;
        Log.i("KeepAlive", "success");
        // Patch data comes from the cached session, not from this response's body.
        SessionResponse sessionResponse = SessionManager.getInstance().getSessionResponse();
        // Only a non-null, non-empty patch JSON string is parsed.
        if (sessionResponse != null && sessionResponse.getAndroidPatch() != null && sessionResponse.getAndroidPatch().length() > 0) {
            List<SessionResponse.Patch> patchs = new Gson().fromJson(sessionResponse.getAndroidPatch(), new PatchListTypeToken(this).getType());
            // If patches are applied, goToMain is not called here; navigation is left to the
            // PatchManager call, which gets the activity as its callback. An empty parsed list
            // continues to the main screen.
            if (patchs != null && patchs.size() > 0) {
                PatchManager.getInstance().applyPatches(activity, patchs, activity);
            } else if (!activity.isFinishing) {
                activity.goToMain();
            }
        } else {
            // The isFinishing guard avoids navigating from a screen already closing.
            if (!activity.isFinishing) {
                activity.goToMain();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, HttpResponse response) {
        // On failure the app still proceeds to main, so a failed keep-alive never blocks startup.
        activity.keepAliveStatus = 3;
        Log.i("KeepAlive", "fail");
        if (!activity.isFinishing) {
            activity.goToMain();
        }
    }

}
