/*
 * Robolectric screen tests of MainActivity built on ScreenTest, which starts it with a stored uid
 * against the replacement server. They cover the logged-out login prompt, the three-button
 * navigation bar, the back-key exit dialog, storing and showing a login result, the recently
 * played list, and a push broadcast that starts MainActivity. Waits use ScreenWait.until and
 * settle() because server answers arrive on worker threads.
 */
package com.solnenix.selectionstation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.utils.SPUtils;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    /** Logged out, the login prompt shows; the tabs switch pages or open search; back asks to exit. */
    @Test
    public void loggedOutStartPromptsLoginTabsSwitchAndBackAsksToExit() {
        start(-1);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // getContentView is the dialog's message TextView, compared with the resource text.
        assertEquals(activity.getString(R.string.login_tips), prompt.getContentView().getText().toString());

        ViewGroup bar = activity.navigationBar;
        assertEquals(3, bar.getChildCount());
        // Child 1 switches the pager to page 1. Child 2 starts SearchTActivity without changing
        // page, so the current item stays 1.
        bar.getChildAt(1).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        bar.getChildAt(2).performClick();
        assertEquals(SearchTActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, activity.viewPager.getCurrentItem());

        // True means the activity consumed back to show the exit dialog rather than finishing.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.exit_box), exit.getContentView().getText().toString());
        // Only the dialog has opened so far.
        assertTrue(!activity.isFinishing());

        // checkExit throws, which turns System.exit into an exception the test can catch. The
        // empty checkPermission allows every other check, including setting this manager.
        System.setSecurityManager(new SecurityManager() { // Yes ends the process: catch the exit
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            exit.getActionButton(DialogAction.POSITIVE).performClick();
            // Reached only if Yes made no exit call.
            fail("Yes did not exit");
        } catch (SecurityException expected) {
            // The activity was already finishing when exit was called.
            assertTrue(activity.isFinishing());
        } finally {
            // Clearing the manager in finally lets later code exit normally.
            System.setSecurityManager(null);
        }
    }

    /** The prompt opens the SDK's LandingAC; its uid is stored and the Me page shows it and the balances. */
    @Test
    public void loginResultIsStoredAndShownOnMePage() {
        start(-1);
        // Registers a new account through the SDK screen; the uid comes back as a decimal string.
        String uid = registerThroughPrompt("j2.player@mail.example");

        // The uid is stored as a long under the same key that start() writes -1 to.
        assertEquals(Long.parseLong(uid), new SPUtils(activity, OrgSP.USER_ACCOUNT_INFO).getLong(OrgSP.USER_ACCOUNT_UUID));
        assertEquals(Long.valueOf(uid), MyApplication.getUuid());
        activity.navigationBar.getChildAt(1).performClick();
        TextView free = activity.findViewById(R.id.self_tv_uuid);
        // The Me page fills after a request, so the test waits for the first balance text.
        ScreenWait.until(() -> free.getText().length() > 0);
        assertEquals(uid, ((TextView) activity.findViewById(R.id.self_tv_login_status)).getText().toString());
        // A new uid has no energy, so both balance strings are formatted with 0.
        assertEquals(activity.getString(R.string.str_text1, 0), free.getText().toString());
        assertEquals(activity.getString(R.string.str_text2, 0),
                ((TextView) activity.findViewById(R.id.self_tv_uuid_two)).getText().toString());
    }

    /** A login in the same session fills "recently played"; a tap opens the game page; an account with nothing played empties it. */
    @Test
    public void recentlyPlayedAppearsAfterLogin() {
        start(-1);
        View lately = activity.findViewById(R.id.ll_lately_game);
        assertEquals(View.GONE, lately.getVisibility());
        registerThroughPrompt("j4.player@mail.example"); // the server records this game (GAME_ID 1001) as played
        ScreenWait.until(() -> lately.getVisibility() == View.VISIBLE);
        // settle lets the RecyclerView lay out, so getChildAt(0) exists.
        settle();
        RecyclerView row = activity.findViewById(R.id.recy_playing_now);
        assertEquals(1, row.getAdapter().getItemCount());
        assertEquals("星之旅人", ((TextView) row.getChildAt(0).findViewById(R.id.iv_picIn)).getText().toString());
        row.getChildAt(0).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), game.getComponent().getClassName());
        // The game opens in WebViewActivity, with its page in the "Url" extra.
        assertEquals(HOST + "/game/1", game.getStringExtra("Url"));

        // Another account, with nothing played, logs in from the Me page.
        activity.navigationBar.getChildAt(1).performClick();
        // The Me page's button starts the SDK login for a result. Here the result is given
        // directly with uid 87001 instead of registering.
        activity.findViewById(R.id.self_bt_login).performClick();
        Intent landing = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(landing, Activity.RESULT_OK, new Intent().putExtra("uid", "87001"));
        // Waits until the list has reloaded for the new account and is empty.
        ScreenWait.until(() -> row.getAdapter().getItemCount() == 0);
        settle();
        // After layout, no row views remain.
        assertEquals(0, row.getChildCount());
    }

    /** An opened push notification (JPush stand-in broadcast) opens MainActivity with its title and text. */
    @Test
    public void openedPushNotificationOpensMainActivity() {
        start(-1);
        // The target package and a category of the package name address the app's own receiver.
        activity.sendBroadcast(new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .setPackage(activity.getPackageName()).addCategory(activity.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", "新遊上架")
                .putExtra("cn.jpush.android.ALERT", "快來試玩"));
        // idle delivers the broadcast on the main looper.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The receiver starts the activity outside any activity, so the application's shadow
        // records it.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("新遊上架", opened.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("快來試玩", opened.getStringExtra("cn.jpush.android.ALERT"));
        // NEW_TASK is needed when starting an activity from a non-activity context such as a
        // receiver.
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
