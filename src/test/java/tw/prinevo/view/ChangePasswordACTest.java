/*
 * Drives ChangePasswordAC from LandingAC. The changePassword button starts it for a result; the
 * test builds the screen from that intent, fills its four fields, presses send and waits for each
 * newer AlertDialog. Invalid input is tried first, then the real change. The OK result is then
 * handed back to landing, where the old password is refused and the new one finishes landing with
 * RESULT_OK. Back finishes the screen and leaves the landing panel fully opaque.
 */
package tw.prinevo.view;

import static com.solnenix.selectionstation.ScreenWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.prinevo.SdkTestState.awaitDialog;
import static tw.prinevo.SdkTestState.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.prinevo.AvgStarSDK;
import tw.prinevo.R;
import tw.prinevo.SdkTestState;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordACTest {
    private LandingAC landing;
    /**
     * Kept so the result can be delivered back to landing against the same request.
     */
    private Intent opened;

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
        landing = Robolectric.buildActivity(LandingAC.class).setup().get();
    }

    private ChangePasswordAC openChangePassword() {
        landing.findViewById(R.id.changePassword).performClick();
        opened = shadowOf(landing).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(ChangePasswordAC.class, opened).setup().get();
    }

    /**
     * Passing the dialog already seen makes awaitDialog return only a newer one, so a repeated
     * message is not read from the old dialog.
     */
    private AlertDialog send(ChangePasswordAC screen, AlertDialog previous, String email, String old, String pw, String again)
            throws InterruptedException {
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.opassword)).setText(old);
        ((EditText) screen.findViewById(R.id.npassword)).setText(pw);
        ((EditText) screen.findViewById(R.id.npasswordAgain)).setText(again);
        screen.findViewById(R.id.send).performClick();
        return awaitDialog(previous);
    }

    private void login(String email, String password) {
        ((EditText) landing.findViewById(R.id.email_l)).setText(email);
        ((EditText) landing.findViewById(R.id.password_l)).setText(password);
        landing.findViewById(R.id.send_l).performClick();
    }

    @Test
    public void checksThenChangesOnTheServerAndOnlyTheNewPasswordLogsIn() throws Exception {
        String email = SdkTestState.uniqueEmail("change");
        SdkTestState.register(email, "secret1");
        ChangePasswordAC screen = openChangePassword();

        // Each case passes every check before the one it targets: empty email, malformed email,
        // 5-character password, mismatched confirmation, then valid input.
        AlertDialog d = send(screen, null, "", "secret1", "secret2", "secret2");
        assertEquals("請輸入電子郵件、舊密碼、新密碼及確認新密碼", message(d));
        d = send(screen, d, "not-an-email", "secret1", "secret2", "secret2");
        assertEquals("電子郵件格式錯誤", message(d));
        d = send(screen, d, email, "secret1", "12345", "12345");
        assertEquals("密碼長度至少6個字元", message(d));
        d = send(screen, d, email, "secret1", "secret2", "secret3");
        assertEquals("請再次確認新密碼", message(d));
        d = send(screen, d, email, "secret1", "secret2", "secret2");
        assertEquals("已完成密碼變更", message(d));
        // The positive button of the success dialog finishes the screen with RESULT_OK.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // The screen was built apart from landing, so its result is delivered by hand.
        shadowOf(landing).receiveResult(opened, Activity.RESULT_OK, new Intent());
        landing.findViewById(R.id.account).performClick();
        login(email, "secret1");
        d = awaitDialog(d);
        assertEquals("密碼錯誤", message(d));
        // The error dialog is dismissed before the retry; a correct login shows no dialog and
        // finishes landing instead.
        d.dismiss();
        login(email, "secret2");
        until(landing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(landing).getResultCode());
    }

    @Test
    public void backReturnsToTheLandingPanel() throws Exception {
        ChangePasswordAC screen = openChangePassword();
        screen.findViewById(R.id.back).performClick();
        // Lets main-thread work posted up to one second ahead run before finishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screen.isFinishing());

        shadowOf(landing).receiveResult(opened, Activity.RESULT_CANCELED, null);
        // Exact compare with a delta of 0: a canceled result must leave the panel's alpha at
        // exactly 1.
        assertEquals(1f, landing.findViewById(R.id.landing_panel).getAlpha(), 0f);
    }
}
