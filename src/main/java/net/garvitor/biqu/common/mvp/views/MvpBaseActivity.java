/*
 * Abstract activity that ties a presenter to its lifecycle. onCreate gets the presenter from
 * addLeftView, rejects null and attaches this activity as its view, and onDestroy detaches it. The
 * MvpView loading and error calls go to the progress-dialog and toast helpers of BaseActivity.
 */
package net.garvitor.biqu.common.mvp.views;

import android.content.Context;
import android.os.Bundle;

import net.garvitor.biqu.common.activity.BaseActivity;
import net.garvitor.biqu.common.mvp.presenter.BasePresenter;

/**
 * Description: 基于MVP模式的 Activity 抽象 空壳实现
 */
public abstract class MvpBaseActivity<P extends BasePresenter> extends BaseActivity implements MvpView {

    /**
     * Set in onCreate and non-null from then until onDestroy detaches it.
     */
    protected P presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = addLeftView();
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
        // The activity itself is the Context the presenter sees.
        return this;
    }

    /**
     * Creates the presenter for this activity; must not return null.
     */
    protected abstract P addLeftView();

    @Override
    public void showToast2(String msg) {

        showDefaultProgressDialog(msg);
    }

    @Override
    public void showLoading(String message) {
        showDefaultProgressDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }
}
