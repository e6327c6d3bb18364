/*
 * Handles a reply by clearing the cached login in UserCache on success; a failure is ignored, so
 * the local login stays as it was.
 */
package net.garvitor.biqu.http;

import net.garvitor.biqu.manager.UserCache;

class ClearSessionHandler extends JsonResponseHandler<HttpResponse> {
    final ApiClient client;

    ClearSessionHandler(ApiClient client, Class classofObject ) {
        super(classofObject);
        this.client = client;
    }

    @Override
    public void onSuccess(final int code, final HttpResponse response) {
        UserCache.getInstance().clearLogin();
    }

    @Override
    public void onFailure(final int code, final HttpResponse response) {
    }
}
