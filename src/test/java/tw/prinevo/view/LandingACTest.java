package tw.prinevo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import server.StubServer;
import tw.prinevo.AvgStarSDK;
import tw.prinevo.R;
import tw.prinevo.data.Profile;

@RunWith(RobolectricTestRunner.class)
public class LandingACTest {

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    /** A host activity on a device with the Play Store opens the SDK's landing screen for a result. */
    private LandingAC openLanding() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(host.getPackageManager()).installPackage(store);
        AvgStarSDK.Companion.onCreate(host);
        AvgStarSDK.Companion.showLanding(host, 1);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LandingAC.class, intent).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("no answer from the server", done.getAsBoolean());
    }

    /** Waits for a new dialog and returns its message. */
    private static String dialogMessage(AlertDialog before) throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static LandingAC logIn(LandingAC a, String email, String password) {
        a.findViewById(R.id.login_img).performClick();
        type(a, R.id.email_l, email);
        type(a, R.id.password_l, password);
        a.findViewById(R.id.send_l).performClick();
        return a;
    }

    @Test
    public void registerThenLogInGivesTheUidBackAndAWrongPasswordShowsTheServersMessage() throws Exception {
        String email = "new" + System.nanoTime() + "@mail.example";
        LandingAC reg = openLanding();
        reg.findViewById(R.id.register_img).performClick();
        type(reg, R.id.email, email);
        type(reg, R.id.password, "secret1");
        type(reg, R.id.passwordAgain, "secret1");
        reg.findViewById(R.id.send).performClick();
        assertEquals("已完成註冊", dialogMessage(null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        String uid = shadowOf(reg).getResultIntent().getStringExtra("uid");
        assertTrue(uid, uid.matches("\\d+"));

        LandingAC login = logIn(openLanding(), email, "secret1");
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(uid, shadowOf(login).getResultIntent().getStringExtra("uid"));
        assertEquals(uid, Profile.Companion.getInstance().getUid());

        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        LandingAC wrong = logIn(openLanding(), email, "secret2");
        assertEquals("密碼錯誤", dialogMessage(last));
        assertTrue(!wrong.isFinishing());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() throws Exception {
        LandingAC a = openLanding();
        Profile.Companion.getInstance().setGameKey("not-the-game-key");
        logIn(a, "someone@mail.example", "secret1");
        assertEquals("驗證碼錯誤", dialogMessage(ShadowAlertDialog.getLatestAlertDialog()));
    }
}
