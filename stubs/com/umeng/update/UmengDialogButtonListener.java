/*
 * Stand-in for the Umeng update SDK's UmengDialogButtonListener (the update dialog's buttons).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
    void onClick(int status);
}
