/*
 * Binds ChangeServerActivity's views for ButterKnife: inject stores the host and port inputs and
 * the environment label from source in the activity's fields. It also attaches a listener, built
 * around the activity, to each of the four buttons, and reset clears the three fields again.
 */
package net.garvitor.biqu.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.jiajixin.nuwa.Hack;

import net.garvitor.biqu.R;

public class ChangeServerActivity$$ViewInjector {
    public ChangeServerActivity$$ViewInjector() {
        // 引用 nuwa 的 Hack 类
        Class<Hack> hackClass = Hack.class;
    }

    /**
     * If any of the seven ids is missing from source, findRequiredView fails, and its last
     * argument names the binding in the error.
     */
    public static void inject(ButterKnife.Finder finder, final net.garvitor.biqu.activity.ChangeServerActivity target, Object source) {
        target.mEditServer = (EditText) finder.findRequiredView(source, R.id.et_server_change, "field 'mEditServer'");
        target.mEditServerId = (EditText) finder.findRequiredView(source, R.id.et_server_id, "field 'mEditServerId'");
        target.mServerShow = (TextView) finder.findRequiredView(source, R.id.tv_server_show, "field 'mServerShow'");
        finder.findRequiredView(source, R.id.iv_server_arrow, "method 'showServer'").setOnClickListener(
                new ChangeServerShowServerListener(target)
        );

        finder.findRequiredView(source, R.id.btn_server_do, "method 'submit'").setOnClickListener(
                new ChangeServerSubmitListener(target)
        );

        finder.findRequiredView(source, R.id.btn_traffic, "method 'showTraffic'").setOnClickListener(
                new ChangeServerTrafficListener(target)
        );

        finder.findRequiredView(source, R.id.btn_crashviewer, "method 'showCrashviewer'").setOnClickListener(
                new ChangeServerCrashViewerListener(target)
        );
    }

    /**
     * Only the view fields are cleared; the listeners stay on their views.
     */
    public static void reset(net.garvitor.biqu.activity.ChangeServerActivity target) {
        target.mEditServer = null;
        target.mEditServerId = null;
        target.mServerShow = null;
    }
}
