/*
 * Drives ForgetPasswordAC opened from LandingAC's forgetPassword button. A malformed email, a
 * registered email typed in upper case, and a never-registered email each raise a newer
 * AlertDialog whose message is checked. The registered case expects the message to echo the email
 * in lowercase, as registered, so the lookup is expected to ignore case.
 */
package tw.prinevo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tw.prinevo.SdkTestState.awaitDialog;
import static tw.prinevo.SdkTestState.message;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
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
public class ForgetPasswordACTest {

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void refusesBadEmailSendsForKnownAndShowsTheServersMessageForUnknown() throws Exception {
        String email = SdkTestState.uniqueEmail("forget");
        SdkTestState.register(email, "secret1");
        LandingAC landing = Robolectric.buildActivity(LandingAC.class).setup().get();
        landing.findViewById(R.id.forgetPassword).performClick();
        Intent next = shadowOf(landing).getNextStartedActivityForResult().intent;
        ForgetPasswordAC screen = Robolectric.buildActivity(ForgetPasswordAC.class, next).setup().get();
        EditText field = screen.findViewById(R.id.email);

        field.setText("not-an-email");
        screen.findViewById(R.id.send).performClick();
        // null as the previous dialog accepts any dialog.
        AlertDialog d = awaitDialog(null);
        assertEquals("電子郵件格式錯誤", message(d));

        field.setText(email.toUpperCase());
        screen.findViewById(R.id.send).performClick();
        d = awaitDialog(d);
        assertEquals("已寄出新密碼至" + email, message(d));

        // A new unique address that was never registered.
        field.setText(SdkTestState.uniqueEmail("nobody"));
        screen.findViewById(R.id.send).performClick();
        d = awaitDialog(d);
        assertEquals("此電子郵件尚未註冊", message(d));
    }
}
