/*
 * Fragment base that creates its presenter in onCreate, attaches it once the view hierarchy exists
 * and detaches it in onDestroyView. It maps the BaseView calls onto BaseFragment's progress and
 * toast helpers.
 */
package net.garvitor.biqu.mvp.views;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import net.garvitor.biqu.fragment.BaseFragment;
import net.garvitor.biqu.mvp.presenter.Presenter;

public abstract class BaseFragmentView<P extends Presenter> extends BaseFragment implements BaseView {

    public P presenter;

    protected abstract P createPresenter3();

    @Override
    public Context getContext() {
        // Null while the fragment is not attached to an activity.
        return getActivity();
    }

    @Override
    public void showLoading(String message) {
        showProgress(message);
    }

    @Override
    public void hideLoading() {
        dismissProgress();
    }

    @Override
    public void showToast(String message) {
        showToast2(message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so it survives view recreation and onViewCreated
        // attaches it again to each new view.
        presenter = createPresenter3();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }
}
