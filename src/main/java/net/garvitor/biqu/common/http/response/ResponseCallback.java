package net.garvitor.biqu.common.http.response;

import android.util.Log;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import net.garvitor.biqu.common.UiHandler;
import net.garvitor.biqu.common.http.request.HttpRequest;
import net.garvitor.biqu.http.HttpResponse;
import net.garvitor.biqu.http.JsonResponseHandler;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reply handler of a modular request. The reply goes through the old client's JsonResponseHandler:
 * decrypted with the request's AES key (plain without one; a reply that does not decrypt reads as
 * {}, so code 0), code 200 gives onSuccess with the reply parsed as T, any other code onFailure and
 * the old handler's reaction to it (400 opens the login, 401/402 toast desc, 403 toasts an invalid
 * request, 408 renews the session, 409 redoes the handshake). Both run on the main thread.
 *
 * @param <T> the reply class, read from the subclass's type argument (BaseResponse without one)
 */
public abstract class ResponseCallback<T extends BaseResponse> {

    private String aesKey = null;

    private HttpRequest request = null;

    public abstract void onSuccess(Response response, T t);

    public void onFailure(Response response, BaseResponse baseResponse) {
    }

    /** The request this callback answers, set before its call is queued. */
    public void onAttach(HttpRequest request) {
        this.request = request;
    }

    public HttpRequest getRequest() {
        return request;
    }

    /** The key the request's body was encrypted with; the reply comes encrypted with it too. */
    public void setAesKey(String aesKey) {
        this.aesKey = aesKey;
    }

    @SuppressWarnings("unchecked")
    private Class<T> responseClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<T>) arg;
            }
        }
        return (Class<T>) BaseResponse.class;
    }

    /** The okhttp callback that hands the reply to this one. */
    public Callback getCallback() {
        return new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("httpRequest", "request failed: " + call.request().url(), e);
                UiHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        newHandler(null).onFailure(0, null, e, (JSONObject) null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final int status = response.code();
                final byte[] body = response.body() == null ? null : response.body().bytes();
                UiHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = newHandler(response);
                        if (status != 200) {
                            handler.onFailure(status, null, null, (JSONObject) null);
                            return;
                        }
                        Object json;
                        try {
                            json = handler.parse(body);
                        } catch (Exception e) {
                            json = new JSONObject();
                        }
                        if (json instanceof JSONArray) {
                            handler.onSuccess(status, null, (JSONArray) json);
                        } else {
                            handler.onSuccess(status, null, json == null ? new JSONObject() : (JSONObject) json);
                        }
                    }
                });
            }
        };
    }

    private Handler newHandler(Response response) {
        return new Handler(response);
    }

    /** The old client's handler, forwarding its results to this callback. */
    private class Handler extends JsonResponseHandler<HttpResponse> {

        private final Response response;

        @SuppressWarnings("unchecked")
        Handler(Response response) {
            super((Class) responseClass(), aesKey == null ? ENCRYPT_NONE : ENCRYPT_AES, aesKey);
            this.response = response;
        }

        Object parse(byte[] body) throws Exception {
            return parseResponse(body);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onSuccess(int rflag, HttpResponse reply) {
            ResponseCallback.this.onSuccess(response, (T) reply);
        }

        @Override
        public void onFailure(int rflag, HttpResponse reply) {
            BaseResponse base = new BaseResponse();
            if (reply != null) {
                // a reply without a code (one that did not decrypt reads as {}) fails with the
                // handler's code, 0
                base.setCode(reply.getCode() != null ? reply.getCode() : String.valueOf(rflag));
                base.setDesc(reply.getDesc());
                base.setRemark(reply.getRemark());
            } else {
                base.setCode(String.valueOf(rflag));
            }
            ResponseCallback.this.onFailure(response, base);
        }
    }
}
