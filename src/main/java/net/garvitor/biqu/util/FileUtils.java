package net.garvitor.biqu.util;

import java.io.File;

public class FileUtils {

    /** Deletes a file, or a directory with everything in it. */
    public static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }
}
