/*
 * Popup item listener that puts the test address in the server field of ChangeServerActivity. It
 * updates the environment label to match and dismisses its popup.
 */
package net.garvitor.biqu.activity;

import android.view.View;
import android.widget.PopupWindow;

import cn.jiajixin.nuwa.Hack;

class TestServerListener implements View.OnClickListener {

    final PopupWindow window;
    final ChangeServerActivity activity;

    TestServerListener(ChangeServerActivity activity,PopupWindow window){
        this.activity = activity;
        this.window = window;
        Class<Hack> hackClass = Hack.class;
    }


    @Override
    public void onClick(View view) {
        activity.mEditServer.setText("http://mapi.test.example");
        activity.mServerShow.setText("当前环境：测试环境");
        window.dismiss();
    }
}
