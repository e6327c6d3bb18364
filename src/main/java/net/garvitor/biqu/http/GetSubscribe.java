/*
 * An Rx OnSubscribe that sends a GET through ApiClient.getRequest every time its Observable is
 * subscribed. The stored path, params and response class go to a SubscriberResponseHandler that is
 * given the subscriber.
 */
package net.garvitor.biqu.http;

import net.garvitor.biqu.util.EncryptedParams;

import rx.Observable;
import rx.Subscriber;

class GetSubscribe<T extends HttpResponse> implements Observable.OnSubscribe<T> {

    final ApiClient apiClient;
    final String path;
    final Class responseClass;
    final EncryptedParams params;

    GetSubscribe(ApiClient apiClient,String path,EncryptedParams params,Class responseClass) {
        this.apiClient=apiClient;
        this.path=path;
        this.params=params;
        this.responseClass=responseClass;
    }

    @Override
    public void call(Subscriber<? super T> subscriber) {
        apiClient.getRequest(path,params,new SubscriberResponseHandler(this, responseClass, subscriber));
    }

}
