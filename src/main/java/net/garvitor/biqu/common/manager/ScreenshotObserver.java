package net.garvitor.biqu.common.manager;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for new screenshots while an activity is resumed and tells its listener
 * the file's path, on the main thread.
 */
public class ScreenshotObserver {

    public interface ScreenshotListener {
        void onScreenshotCaptured(String path);
    }

    /** An image added longer ago than this (seconds) is an old one being rescanned. */
    private static final long MAX_AGE = 10;

    private static ScreenshotObserver instance;

    private Context context;
    private ScreenshotListener listener;
    private String lastPath;

    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // A change queued before unregister arrives after it: there is no one to tell.
            String path = listener == null ? null : findNewScreenshot();
            // The store reports one image several times (insert, then update when written).
            if (path != null && !path.equals(lastPath)) {
                lastPath = path;
                listener.onScreenshotCaptured(path);
            }
        }
    };

    public static synchronized ScreenshotObserver getInstance() {
        if (instance == null) {
            instance = new ScreenshotObserver();
        }
        return instance;
    }

    public void register(Context context, ScreenshotListener listener) {
        unregister(this.context);
        this.context = context;
        this.listener = listener;
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    /** Only the context last registered stops the watch. */
    public void unregister(Context context) {
        if (context != null && context == this.context) {
            context.getContentResolver().unregisterContentObserver(observer);
            this.context = null;
            this.listener = null;
        }
    }

    /** The newest image, if it was added just now and its path names it a screenshot. */
    private String findNewScreenshot() {
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            if (path != null && path.toLowerCase().contains("screenshot")
                    && System.currentTimeMillis() / 1000 - added <= MAX_AGE) {
                return path;
            }
            return null;
        } finally {
            cursor.close();
        }
    }
}
