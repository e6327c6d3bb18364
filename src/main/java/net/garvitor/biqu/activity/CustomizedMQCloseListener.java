/*
 * Click listener that closes the customized conversation screen, hiding the soft keyboard first
 * when a view has focus and the input method is active.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jiajixin.nuwa.Hack;

class CustomizedMQCloseListener implements View.OnClickListener {

    final CustomizedMQConversationActivity activity;

    CustomizedMQCloseListener(CustomizedMQConversationActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        // The focus check guards the window-token lookup. The activity finishes either way and no
        // progress dialog is dismissed.
        if (activity.getCurrentFocus() != null && ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        activity.finish();
    }
}
