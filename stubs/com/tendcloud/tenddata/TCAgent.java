// Stand-in for TalkingData's analytics SDK (TCAgent): events and page times go to the log.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class TCAgent {

    public static boolean LOG_ON = false;

    private static final String TAG = "TCAgent";
    private static Context appContext;
    private static boolean reportUncaught;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        log("init " + appContext.getPackageName());
    }

    /**
     * Keeps the setting and logs it; no exception handler is installed.
     */
    public static void setReportUncaughtExceptions(boolean report) {
        reportUncaught = report;
        log("report uncaught exceptions " + reportUncaught);
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    private static void log(String msg) {
        if (LOG_ON) {
            Log.i(TAG, msg);
        }
    }
}
