/*
 * View-side contract a presenter calls to get a Context and to drive loading, toast and error
 * feedback.
 */
package net.garvitor.biqu.common.mvp.views;

import android.content.Context;

import net.garvitor.biqu.mvp.views.BaseView;

/**
 * Description: MVP模式View层接口
 */
public interface MvpView extends BaseView {

    Context getContext();

    void showToast2(String msg);

    void hideLoading();

    void showError(String msg);
}
