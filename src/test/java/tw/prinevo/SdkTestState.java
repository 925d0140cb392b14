package tw.prinevo;

import static com.solnenix.selectionstation.ScreenWait.until;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.shadows.ShadowAlertDialog;
import server.StubServer;
import tw.prinevo.data.DbManager;
import tw.prinevo.data.Profile;
import tw.prinevo.tools.ApiCallBack;
import tw.prinevo.tools.ApiRequest;
import tw.prinevo.tools.BaseMethod;
import tw.prinevo.tools.Response;

/** Each Robolectric test gets a new application; the SDK's process-wide singletons are dropped between tests, and the replacement server runs. */
public final class SdkTestState {
    private SdkTestState() {
    }

    public static void reset() throws Exception {
        StubServer.ensureStarted();
        java.lang.reflect.Field db = DbManager.class.getDeclaredField("dbManager");
        db.setAccessible(true);
        db.set(null, null);
        Profile.Companion.resetProfile();
        BaseMethod.inAppBilling = null;
    }

    /** Waits for a dialog newer than the one given and returns it. */
    public static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog() != previous);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** A fresh email account on the server, registered through the SDK; returns its uid. */
    public static String register(String email, String password) throws InterruptedException {
        AtomicReference<Response> answer = new AtomicReference<>();
        ApiRequest.INSTANCE.regbind_register(email, password, new ApiCallBack<Object>() {
            @Override
            public void run() {
                answer.set((Response) getReturnObject());
            }
        });
        until(() -> answer.get() != null);
        assertTrue(answer.get().getMessage(), answer.get().isSuccess());
        return answer.get().getUid();
    }

    public static String uniqueEmail(String name) {
        return name + System.nanoTime() + "@mail.example";
    }
}
