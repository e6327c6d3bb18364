package net.garvitor.biqu.common.mvp.presenter;

import net.garvitor.biqu.common.mvp.views.MvpView;

/**
 * The modular presenters' base: the old mvp.presenter.BasePresenter (the view held weakly,
 * attachView / detachView) bound to the modular MvpView.
 */
public abstract class BasePresenter<V extends MvpView> extends net.garvitor.biqu.mvp.presenter.BasePresenter<V> {
}
