/*
 * Wraps one runtime permission for an Activity: it checks the grant and launches the system
 * request with its own request code. When the system would show no rationale, it opens a
 * non-cancelable dialog that either sends the user to this app's settings page or handles a
 * cancel. On cancel, a required permission ends the process and the optional one notifies the
 * OnFinishEvent listener. PermissionApply drives a list of these one entry at a time through
 * checkPermission, startApply and startDialogAllpy.
 */
package com.solnenix.selectionstation.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.solnenix.selectionstation.R;

public class PermissionApplySingle  {


    /**
     * Listener told when the user cancels the dialog for the optional permission; it may stay
     * null, which the cancel handler checks.
     */
    OnFinishEvent onFinishEvent;
    private Activity context;

    private boolean isNeed;//是否必须
    private String permissionName;
    private int resCode;

    private String content1,content2;
    private AlertDialog dialog;

    public PermissionApplySingle (Activity context,String sName,int resCode,String content1,String content2){
        this.context = context;
        this.permissionName = sName;
        // Every permission except READ_PHONE_STATE counts as required, which decides whether
        // cancelling the settings dialog kills the app.
        this.isNeed = !sName.equals(Manifest.permission.READ_PHONE_STATE);
        // Request code for the system request, letting the Activity's result callback tell which
        // entry answered.
        this.resCode = resCode;
        this.content1 = content1;
        this.content2 = content2;
    }


    public boolean startApply(){
        // Returns true only if the permission was missing and a request was sent; an already
        // granted permission sends nothing.
        boolean isApply = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                isApply = true;
                context.requestPermissions(new String[]{permissionName}, resCode);
            }
        } else {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, permissionName)) {
                isApply = true;
                ActivityCompat.requestPermissions(context, new String[]{permissionName}, resCode);
            }
        }

        return isApply;
    }


    public boolean checkPermission(){
        // Check with no side effects; API 23+ uses the Activity's own check and older releases use
        // ActivityCompat.
        boolean isPermited = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permissionName) != PackageManager.PERMISSION_GRANTED) {
                isPermited = false;
            }
        } else {
            if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, permissionName)) {
                isPermited = false;
            }
        }
        return isPermited;
    }


    /**
     * 跳转设置
     */
    public void startDialogAllpy(){
        boolean inApply = false;

        // No rationale means either the permission was never requested or the user blocked further
        // prompts. So startApply has to have been tried first, or the settings dialog appears
        // before the system prompt ever did.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            inApply = context.shouldShowRequestPermissionRationale(permissionName);
        } else {
            inApply = ActivityCompat.shouldShowRequestPermissionRationale(context, permissionName);
        }

        if (inApply) {//不需要引导
            startApply();
        } else {//引导用户手动设置权限
            // content2 is the dialog message; back and outside taps are disabled, so the user has
            // to pick one of the two buttons.
            String title = OrgUtils.getString(R.string.permission_apply);
            dialog =   new AlertDialog.Builder(context,R.style.AppThemeNoTitle)
                    .setTitle(title)
                    .setMessage(content2)
                    .setCancelable(false)
                    .setPositiveButton(R.string.go_setting, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getAppDetailSettingIntent(context);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if(isNeed){
                                // For a required permission, cancelling kills this process and
                                // then exits the VM, so the app cannot go on without it.
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }else {
                                if(null!=onFinishEvent){
                                    onFinishEvent.onFinish();
                                }
                            }


                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // getButton returns the buttons only once the dialog is shown, so the colours are
            // applied after show().
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(OrgUtils.getColor(R.color.grey_9FA1A5));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(OrgUtils.getColor(R.color.orange_2));
        }
    }

    /**
     * 跳转到应用详情页面
     */
    private void getAppDetailSettingIntent(Activity context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9+ opens the standard application-details settings screen for this package. API 8
        // and below address the InstalledAppDetails activity directly, with the package name as an
        // extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivityForResult(localIntent, 0);
    }

    /**
     * Callback fired from the dialog's cancel button when the permission is optional.
     */
    public interface OnFinishEvent{
        void onFinish();
    }

    public void setOnFinishEvent(OnFinishEvent onFinishEvent){
        this.onFinishEvent = onFinishEvent;
    }

}
