/*
 * Tests the game web page without a shared base class. It checks that the given url is loaded and
 * that the page registers itself as the jxz_box bridge, which returns the stored uid and opens the
 * recharge and login screens. Back refreshes the balance and finishes the page. A second test
 * covers off-site links and pages: links go to the browser, off-site pages get no bridge, and file
 * access is off.
 */
package com.solnenix.selectionstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;
import tw.prinevo.view.LandingAC;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /** The game page loads its url; the JS bridge gives the stored uid and opens the recharge centre and the login; back refreshes the balance and closes. */
    @Test
    public void loadsUrlAndBridgeGivesUidAndOpensRecharge() {
        SPUtils sp = new SPUtils(RuntimeEnvironment.getApplication(), OrgSP.USER_ACCOUNT_INFO);
        // The bridge reports the uuid stored in the account preferences, here 70001.
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, 70001L);
        sp.commit();
        String url = "https://oapi.studio.example/game/1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("Url", url)).setup().get();

        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The activity itself is the JavaScript interface, so the test can call its bridge methods
        // directly.
        WebViewActivity bridge = (WebViewActivity) shadowOf(web).getJavascriptInterface("jxz_box");
        // The uid comes back as a string.
        assertEquals("70001", bridge.isGameLogin());

        bridge.gameRecharge();
        assertEquals(RechargeCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.gameLogin();
        // The login screen is started for a result, so it is read from the for-result record, not
        // the plain one.
        assertEquals(LandingAC.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // The balance refresh on back sends a request, so the stub server is started first.
        StubServer.ensureStarted();
        MyApplication.AppContext = page; // as MainActivity.onCreate sets it
        MyApplication.setUuid(70001L);
        // The -1 values let the wait tell the refreshed balance apart from the old one.
        MyApplication.setBalance(new int[]{-1, -1});
        page.onBackPressed(); // back refreshes the balance and closes
        assertTrue(page.isFinishing());
        // The refresh finishes after finish() has been called, so the test polls for it.
        ScreenWait.until(() -> MyApplication.getBalance()[0] == 0);
    }

    /** Links to other sites open in the browser, a page of another site gets no bridge, and files stay closed. */
    @Test
    public void otherSitesOpenInBrowserWithoutBridge() {
        String url = "https://oapi.studio.example/game/1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("Url", url)).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertFalse(web.getSettings().getAllowFileAccess());
        // The client's override is called directly with an off-site url, as if the page followed
        // that link.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, OrgConfigPath.cumtomerUrl);
        Intent browser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(OrgConfigPath.cumtomerUrl, browser.getDataString());
        // The last loaded url is unchanged, so the WebView itself did not navigate away.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("Url", OrgConfigPath.cumtomerUrl)).setup().get();
        // A page opened on another site gets no jxz_box bridge at all.
        assertNull(shadowOf((WebView) other.findViewById(R.id.webView1)).getJavascriptInterface("jxz_box"));
    }
}
