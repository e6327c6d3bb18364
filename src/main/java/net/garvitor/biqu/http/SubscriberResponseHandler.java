/*
 * Passes a JSON reply into an RxJava Subscriber. Success emits the parsed response through onNext,
 * and failure also emits through onNext, with null, instead of calling onError.
 */
package net.garvitor.biqu.http;

import rx.Subscriber;

class SubscriberResponseHandler extends JsonResponseHandler {
    final GetSubscribe client;
    final Subscriber callback;

    SubscriberResponseHandler(GetSubscribe client, Class classofObject , Subscriber callback) {
        super(classofObject);
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final int code, final HttpResponse response) {
        callback.onNext(response);
    }

    @Override
    public void onFailure(final int code, final HttpResponse response) {
        // Subscribers must therefore read a null item as the failure signal.
        callback.onNext(null);
    }
}
