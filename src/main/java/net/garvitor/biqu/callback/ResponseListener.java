package net.garvitor.biqu.callback;

import net.garvitor.biqu.http.HttpResponse;

/**
 * @see <p>This file is for defining ResponseListener Interface.</p>
 */
public interface ResponseListener<T extends HttpResponse> {

    /**
     * rflag is echoed back so one listener can tell several requests apart.
     */
    void onSuccess(int rflag, T response);

    void onFailure(int rflag, HttpResponse response);

}
