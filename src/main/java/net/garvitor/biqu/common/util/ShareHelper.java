package net.garvitor.biqu.common.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Shares an image to WeChat friends or moments, or to Weibo, by handing it to the installed app.
 * onShared runs once the app has taken the share; nothing runs if the app is not installed.
 */
public class ShareHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    /** Share screens of the WeChat app, for shareImage. */
    public static final String SHARE_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String SHARE_WXCIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    private final Context context;

    public ShareHelper(Context context) {
        this.context = context;
    }

    /** The image file at path to the WeChat screen target (SHARE_WECHAT or SHARE_WXCIRCLE). */
    public void shareImage(String path, String target, Runnable onShared) {
        Intent intent = imageIntent(Uri.fromFile(new File(path)), null);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, target));
        send(intent, onShared);
    }

    /** The bitmap with its title and text (either may be null) to Weibo. */
    public void shareToSina(String title, String text, Bitmap bitmap, Runnable onShared) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, text);
        if (uri == null) {
            return;
        }
        Intent intent = imageIntent(Uri.parse(uri), text);
        intent.setPackage(WEIBO_PACKAGE);
        send(intent, onShared);
    }

    private static Intent imageIntent(Uri image, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, image);
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void send(Intent intent, Runnable onShared) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return;
        }
        onShared.run();
    }
}
