/*
 * Lists one directory's entries, each with a name, a formatted size and a folder or file icon.
 * loadDirectory refills files from File.listFiles, notifies the view and records currentPath.
 * getView reads files by position. formatFileSize turns a file's length into short text in B, K, M
 * or GB. Both icons are decoded once in the constructor and shared by every row.
 */
package net.garvitor.biqu.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import net.garvitor.biqu.R;
import net.garvitor.biqu.util.ViewFinder;

public class FileListAdapter extends BaseAdapter
{
    public Activity activity;
    private Bitmap fileIcon;
    private Bitmap folderIcon;

    public FileListAdapter(Activity activity)
    {
        this.activity = activity;
        folderIcon = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.folder);
        fileIcon = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.text);
    }

    /**
     * Stays null until loadDirectory first runs.
     */
    public String currentPath;

    /**
     * A caller that edits this public list directly has to call notifyDataSetChanged itself.
     */
    public List<File> files = new LinkedList<File>();

    @Override
    public int getCount(){
        return files.size();
    }

    @Override
    public Object getItem(final int i){
        // Rows are read straight from files, so no item object is exposed.
        return null;
    }

    @Override
    public long getItemId(final int i){
        return i;
    }

    @Override
    public View getView(final int i, final View view, final ViewGroup viewGroup){

        View rowView = view;
        if (rowView == null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            rowView = inflater.inflate(R.layout.crash_item_file, null);
        }
        TextView nameView = (TextView) ViewFinder.findViewCached(rowView,R.id.txt_Name);
        TextView sizeView = (TextView) ViewFinder.findViewCached(rowView,R.id.txt_Size);
        ImageView image = (ImageView) ViewFinder.findViewCached(rowView, R.id.image_ico);

        File item = files.get(i);
        nameView.setText(item.getName());
        sizeView.setText(formatFileSize(item));
        if (item.isDirectory()) {
            image.setImageBitmap(folderIcon);
        }
        else {
            image.setImageBitmap(fileIcon);
        }
        return rowView;
    }

    public void loadDirectory(String path) {
        // clear file list
        files.clear();
        // get new list
        File dir = new File(path);
        File[] listFiles = dir.listFiles();
        // listFiles yields null when the path is not a directory or cannot be read; the list then
        // stays empty, but the view is still notified and currentPath still updated.
        if (listFiles != null) {
            for (File file : listFiles) {
                // Entries keep the order listFiles returns; nothing sorts them.
                files.add(file);
            }
        }
        notifyDataSetChanged();
        currentPath = path;
    }

    public static String formatFileSize(File item){
        String sizeStr = "";
        // Directories and anything else that is not a plain file get an empty size string.
        if (item.isFile()) {
            long size = item.length();
            if (size >= 1073741824) {
                // Format it to GB
                int dotPosition = String.valueOf(size/1073741824f).indexOf(".");
                // Keeps two decimals by padding with zeros and cutting at the dot plus 3. Example:
                // 1610612736 bytes gives 1.5, padded to 1.5000, cut to 1.50GB.
                sizeStr = (size/1073741824f + "000").substring(0,dotPosition + 3) + "GB";
            } else if (size >= 1048576) {
                // Format it to MB
                int dotPosition = String.valueOf(size/1048576f).indexOf(".");
                sizeStr = (size/1048576f + "000").substring(0,dotPosition + 3) + "M";
            } else if (size >= 1024) {
                // Format it to KB
                int dotPosition = String.valueOf(size/1024f).indexOf(".");
                // Same scheme in K: 1536 bytes gives 1.5, then 1.5000, cut to 1.50K.
                sizeStr = (size/1024f + "000").substring(0,dotPosition + 3) + "K";
            } else if (size < 1024) {
                // Format it to bytes
                sizeStr = String.valueOf(size) + "B";
            }
        }

        return sizeStr;
    }
}
