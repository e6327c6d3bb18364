/*
 * Click listener that closes the city search screen. It hides the soft keyboard when a view has
 * focus and the input method is active, then dismisses the progress dialog and finishes.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.jiajixin.nuwa.Hack;

class CitySearchCloseListener implements View.OnClickListener {

    final CitySearchActivity activity;

    CitySearchCloseListener(CitySearchActivity activity) {
        this.activity = activity;
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(View v) {
        //关闭软键盘
        if (activity.getCurrentFocus() != null && ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).isActive()) {
            ((InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // These run whether or not the keyboard was hidden; the focus check above only guards the
        // window-token lookup.
        activity.dismissProgressDialog();
        activity.finish();
    }
}
