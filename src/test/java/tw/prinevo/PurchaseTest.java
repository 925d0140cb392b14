/*
 * In-app purchase tests through the SDK. A LocalBroadcastManager receiver records the three
 * purchase result actions, and a package named like the Play Store is installed in the shadow
 * package manager before onCreate. Outcomes are checked through the broadcasts, the
 * transaction_info table of starSDK.db, and paid energy read back through OrderNetWork. The cases
 * are a new paid purchase, an owned purchase recovered when LandingAC opens, and a device without
 * the store.
 */
package tw.prinevo;

import static com.solnenix.selectionstation.ScreenWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.a.d;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.ScreenTest;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.prinevo.tools.BaseMethod;
import tw.prinevo.view.LandingAC;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PRODUCT = "com.avgstar.box.item01"; // 500 energy, no bonus
    /**
     * Actions in arrival order; tests wait for the list to become non-empty.
     */
    private final List<String> notices = new ArrayList<>();
    private Context app;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.AppContext = activity;
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"afterCancelPurchase", "afterPurchase", "afterFailedPurchase"}) filter.addAction(action);
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getAction());
            }
        }, filter);
    }

    @After
    public void unpaid() {
        // d.paid is a static flag set by two tests, so it is reset after each test to keep it from
        // reaching the next one.
        d.paid = false;
    }

    private void startWithPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // withoutPlayStorePurchaseLogsAndReturns calls onCreate without this step.
        shadowOf(app.getPackageManager()).installPackage(store);
        AvgStarSDK.Companion.onCreate(app);
    }

    private int paidEnergy(String uid) {
        // Reads index 1 of MyApplication's balance array straight after the call, with
        // ScreenTest.IGNORE passed as the callback.
        OrderNetWork.getInstance(activity).getBalance(ScreenTest.IGNORE, uid);
        return MyApplication.getBalance()[1];
    }

    private List<String> storedPurchases() {
        List<String> rows = new ArrayList<>();
        // Flags 0 is SQLiteDatabase.OPEN_READWRITE.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("starSDK.db").getPath(), null, 0);
        try (Cursor c = db.rawQuery("SELECT inapp_purchase_data FROM transaction_info", null)) {
            while (c.moveToNext()) rows.add(c.getString(0));
        } finally {
            db.close();
        }
        return rows;
    }

    @Test
    public void paidPurchaseIsConsumedVerifiedAndCreditedOnce() throws Exception {
        startWithPlayStore();
        String uid = SdkTestState.register(SdkTestState.uniqueEmail("paid"), "secret1");
        d.paid = true;
        AvgStarSDK.Companion.purchase(activity, Long.parseLong(uid), "s1", PRODUCT, "x");
        List<String> seen = new ArrayList<>();
        // The table is empty again by the end, so rows are captured at the first poll that finds
        // any, while they still exist. The wait ends at the first broadcast.
        until(() -> {
            if (seen.isEmpty()) seen.addAll(storedPurchases());
            return !notices.isEmpty();
        });
        assertEquals("afterPurchase", notices.get(0));
        assertEquals(1, seen.size());
        String payload = new JSONObject(seen.get(0)).getString("developerPayload");
        // The payload Base64-decodes to uid|sid|extra, here uid|s1|x, taken from the purchase
        // arguments.
        assertEquals(uid + "|s1|x", new String(java.util.Base64.getDecoder().decode(payload)));
        assertTrue(storedPurchases().isEmpty());
        // 500 matches PRODUCT, credited once despite the purchase passing through storage and
        // verification.
        assertEquals(500, paidEnergy(uid));
    }

    @Test
    public void ownedPurchaseIsRecoveredOnLanding() throws Exception {
        startWithPlayStore();
        String uid = SdkTestState.register(SdkTestState.uniqueEmail("owned"), "secret1");
        d.paid = true; // paid earlier, never consumed: the store still owns it
        // The bytes passed are uid|s1|, the same uid|sid| shape that the paid test decodes.
        new d(app, "").a(activity, PRODUCT, 1, (result, purchase) -> { }, android.util.a.a.a((uid + "|s1|").getBytes()));
        // Makes binding to that action fail under Robolectric when LandingAC starts.
        shadowOf((android.app.Application) app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Setting up LandingAC is the only step between the owned item and the broadcast and
        // energy checked below.
        Robolectric.buildActivity(LandingAC.class).setup();
        until(() -> !notices.isEmpty());
        assertEquals("afterPurchase", notices.get(0));
        assertEquals(500, paidEnergy(uid));
    }

    @Test
    public void withoutPlayStorePurchaseLogsAndReturns() {
        AvgStarSDK.Companion.onCreate(app);
        AvgStarSDK.Companion.purchase(activity, 42L, null, PRODUCT, null);
        // Runs the main-thread work the purchase posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // inAppBilling was nulled by reset and is still null, and no broadcast was recorded.
        assertNull(BaseMethod.inAppBilling);
        assertTrue(notices.isEmpty());
    }
}
