/*
 * A BaseView that can also be asked to dismiss a dialog it shows.
 */
package net.garvitor.biqu.mvp.views;

public interface DialogView extends BaseView{

    void dismissDialog();
}
