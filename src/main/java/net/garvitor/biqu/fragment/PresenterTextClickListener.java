/*
 * On each click, asks the presenter to load saving banks for the given label; the fragment's
 * presenter must be a PayOrderPresenter or the cast throws.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;

class PresenterTextClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView view;

    PresenterTextClickListener(PayOrderFragment payOrderFragment, TextView textView) {
        fragment = payOrderFragment;
        view = textView;
    }
    @Override
    public void onClick(View v) {
        PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
        presenter.loadSavingBanks(view);
    }
}
