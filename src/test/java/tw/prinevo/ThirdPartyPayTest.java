/*
 * Checks that showThirdPartyPay starts WebViewAC with the thirdpay URL and a form body of exactly
 * seven fields: game_id from onCreate, the uid given, and sid 0 when null is passed for it.
 */
package tw.prinevo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.prinevo.tools.BaseMethod;
import tw.prinevo.view.WebViewAC;

@RunWith(RobolectricTestRunner.class)
public class ThirdPartyPayTest {

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
    }

    @Test
    public void opensWebViewAcPostingTheSignedFormToThirdpay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AvgStarSDK.Companion.showThirdPartyPay(activity, 42L, null);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewAC.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(WebViewAC.EXTRA_URL);
        String form = page.getStringExtra(WebViewAC.EXTRA_POST_DATA);
        assertEquals(BaseMethod.baseUrl + "thirdpay/", url);
        // The "?" prefix lets Uri parse the form body as a query string, giving field names and
        // decoded values.
        Uri fields = Uri.parse("?" + form);
        // Compared as sets, so field order is free but an extra or missing field fails.
        assertEquals(new HashSet<>(Arrays.asList("game_id", "network", "uid", "sid", "platform", "time", "verify")),
                fields.getQueryParameterNames());
        assertEquals("1001", fields.getQueryParameter("game_id"));
        assertEquals("42", fields.getQueryParameter("uid"));
        assertEquals("0", fields.getQueryParameter("sid"));
    }
}
