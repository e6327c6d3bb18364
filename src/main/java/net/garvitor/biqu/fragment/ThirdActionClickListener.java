/*
 * On click, passes the label to the presenter's loadCardTypes; the fragment's presenter is cast to
 * PayOrderPresenter, so any other presenter type throws ClassCastException.
 */
package net.garvitor.biqu.fragment;

import android.view.View;
import android.widget.TextView;

import net.garvitor.biqu.mvp.presenter.PayOrderPresenter;

class ThirdActionClickListener implements View.OnClickListener {

    final PayOrderFragment fragment;
    final TextView view;

    ThirdActionClickListener(PayOrderFragment payOrderFragment, TextView textView) {
        fragment = payOrderFragment;
        view = textView;
    }

    @Override
    public void onClick(View v) {
        PayOrderPresenter presenter = (PayOrderPresenter) fragment.presenter;
        presenter.loadCardTypes(view);
    }
}
