package com.solnenix.selectionstation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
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
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, 70001L);
        sp.commit();
        String url = "https://oapi.studio.example/game/1";
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("Url", url)).setup().get();

        WebView web = (WebView) page.findViewById(R.id.webView1);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        WebViewActivity bridge = (WebViewActivity) shadowOf(web).getJavascriptInterface("jxz_box");
        assertEquals("70001", bridge.isGameLogin());

        bridge.gameRecharge();
        assertEquals(RechargeCenterActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        bridge.gameLogin();
        assertEquals(LandingAC.class.getName(),
                shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());

        StubServer.ensureStarted();
        MyApplication.AppContext = page; // as MainActivity.onCreate sets it
        MyApplication.setUuid(70001L);
        MyApplication.setBalance(new int[]{-1, -1});
        page.onBackPressed(); // back refreshes the balance and closes
        assertTrue(page.isFinishing());
        ScreenWait.until(() -> MyApplication.getBalance()[0] == 0);
    }
}
