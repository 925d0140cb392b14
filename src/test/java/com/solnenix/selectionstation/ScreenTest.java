package com.solnenix.selectionstation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.utils.SPUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts MainActivity against the replacement server and waits for the app's worker threads.
 */
public abstract class ScreenTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppState() throws Exception {
        startServer();
        MyApplication.setUuid(-1L);
        MyApplication.setBannerData(null);
        MyApplication.setLatelyDayRecommend(null);
        MyApplication.setOnceDayRecommend(null);
        MyApplication.setHotGameData(null);
        MyApplication.setNewGameData(null);
        MyApplication.setAntiGameData(null);
        MyApplication.setNowGameData(null);
        MyApplication.setBalance(null);
    }

    @After
    public void closeActivity() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    protected void startServer() throws Exception {
        server.StubServer.ensureStarted();
    }

    /** Starts MainActivity with the given stored uid (-1: logged out). */
    protected MainActivity start(long uid) {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), OrgSP.USER_ACCOUNT_INFO);
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, uid);
        sp.commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Answers the login prompt and returns the SDK's login result with the given uid. */
    protected void loginThroughPrompt(String uid) {
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        prompt.getActionButton(DialogAction.POSITIVE).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(landing, Activity.RESULT_OK, new Intent().putExtra("uid", uid));
    }

    /** Runs the main looper until the condition holds; the app's requests run on worker threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("condition not met in time");
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
