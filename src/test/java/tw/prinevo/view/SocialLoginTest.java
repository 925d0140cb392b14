/*
 * Robolectric tests of LandingAC's Google and Facebook buttons. Each button starts a sign-in
 * activity for a result, and the test hands back an identity in the result intent. LandingAC logs
 * that identity in on the server, finishes with RESULT_OK and stores the id in Profile. The Google
 * test then opens a second activity to check that the remembered account shows the switch panel.
 * Switching there clears the stored token and asks Google again without logging in by itself.
 * nanoTime makes each identity new on every run.
 */
package tw.prinevo.view;

import static com.solnenix.selectionstation.ScreenWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import tw.prinevo.AvgStarSDK;
import tw.prinevo.R;
import tw.prinevo.SdkTestState;
import tw.prinevo.data.Profile;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
    }

    /**
     * Waits for the activity to close, checks RESULT_OK and reads the uid through
     * AvgStarSDK.getUid; callers check that it is not null.
     */
    private static Long finishedWithUid(LandingAC landing) throws InterruptedException {
        until(landing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(landing).getResultCode());
        return AvgStarSDK.Companion.getUid(shadowOf(landing).getResultIntent());
    }

    @Test
    public void googleIdentityLogsInOnTheServerAndSwitchAccountSignsOutFirst() throws Exception {
        String googleId = "g" + System.nanoTime();
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.google).performClick();
        // Takes the intent the button started for a result off the shadow's queue, so later calls
        // return only what was started after it.
        ShadowActivity.IntentForResult signIn = shadowOf(landing).getNextStartedActivityForResult();
        assertEquals(LandingAC.Companion.getRC_GOOGLE_SIGN_IN(), signIn.requestCode);
        // receiveResult delivers the result to the activity's onActivityResult, as the real
        // sign-in screen would, with an id, token and email.
        shadowOf(landing).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_ID, googleId)
                .putExtra(GoogleSignInApi.EXTRA_ID_TOKEN, "token-" + googleId)
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, googleId + "@gmail.example"));
        Long uid = finishedWithUid(landing);
        assertNotNull(uid);
        // The Google id from the result is what Profile keeps for the remembered account.
        assertEquals(googleId, Profile.Companion.getInstance().getGoogleId());

        // remembered: the switch panel offers the account; "switch account" clears it and asks Google again
        LandingAC again = Robolectric.buildActivity(LandingAC.class).setup().get();
        again.findViewById(R.id.google).performClick();
        assertEquals(1f, again.findViewById(R.id.switch_panel).getAlpha(), 0f);
        // The token is asserted right after the click, without idling, so the switch clears it
        // inside the click handling.
        again.findViewById(R.id.switchButton).performClick();
        assertEquals("", Profile.Companion.getInstance().getGoogleToken());
        // Switching starts Google sign-in again at once, with the same request code.
        assertEquals(LandingAC.Companion.getRC_GOOGLE_SIGN_IN(), shadowOf(again).getNextStartedActivityForResult().requestCode);
        // Two seconds is past the 1.5 s auto-login delay that RememberedAccountTest measures, so a
        // login the switch failed to cancel would have ended the activity by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(again.isFinishing());
        // Drains whatever else was started for a result; none may be another Google sign-in, since
        // the one from the switch was already taken above.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(again).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(LandingAC.Companion.getRC_GOOGLE_SIGN_IN(), r.requestCode);
        }
    }

    @Test
    public void facebookIdentityLogsInOnTheServer() throws Exception {
        String fbId = "fb" + System.nanoTime();
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.facebook).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(landing).getNextStartedActivityForResult();
        shadowOf(landing).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, fbId)
                .putExtra(LoginManager.EXTRA_TOKEN, "token-" + fbId));
        // No request code is checked for Facebook; only the login result and the stored id are.
        assertNotNull(finishedWithUid(landing));
        assertEquals(fbId, Profile.Companion.getInstance().getFbId());
    }
}
