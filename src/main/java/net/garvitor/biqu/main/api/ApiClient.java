package net.garvitor.biqu.main.api;

import android.arch.lifecycle.LifecycleOwner;

import com.google.gson.Gson;

import net.garvitor.biqu.common.http.HttpClientFactory;
import net.garvitor.biqu.common.http.request.PostAesRequest;
import net.garvitor.biqu.common.http.response.ResponseCallback;
import net.garvitor.biqu.config.AppConstants;
import net.garvitor.biqu.main.bean.request.MessagesRequest;
import net.garvitor.biqu.main.bean.response.MessagesResponse;

/**
 * The main module's calls to the server: each request bean goes as an AES-encrypted JSON body
 * (PostAesRequest) to the endpoint the old client (http.ApiClient) calls for the same job, tied to
 * the owner's lifecycle when there is one.
 */
public class ApiClient {

    private static final String PATH = "/1.0.9/biqu/";

    private static void post(LifecycleOwner owner, String action, Object request, ResponseCallback callback) {
        new PostAesRequest.Builder()
                .setUrl(AppConstants.MAPI_URL + PATH + action)
                .setBody(new Gson().toJson(request))
                .setClient(HttpClientFactory.getInstance().getClient())
                .setOwner(owner)
                .build()
                .enqueue(callback);
    }

    /** One message of the user by its id (biqu/messages). */
    public static void getMessage(LifecycleOwner owner, MessagesRequest request,
                                  ResponseCallback<MessagesResponse> callback) {
        post(owner, "messages", request, callback);
    }
}
