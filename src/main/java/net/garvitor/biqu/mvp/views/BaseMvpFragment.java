package net.garvitor.biqu.mvp.views;

import net.garvitor.biqu.mvp.presenter.BasePresenter;

/**
 * Fragment base of the old MVP screens: the presenter comes from createPresenter, and the loading
 * dialog and short messages go through the fragment's own dialogs and toasts.
 */
public abstract class BaseMvpFragment extends BaseFragmentView {

    protected abstract BasePresenter createPresenter();

    @Override
    protected BasePresenter createPresenter3() {
        return createPresenter();
    }

    public void dismissLoading() {
        hideLoading();
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** The page name the statistics report for this screen. */
    public String getPageId() {
        return getClass().getSimpleName();
    }
}
