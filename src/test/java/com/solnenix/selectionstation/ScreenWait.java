/*
 * Runs the Robolectric main looper, then checks the condition, repeating every 20 ms until it is
 * true, and fails with an AssertionError once about fifteen seconds have passed.
 */
package com.solnenix.selectionstation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets the screens' worker threads and the main looper run until a condition holds. */
public final class ScreenWait {

    private ScreenWait() {
    }

    public static void until(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Queued main-looper tasks must run before the check, or results posted back to
                // the UI would never reach the views the condition reads.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // An AssertionError from the timeout or from the condition itself is passed on
            // unchanged. Any other exception thrown by the condition or by the sleep is wrapped so
            // the test fails with its cause attached.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
