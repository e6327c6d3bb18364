/*
 * Contract a view uses to hand itself to its presenter and later take itself back.
 */
package net.garvitor.biqu.mvp.presenter;

import net.garvitor.biqu.mvp.views.BaseView;

public interface Presenter<V extends BaseView> {

    void attachView(V view);
    void detachView();

}
