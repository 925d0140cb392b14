/*
 * Finds the root of a mounted storage volume by its removable flag, working from the app's own
 * folder on each volume.
 */
package com.solnenix.selectionstation.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class SDCardUtils {

    /**
     * Root of the mounted storage volume that is removable (isRemovable true) or not; null when
     * there is none.
     */
    public static String getEXSDCardPath(Context context, boolean isRemovable) {
        try {
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    // The first volume that is mounted and has the asked flag wins; null entries
                    // are volumes that are not available now.
                    if (dir != null && Environment.isExternalStorageRemovable(dir) == isRemovable
                            && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir))) {
                        String path = dir.getAbsolutePath();
                        int i = path.indexOf("/Android/data/");
                        // "/storage/emulated/0/Android/data/pkg/files" gives
                        // "/storage/emulated/0"; without the marker the whole path is returned.
                        return i > 0 ? path.substring(0, i) : path;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
