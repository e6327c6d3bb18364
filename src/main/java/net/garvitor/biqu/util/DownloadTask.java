package net.garvitor.biqu.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import net.garvitor.biqu.callback.ActionListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file into a directory, named after the last segment of its URL. The listener gets
 * onUriSelected with the file when it is complete, onResult(0, errcode) when it fails (the HTTP
 * status, or -1 for an I/O error) and onCancel when the task is cancelled.
 */
public class DownloadTask extends AsyncTask<Void, Void, Integer> {

    private final String url;
    private final File file;
    private final ActionListener listener;

    public DownloadTask(Context context, String url, String dirPath, ActionListener listener) {
        this.url = url;
        this.file = new File(dirPath, url.substring(url.lastIndexOf('/') + 1));
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        HttpURLConnection connection = null;
        File partial = new File(file.getPath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return status;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(partial);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return -1;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            return partial.renameTo(file) ? 0 : -1;
        } catch (IOException e) {
            return -1;
        } finally {
            partial.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Integer result) {
        if (result == 0) {
            listener.onUriSelected(Uri.fromFile(file));
        } else {
            listener.onResult(0, result);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onCancel();
    }
}
