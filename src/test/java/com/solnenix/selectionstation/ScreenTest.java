package com.solnenix.selectionstation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.SPUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;
import tw.prinevo.view.LandingAC;

/**
 * Starts MainActivity against the replacement server (host https://oapi.studio.example, seed
 * stubs/server/seed.json). Users are made per test: a new uid starts with no energy.
 */
public abstract class ScreenTest {

    protected static final String HOST = "https://oapi.studio.example";

    /** For requests whose answer a test doesn't read. */
    public static final MyCallBack IGNORE = new MyCallBack() {
        @Override
        public void onResponse(String json) {
        }

        @Override
        public void onFailure(int code) {
        }
    };

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetAppState() throws ReflectiveOperationException {
        StubServer.ensureStarted();
        MyApplication.AppContext = RuntimeEnvironment.getApplication(); // as MainActivity.onCreate sets it
        // Robolectric drops the main looper's pending messages between tests; a bus whose
        // main-thread post was dropped stays "active" and never posts again, so each test gets a new one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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

    /** Starts MainActivity with the given stored uid (-1: logged out). */
    protected MainActivity start(long uid) {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), OrgSP.USER_ACCOUNT_INFO);
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, uid);
        sp.commit();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    /** Answers the login prompt; the SDK's login screen returns the given uid. */
    protected void loginThroughPrompt(String uid) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(landing, Activity.RESULT_OK, new Intent().putExtra("uid", uid));
    }

    /** Answers the login prompt and registers a new account on the SDK's LandingAC; returns its uid. */
    protected String registerThroughPrompt(String email) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        LandingAC landing = Robolectric.buildActivity(LandingAC.class, intent).setup().get();
        landing.findViewById(tw.prinevo.R.id.register_img).performClick();
        ((EditText) landing.findViewById(tw.prinevo.R.id.email)).setText(email);
        ((EditText) landing.findViewById(tw.prinevo.R.id.password)).setText("secret1");
        ((EditText) landing.findViewById(tw.prinevo.R.id.passwordAgain)).setText("secret1");
        landing.findViewById(tw.prinevo.R.id.send).performClick();
        ScreenWait.until(() -> landing.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent result = shadowOf(landing).getResultIntent();
        shadowOf(activity).receiveResult(intent, shadowOf(landing).getResultCode(), result);
        return result.getStringExtra("uid");
    }

    /** Puts energy on a user's account with the seed's redeem codes (100 free, 8000 paid). */
    protected static void giveEnergy(long uid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.setUuid(uid);
        OrderNetWork.getInstance(host).redeemCode("WELCOME100", IGNORE);
        OrderNetWork.getInstance(host).redeemCode("ENERGY8000", IGNORE);
        MyApplication.setUuid(-1L);
    }

    protected static void buyCard(long uid) {
        MyApplication.setUuid(uid);
        OrderNetWork.getInstance(null).buyMonthCard();
        MyApplication.setUuid(-1L);
    }

    /** The page of the given type among the screen's fragments. */
    protected static <T> T page(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName());
    }

    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
