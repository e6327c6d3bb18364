package net.garvitor.biqu.callback;

import android.net.Uri;

/**
 * @see <p>This file is for defining ActionListener Interface.</p>
 */
public interface ActionListener {

    /**
     * Reports the outcome of an action as a pair of codes chosen by the caller.
     */
    void onResult(int action, int status);

    void onDismiss();

    void onUriSelected(Uri uri);

    void onCancel();

    /**
     * Reports the chosen position in a list or picker.
     */
    void onSelected(int pos);

}
