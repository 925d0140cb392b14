/*
 * Robolectric tests of the LandingAC activity's email login and register panels. Input that fails
 * a check on the device is refused with an alert dialog. A round trip with the server either ends
 * the activity with RESULT_OK and a numeric "uid" extra, or shows the server's message. setUp
 * installs the Play Store package, makes the advertising-id action unbindable, starts the SDK and
 * builds the activity through its lifecycle. Helpers read and dismiss the latest AlertDialog, wait
 * for one to appear, and fill in the login panel.
 */
package tw.prinevo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.widget.EditText;
import com.solnenix.selectionstation.ScreenWait;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import tw.prinevo.AvgStarSDK;
import tw.prinevo.R;
import tw.prinevo.SdkTestState;
import tw.prinevo.data.Profile;

@RunWith(RobolectricTestRunner.class)
public class LandingACTest {
    /**
     * A new activity for each test, built only after the SDK has been started in setUp.
     */
    private LandingAC landing;

    @Before
    public void setUp() throws Exception {
        // The reset comes before AvgStarSDK.onCreate, so the SDK starts after it; the other test
        // classes keep the same order.
        SdkTestState.reset();
        Application app = RuntimeEnvironment.getApplication();
        // a device with the Play Store (billing is set up) whose advertising-id service can't be bound
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Puts com.android.vending into the shadow package manager, so a check for the Play Store
        // package finds it.
        shadowOf(app.getPackageManager()).installPackage(playStore);
        // Under Robolectric, binding a service for this action fails, so the advertising-id lookup
        // takes its failure path.
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        AvgStarSDK.Companion.onCreate(app);
        // setup() runs create, start, postCreate, resume and visible, so the views can be clicked
        // at once.
        landing = Robolectric.buildActivity(LandingAC.class).setup().get();
    }

    private void assertDialog(String message) {
        // If no dialog has been shown since the last reset, this is null and the next line throws
        // instead of reporting a mismatch.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        // Closes the dialog so later clicks in the same test reach the activity.
        dialog.dismiss();
    }

    private static void waitForDialog() throws InterruptedException {
        // Server answers arrive asynchronously, so tests wait for any dialog at all; one still
        // recorded from earlier in the test would end the wait at once.
        ScreenWait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    private static LandingAC logIn(LandingAC a, String email, String password) {
        // The account button switches from the landing panel to the login panel, as the first test
        // checks, so the fields are filled after this click.
        a.findViewById(R.id.account).performClick();
        ((EditText) a.findViewById(R.id.email_l)).setText(email);
        ((EditText) a.findViewById(R.id.password_l)).setText(password);
        a.findViewById(R.id.send_l).performClick();
        // Returns the same activity, so a caller can build it and log in within one expression.
        return a;
    }

    @Test
    public void emailLoginRefusesEmptyFieldsBadEmailAndShortPassword() {
        // Panels are told apart by alpha, where 1 means shown.
        assertEquals(1f, landing.findViewById(R.id.landing_panel).getAlpha(), 0f); // LandingAC opens on its landing panel
        landing.findViewById(R.id.account).performClick();
        assertEquals(1f, landing.findViewById(R.id.login_panel).getAlpha(), 0f);
        EditText email = landing.findViewById(R.id.email_l);
        EditText password = landing.findViewById(R.id.password_l);

        // Both fields are empty, so the first check fires before any format check.
        landing.findViewById(R.id.send_l).performClick();
        assertDialog("請輸入電子郵件及密碼");

        // No '@' but a seven-character password, so only the email format can be the cause.
        email.setText("player.example");
        password.setText("secret1");
        landing.findViewById(R.id.send_l).performClick();
        assertDialog("電子郵件格式錯誤");

        email.setText("player@mail.example");
        // A valid email with five characters, so only the password length can be the cause;
        // secret1 above has seven and gets past it.
        password.setText("12345");
        landing.findViewById(R.id.send_l).performClick();
        assertDialog("密碼長度至少6個字元");
    }

    @Test
    public void registerRefusesDifferingPasswords() {
        landing.findViewById(R.id.register_img).performClick();
        assertEquals(1f, landing.findViewById(R.id.register_panel).getAlpha(), 0f);
        ((EditText) landing.findViewById(R.id.email)).setText("player@mail.example");
        ((EditText) landing.findViewById(R.id.password)).setText("secret1");
        ((EditText) landing.findViewById(R.id.passwordAgain)).setText("secret2");

        // A valid email with secret1 and secret2, so only the mismatch can be the cause.
        landing.findViewById(R.id.send).performClick();
        assertDialog("請再次確認密碼");
    }

    /** Against the server: the new account's uid comes back in the result; a wrong password shows the server's message. */
    @Test
    public void registerThenLogInGivesTheUidBackAndAWrongPasswordShowsTheServersMessage() throws Exception {
        // nanoTime makes the address new on each run, so it never meets an account left from an
        // earlier run.
        String email = "new" + System.nanoTime() + "@mail.example";
        landing.findViewById(R.id.register_img).performClick();
        ((EditText) landing.findViewById(R.id.email)).setText(email);
        ((EditText) landing.findViewById(R.id.password)).setText("secret1");
        ((EditText) landing.findViewById(R.id.passwordAgain)).setText("secret1");
        landing.findViewById(R.id.send).performClick();
        waitForDialog();
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("已完成註冊", shadowOf(done).getMessage().toString());
        // The activity's result is set by confirming this dialog, so the result is read only after
        // the click.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(landing).getResultCode());
        String uid = shadowOf(landing).getResultIntent().getStringExtra("uid");
        // The uid is the assertion message, so a failure shows the value that came back.
        assertTrue(uid, uid.matches("\\d+"));

        Profile.Companion.getInstance().setPassword(""); // no remembered password: the login panel opens
        // A second activity logs in with the same credentials and must return the uid that
        // registration gave.
        LandingAC login = logIn(Robolectric.buildActivity(LandingAC.class).setup().get(), email, "secret1");
        // A successful login closes with no dialog, so the wait is on finishing.
        ScreenWait.until(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(uid, shadowOf(login).getResultIntent().getStringExtra("uid"));

        // Clears the recorded registration dialog, so the wait below only ends on a new one.
        ShadowAlertDialog.reset();
        Profile.Companion.getInstance().setPassword("");
        LandingAC wrong = logIn(Robolectric.buildActivity(LandingAC.class).setup().get(), email, "secret2");
        waitForDialog();
        assertDialog("密碼錯誤");
        // A refused password keeps the activity open for another try.
        assertFalse(wrong.isFinishing());
    }

    /** A request whose verify doesn't match its parameters is refused with the server's message. */
    @Test
    public void aRequestWithAWrongVerifyIsRefused() throws Exception {
        Profile.Companion.getInstance().setGameKey("not-the-game-key"); // signs with another key
        // The server's verify check is asserted to answer first, so the account and password here
        // are never checked.
        logIn(landing, "player@mail.example", "secret1");
        waitForDialog();
        assertDialog("驗證碼錯誤");
    }
}
