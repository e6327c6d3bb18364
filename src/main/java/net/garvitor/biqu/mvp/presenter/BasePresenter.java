/*
 * Gives presenters a weak link to their view: attachView stores it, detachView clears and drops
 * it, and isViewAttached tells callers whether getView still has a live view to return.
 */
package net.garvitor.biqu.mvp.presenter;

import java.lang.ref.WeakReference;

import net.garvitor.biqu.mvp.views.BaseView;

public abstract class BasePresenter<V extends BaseView> implements Presenter<V> {

    /**
     * Weak, so a presenter that outlives its view does not keep that view reachable.
     */
    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = new WeakReference<V>(view);
    }

    protected V getView() {
        return viewRef.get();
    }

    protected boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }

    @Override
    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }
}
