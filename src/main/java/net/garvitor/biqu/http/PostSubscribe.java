/*
 * An Rx OnSubscribe that sends a POST through ApiClient.postRequest every time its Observable is
 * subscribed. An ApiResponseHandler emits the parsed response, or null on failure, to the
 * subscriber.
 */
package net.garvitor.biqu.http;

import net.garvitor.biqu.util.EncryptedParams;

import rx.Observable;
import rx.Subscriber;

class PostSubscribe<T extends HttpResponse> implements Observable.OnSubscribe<T> {

    final ApiClient apiClient;
    final String path;
    final Class responseClass;
    final EncryptedParams params;

    PostSubscribe(ApiClient apiClient,String path,EncryptedParams params,Class responseClass) {
        this.apiClient=apiClient;
        this.path=path;
        this.params=params;
        this.responseClass=responseClass;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        apiClient.postRequest(path,params,new ApiResponseHandler(responseClass, subscriber));
    }
}
