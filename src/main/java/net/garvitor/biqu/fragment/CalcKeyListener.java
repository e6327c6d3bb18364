/*
 * Key listener for the calculator tab that takes the Enter key for itself and hides the soft
 * keyboard when it is active.
 */
package net.garvitor.biqu.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jiajixin.nuwa.Hack;

class CalcKeyListener implements View.OnKeyListener {
    final TabCalculatorFragment fragment;

    CalcKeyListener(TabCalculatorFragment fragment) {
        this.fragment = fragment;
        // Nuwa hot-fix class reference
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 66 is KeyEvent.KEYCODE_ENTER. Any other key returns false, so the view handles it as
        // usual.
        if (keyCode != 66) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) this.fragment.getActivity().getSystemService("input_method");
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        // There is no action check, so returning true consumes both the down and the up Enter
        // events.
        return true;
    }
}
