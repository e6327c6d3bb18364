package net.garvitor.biqu.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard when Enter is pressed in the calculator's ticket field (as the
 * calculator tab's CalcKeyListener does).
 */
class CalculatorKeyListener implements View.OnKeyListener {
    final CalculatorAcitvity activity;

    CalculatorKeyListener(CalculatorAcitvity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        return true;
    }
}
