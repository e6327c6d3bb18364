package net.garvitor.biqu.common.views.dialog;

import android.content.Context;

import net.garvitor.biqu.views.BQProgressDialog;

/**
 * The modular progress dialog: the old BQProgressDialog (a spinner and a message).
 */
public class LoadingDialog extends BQProgressDialog {

    public LoadingDialog(Context context, int layoutId) {
        super(context, layoutId);
    }
}
