/*
 * Ignores both success and failure replies, so a request sent with this handler triggers no
 * follow-up action of its own.
 */
package net.garvitor.biqu.http;

class NoOpResponseHandler extends JsonResponseHandler<HttpResponse> {
    final ApiClient client;

    NoOpResponseHandler(ApiClient client, Class classofObject ) {
        super(classofObject);
        this.client = client;
    }

    @Override
    public void onSuccess(final int code, final HttpResponse response) {
    }

    @Override
    public void onFailure(final int code, final HttpResponse response) {
    }
}
