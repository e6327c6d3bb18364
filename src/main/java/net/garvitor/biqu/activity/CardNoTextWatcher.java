package net.garvitor.biqu.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Strips spaces from the card number while it is typed.
 */
class CardNoTextWatcher implements TextWatcher {
    final AddPassengerActivity activity;

    CardNoTextWatcher(AddPassengerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText runs this watcher again; the second pass finds no space and stops.
        String text = s.toString();
        if (text.indexOf(' ') != -1) {
            String stripped = text.replaceAll(" ", "");
            activity.mCardNoEt.setText(stripped);
            activity.mCardNoEt.setSelection(stripped.length());
        }
    }
}
