/*
 * Routes analytics calls to the TCAgent SDK. init turns on the SDK's log output and
 * uncaught-exception reporting, onEvent records a named event, and onPause/onResume pair with the
 * matching Activity lifecycle calls. Each call is wrapped so an SDK exception is printed and
 * swallowed instead of reaching the caller.
 */
package com.solnenix.selectionstation.utils;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class TCAgentData {
    public static void init(final Context context) {
        try {
            TCAgent.LOG_ON = true;
            TCAgent.init(context);
            TCAgent.setReportUncaughtExceptions(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onEvent(final Context context, final String evid) {
        try {
            TCAgent.onEvent(context, evid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onPause(final Activity context) {
        try {
            TCAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onResume(final Activity context) {
        try {
            TCAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
