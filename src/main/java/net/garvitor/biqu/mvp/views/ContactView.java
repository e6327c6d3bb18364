/*
 * View with its own progress show and hide plus dialog dismissal on top of BaseView.
 */
package net.garvitor.biqu.mvp.views;

public interface ContactView extends BaseView {

    void showProgress();

    void hideProgress();

    void dismissDialog();

}
