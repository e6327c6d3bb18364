/*
 * Button listener for the Umeng update dialog that calls MainActivity's checkUpdate for every
 * button code except 5.
 */
package net.garvitor.biqu.activity;

import cn.jiajixin.nuwa.Hack;

import com.umeng.update.UmengDialogButtonListener;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
    final MainActivity activity;

    UpdateDialogButtonListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
        // keeps a reference to the Nuwa hotfix Hack class
        Class<Hack> hackClass = Hack.class;
    }

    @Override
    public void onClick(int i) {
        switch (i) {
            default:
                activity.checkUpdate();
                return;

            // Code 5 breaks out of the switch with no call. Every other code falls to default and
            // runs checkUpdate.
            case 5:
                break;
        }
    }
}
