/*
 * On click, passes the given label to the presenter's loadSavingBanks, the same call
 * PresenterTextClickListener makes; the fragment's presenter must be a PayOrderPresenter or the
 * cast throws.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;

class FourthActionClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView view;

    FourthActionClickListener(PayOrderFragment payOrderFragment, TextView textView) {
        fragment = payOrderFragment;
        view = textView;
    }

    @Override
    public void onClick(View v) {
        PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
        presenter.loadSavingBanks(view);
    }
}
