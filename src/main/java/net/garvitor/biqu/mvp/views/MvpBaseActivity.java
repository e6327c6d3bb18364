/*
 * Activity base that creates and attaches its presenter in onCreate and detaches it in onDestroy.
 * It exposes BaseActivity's progress dialog and short toast as the BaseView methods.
 */
package net.garvitor.biqu.mvp.views;

import android.content.Context;
import android.os.Bundle;

import net.garvitor.biqu.activity.BaseActivity;
import net.garvitor.biqu.mvp.presenter.Presenter;

public abstract class MvpBaseActivity<P extends Presenter> extends BaseActivity implements BaseView {

    public P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached right after creation, so the presenter has a view from onCreate on; unlike the
        // fragment base, there is no separate view-created step.
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        presenter.attachView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showToast(String message) {
        showShortToast(message);
    }
}
