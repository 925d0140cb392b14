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
     * When on, uncaught exceptions are logged before the previous handler gets them.
     */
    public static synchronized void setReportUncaughtExceptions(boolean report) {
        if (report && !reportUncaught) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    if (reportUncaught) {
                        Log.e(TAG, "uncaught in " + t.getName(), e);
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
        reportUncaught = report;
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
