package net.garvitor.biqu.common.http.request;

/**
 * A request its owner can give up on.
 */
public interface Cancelable {

    void cancel();
}
