/*
 * Minimum every MVP view offers presenters: a loading indicator, a toast and a Context.
 */
package net.garvitor.biqu.mvp.views;

import android.content.Context;

public interface BaseView {

    void showLoading(String message);

    void hideLoading();

    Context getContext();

    void showToast(String message);

}
