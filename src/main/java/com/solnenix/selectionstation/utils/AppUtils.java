package com.solnenix.selectionstation.utils;

import java.io.File;

public class AppUtils {

    /**
     * Package name and version name of an installed app.
     */
    public static class AppInfo {
        private String packageName;
        private String versionName;

        public String getPackageName() {
            return packageName;
        }

        public String getVersionName() {
            return versionName;
        }
    }

    /**
     * Total size in bytes of the volume holding file; 0 when it does not exist.
     */
    public static long getTotalSize(File file) {
        return file.getTotalSpace();
    }
}
