/*
 * Closes the add-passenger screen. It first hides the soft keyboard if a view has focus and the
 * input method is active, then dismisses any progress dialog and finishes the activity.
 */
package net.garvitor.biqu.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jiajixin.nuwa.Hack;

class CloseKeyboardClickListener implements View.OnClickListener {
    final AddPassengerActivity activity;

    CloseKeyboardClickListener(AddPassengerActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {

        // The focus check must come first, because the window token passed to
        // hideSoftInputFromWindow is taken from the focused view.
        if (activity.getCurrentFocus() != null && ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        }

        activity.dismissProgressDialog();
        activity.finish();

    }
}
