package com.solnenix.selectionstation.httpManager.OrgOkhttp.Cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.engine.rbrs.OWRFile;
import com.solnenix.selectionstation.infi.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OkHttpCacheTest {

    /**
     * A GET answered online is written to the file cache; offline the same request gets the
     * cached body. The server would now answer "already redeemed", so a second success can only
     * come from the cache.
     */
    @Test
    public void offlineGetReplaysTheCachedBody() throws Exception {
        StubServer.ensureStarted();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.AppContext = activity;
        MyApplication.setUuid(81003L);
        final List<String> responses = new ArrayList<>();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void onResponse(String response) {
                responses.add(response);
            }

            @Override
            public void onFailure(int resultCode) {
                responses.add("failure " + resultCode);
            }
        };
        OkHttpCache.clearCache();

        OrderNetWork.getInstance(activity).redeemCode("WELCOME100", callBack);
        for (int i = 0; i < 100 && !cached("award_count"); i++) {
            Thread.sleep(50); // the cache file is written on the io scheduler
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        OrderNetWork.getInstance(activity).redeemCode("WELCOME100", callBack);

        assertEquals(Arrays.asList("REDEEM_SUCCESS", "REDEEM_SUCCESS"), responses);
        assertEquals("100", MyApplication.getAward_count());
    }

    private static boolean cached(String text) {
        File[] files = new File(OkHttpCache.OK_CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(OkHttpCache.FILE_EX) && new OWRFile(f.getPath()).read_string().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
