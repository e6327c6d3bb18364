/*
 * Connects a JsonResponseHandler to an Rx Subscriber: a success emits the parsed response and a
 * failure emits null, so subscribers must expect null items.
 */
package net.garvitor.biqu.http;

import rx.Subscriber;

class ApiResponseHandler extends JsonResponseHandler<HttpResponse> {

    Subscriber subscriber;

    ApiResponseHandler(Class responseClass, Subscriber s) {
        super(responseClass);
        subscriber=s;
    }

    @Override
    public void onSuccess(int statusCode, HttpResponse th) {
        subscriber.onNext(th);
    }

    @Override
    public void onFailure(int statusCode, HttpResponse body) {
        subscriber.onNext(null);
    }

}
