package tw.prinevo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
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

@RunWith(RobolectricTestRunner.class)
public class LandingACTest {
    private LandingAC landing;

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
        landing = Robolectric.buildActivity(LandingAC.class).setup().get();
    }

    private void assertDialog(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.dismiss();
    }

    @Test
    public void opensOnTheLandingPanel() {
        assertEquals(1f, landing.findViewById(R.id.landing_panel).getAlpha(), 0f);
        assertEquals(0f, landing.findViewById(R.id.login_panel).getAlpha(), 0f);
        assertEquals(0f, landing.findViewById(R.id.register_panel).getAlpha(), 0f);
    }

    @Test
    public void emailLoginRefusesEmptyFieldsBadEmailAndShortPassword() {
        landing.findViewById(R.id.account).performClick();
        assertEquals(1f, landing.findViewById(R.id.login_panel).getAlpha(), 0f);
        EditText email = landing.findViewById(R.id.email_l);
        EditText password = landing.findViewById(R.id.password_l);

        landing.findViewById(R.id.send_l).performClick();
        assertDialog("請輸入電子郵件及密碼");

        email.setText("player.example");
        password.setText("secret1");
        landing.findViewById(R.id.send_l).performClick();
        assertDialog("電子郵件格式錯誤");

        email.setText("player@mail.example");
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

        landing.findViewById(R.id.send).performClick();
        assertDialog("請再次確認密碼");
    }
}
