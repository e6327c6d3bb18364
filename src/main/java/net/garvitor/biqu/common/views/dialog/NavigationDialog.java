package net.garvitor.biqu.common.views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

/**
 * Asks which map app to navigate with: 高德地图 (1), 百度地图 (2) or 腾讯地图 (3). A choice of an
 * installed app is reported as selected, of one not installed as unsupported; confirming with no
 * choice reports no map, cancelling reports cancel.
 */
public class NavigationDialog {

    static final String[] NAMES = {"高德地图", "百度地图", "腾讯地图"};
    static final String[] PACKAGES = {"com.autonavi.minimap", "com.baidu.BaiduMap", "com.tencent.map"};

    public interface Listener {
        void onAppSelected(int appId);

        void onUnsupported(int appId);

        void onNoMapSelected();

        void onCancel();
    }

    public static AlertDialog show(final Activity activity, final Listener listener) {
        final int[] chosen = {-1};
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择地图导航")
                .setSingleChoiceItems(NAMES, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        chosen[0] = which;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (chosen[0] < 0) {
                            listener.onNoMapSelected();
                        } else if (installed(activity, PACKAGES[chosen[0]])) {
                            listener.onAppSelected(chosen[0] + 1);
                        } else {
                            listener.onUnsupported(chosen[0] + 1);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    private static boolean installed(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
