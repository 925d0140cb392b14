/*
 * Robolectric tests of LandingAC when the SDK already remembers an email account. The account
 * button then shows a switch panel naming the account and logs in by itself after 1.5 seconds,
 * while the switch button cancels that and opens the login panel. setUp registers a new account,
 * logs in through the login panel and waits for that activity to finish, so the account is stored
 * before each test builds its own activity. The tests move the main looper's clock by hand to
 * check the timing.
 */
package tw.prinevo.view;

import static com.solnenix.selectionstation.ScreenWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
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
public class RememberedAccountTest {
    /**
     * Kept from setUp: the panel text must end with this email, and the returned uid must equal
     * this one.
     */
    private String email;
    private String uid;

    /** An email login through the login panel, which the SDK then remembers. */
    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
        email = SdkTestState.uniqueEmail("remember");
        // The uid comes back as a string; the first test turns it into a Long to compare it with
        // AvgStarSDK.getUid.
        uid = SdkTestState.register(email, "secret1");
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.account).performClick();
        ((EditText) landing.findViewById(R.id.email_l)).setText(email);
        ((EditText) landing.findViewById(R.id.password_l)).setText("secret1");
        landing.findViewById(R.id.send_l).performClick();
        // The test's activity only sees the remembered account once this login has finished.
        until(landing::isFinishing);
    }

    @Test
    public void accountButtonShowsTheSwitchPanelThenLogsInAfterOneAndAHalfSeconds() throws Exception {
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.account).performClick();
        assertEquals(1f, landing.findViewById(R.id.switch_panel).getAlpha(), 0f);
        // endsWith, because the panel text puts other words before the address.
        assertTrue(((TextView) landing.findViewById(R.id.login_account_info)).getText().toString().endsWith(email));

        // At 1400 ms the delay has not run out. The next 100 ms reach 1500, which starts the
        // login, and the server's answer still has to arrive, hence the wait on finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertFalse(landing.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        until(landing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(landing).getResultCode());
        assertEquals(Long.valueOf(uid), AvgStarSDK.Companion.getUid(shadowOf(landing).getResultIntent()));
    }

    @Test
    public void switchBeforeThenCancelsTheLoginAndShowsTheLoginPanel() throws Exception {
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.account).performClick();
        // Switch is clicked straight away, well inside the 1.5 s delay.
        landing.findViewById(R.id.switchButton).performClick();
        // Three seconds is twice the delay. The sleep and the second idle let work posted from
        // other threads run too, so the checks below are not passing only because nothing had come
        // back yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(landing.isFinishing());
        // The switch panel gives way to the login panel, and no login has ended the activity.
        assertEquals(1f, landing.findViewById(R.id.login_panel).getAlpha(), 0f);
        assertEquals(0f, landing.findViewById(R.id.switch_panel).getAlpha(), 0f);
    }
}
