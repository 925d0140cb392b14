/*
 * Requests runtime permissions in one of two ways: the two storage permissions in the permissions
 * array as one batch, or a list of PermissionApplySingle entries one at a time. Each start method
 * returns true when it actually launched a request or dialog, whose answer arrives later through
 * the Activity. Calling startNextPermission or startNextPermissionDialog again after each answer
 * walks the list in order.
 */
package com.solnenix.selectionstation.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;

import java.util.List;

public class PermissionApply {

    /**
     * Request code sent with the batch storage request, so the Activity's permission-result
     * callback can match it.
     */
    public final static int PERMISSIONAPPLY_CODE = 0;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final static String[]
            permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    public final static int[] permissionsCode = {
            1, 2
    };



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    static boolean startAllPermissions(Activity activity) {
        boolean isApply = false;//返回false 则代表权限先前已经全部授予
        //6。0以上需要申请
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //写文件 + 读文件存储权限
            if (activity.checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED
                    ||
                    activity.checkSelfPermission(permissions[1]) != PackageManager.PERMISSION_GRANTED) {
                // Both entries are requested together even when only one is missing; below API 23
                // the same happens through ActivityCompat.
                isApply = true;
                activity.requestPermissions(permissions, PermissionApply.PERMISSIONAPPLY_CODE);

            }
        } else if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(activity, permissions[0])
                ||
                PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(activity, permissions[1])) {
            isApply = true;
            ActivityCompat.requestPermissions(activity, permissions, PermissionApply.PERMISSIONAPPLY_CODE);

        }
        return isApply;
    }


    public static boolean startNextPermissionDialog(List<PermissionApplySingle> singles) {
        boolean isApply = false;

        // Stops at the first entry that is not granted and starts its dialog path. An empty or
        // fully granted list returns false.
        for (int i = 0; i < singles.size(); ++i) {
            if (!singles.get(i).checkPermission()) {
                singles.get(i).startDialogAllpy();
                isApply = true;
                break;
            }
        }

        return isApply;
    }


    public static boolean startNextPermission(List<PermissionApplySingle> singles) {
        boolean isApply = false;

        // Same scan, but it launches the direct system request; each call starts at most one
        // request.
        for (int i = 0; i < singles.size(); ++i) {
            if (!singles.get(i).checkPermission()) {
                singles.get(i).startApply();
                isApply = true;
                break;
            }
        }

        return isApply;
    }


    /**
     * Returns shouldShowRequestPermissionRationale. It is true after an earlier denial the user
     * can still be asked about, and false both before the first request and after the user blocked
     * further prompts.
     */
    public static boolean checkInApply(Activity activity, String permission) {
        boolean inApply = true;//在应用中申请

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android6.0
            inApply = activity.shouldShowRequestPermissionRationale(permission);
        } else {
            inApply = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);

        }
        return inApply;
    }


}
