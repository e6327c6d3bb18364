package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;

/**
 * Opens the presenter's credit-card bank selection for the given label; PresenterTextClickListener
 * does the same for debit-card banks.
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
        presenter.loadCreditBanks(view);
    }
}
