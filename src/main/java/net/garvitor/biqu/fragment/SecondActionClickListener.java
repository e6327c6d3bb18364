package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;

/**
 * Opens the presenter's bank selection for the given label. It behaves the same as
 * PresenterTextClickListener.
 */
class SecondActionClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView view;

    SecondActionClickListener(PayOrderFragment payOrderFragment, TextView textView) {
        fragment = payOrderFragment;
        view = textView;
    }
    @Override
    public void onClick(View v) {
        // The cast assumes the fragment's presenter is always a PayOrderPresenter.
        PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
        presenter.selectBank(view);
    }
}
