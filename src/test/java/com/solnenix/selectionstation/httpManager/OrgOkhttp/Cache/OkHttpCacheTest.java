/*
 * Tests of the HTTP layer against StubServer. One test writes a redeem reply into OkHttpCache's
 * file cache and replays it once the shadow ConnectivityManager reports no network. Others route
 * DefaultHttp's four request forms to onFailed for a 404 or non-JSON page, surface an unknown host
 * as its own exception, and check that OrgWeb.getSyn sends every query parameter. Asynchronous
 * results are gathered in lists and then waited on or polled.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.Cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.engine.rbrs.OWRFile;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.OrgWeb;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.WebFac.DefaultHttp;
import com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback.OrgWebOnListener;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.EncryptUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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
        // Clearing first means the cached() poll below can only match a file written during this
        // run.
        OkHttpCache.clearCache();

        OrderNetWork.getInstance(activity).redeemCode("WELCOME100", callBack);
        // Polls up to 100 times at 50 ms each, about 5 s in total, for a cache file containing
        // award_count. If none appears, the loop gives up and the assertions report the failure.
        for (int i = 0; i < 100 && !cached("award_count"); i++) {
            Thread.sleep(50); // the cache file is written on the io scheduler
        }
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the second identical call has only the cache to answer from.
        shadowOf(cm).setActiveNetworkInfo(null);
        OrderNetWork.getInstance(activity).redeemCode("WELCOME100", callBack);

        // Both answers arrive in call order, and the stored award count of 100 comes from the
        // redeemed body.
        assertEquals(Arrays.asList("REDEEM_SUCCESS", "REDEEM_SUCCESS"), responses);
        assertEquals("100", MyApplication.getAward_count());
    }

    /**
     * A 404 page (an unknown path) and a 200 page that is not JSON (a game page) are failures: each
     * async form reports onFailed, and none passes the page on as a success.
     */
    @Test
    public void errorAndNonJsonRepliesGoToOnFailed() {
        StubServer.ensureStarted();
        MyApplication.AppContext = RuntimeEnvironment.getApplication();
        // Synchronized because the listeners may be called from request threads.
        final List<String> results = Collections.synchronizedList(new ArrayList<String>());
        HashMap<String, String> none = new HashMap<>();
        String missing = "https://oapi.studio.example/no_such_api";
        // The game page answers 200 with HTML. The other three calls hit a path the server answers
        // with 404, through execute, executeGetS and the encrypted POST with an express string.
        new DefaultHttp().createGet().url("https://oapi.studio.example/game/1").setParam(none).execute(record(results));
        new DefaultHttp().createPost().url(missing).setParam(none).execute(record(results));
        new DefaultHttp().createPost().url(missing).setParam(none).executeGetS(record(results));
        new DefaultHttp().createPostEncrypt().url(missing).setParam(none).setExpress("uid=1").executeGetS(record(results));
        // Order is not checked in substance, since all four entries are the same word.
        ScreenWait.until(() -> results.size() == 4);
        assertEquals(Arrays.asList("failed", "failed", "failed", "failed"), results);
    }

    /** A request that cannot connect throws its own cause, here an unknown host. */
    @Test(expected = UnknownHostException.class)
    public void aFailedConnectionThrowsItsCause() throws Exception {
        MyApplication.AppContext = RuntimeEnvironment.getApplication();
        // getResultSynBeString runs on the test thread, so its exception reaches JUnit's expected
        // check.
        new DefaultHttp().createPost().url("https://unknown.example/").setParam(new HashMap<String, String>()).getResultSynBeString();
    }

    /** OrgWeb's GET sends every parameter in the query: a signed SDK product list is accepted (status 0). */
    @Test
    public void getSynSendsEveryParameter() throws Exception {
        StubServer.ensureStarted();
        HashMap<String, String> p = new HashMap<>();
        p.put("game_id", "1001");
        p.put("time", "1");
        // verify is the lowercase MD5 hex of game_id=1001&time=1 followed by the game key. A
        // status of 0 therefore shows the server received both parameters.
        p.put("verify", EncryptUtils.encryptMD5ToString("game_id=1001&time=1ss-game-key-1001").toLowerCase());
        assertEquals(0, OrgWeb.getSyn("https://sdk.prinevo.example/productlist", p).getStatus());
    }

    /**
     * Generic so that one recorder fits listeners of any result type. A failure records only the
     * word "failed", so the whole list can be compared with equals.
     */
    private static <T> OrgWebOnListener<T> record(final List<String> results) {
        return new OrgWebOnListener<T>() {
            @Override
            public void onSuccess(T t) {
                results.add("success " + t);
            }

            @Override
            public void onFailed(T t) {
                results.add("failed");
            }
        };
    }

    private static boolean cached(String text) {
        // listFiles returns null when the cache directory does not exist yet, which is why the
        // null check follows.
        File[] files = new File(OkHttpCache.OK_CACHE_PATH).listFiles();
        if (files != null) {
            for (File f : files) {
                // Only files with the cache extension are read, and any one that holds the text
                // counts as a match.
                if (f.getName().endsWith(OkHttpCache.FILE_EX) && new OWRFile(f.getPath()).read_string().contains(text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
