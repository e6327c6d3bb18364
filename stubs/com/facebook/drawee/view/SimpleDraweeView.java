/*
 * Stand-in for Fresco's SimpleDraweeView: an ImageView that shows the image at a local Uri (file,
 * resource or content) and loads nothing remote (a network Uri leaves the view empty).
 */
package com.facebook.drawee.view;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)
                || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)
                || ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            super.setImageURI(uri);
        } else {
            super.setImageURI(null);
        }
    }
}
