package tw.prinevo;

import tw.prinevo.data.DbManager;
import tw.prinevo.data.Profile;
import tw.prinevo.tools.BaseMethod;

/** Each Robolectric test gets a new application; the SDK's process-wide singletons are dropped between tests. */
public final class SdkTestState {
    private SdkTestState() {
    }

    public static void reset() throws Exception {
        java.lang.reflect.Field db = DbManager.class.getDeclaredField("dbManager");
        db.setAccessible(true);
        db.set(null, null);
        Profile.Companion.resetProfile();
        BaseMethod.inAppBilling = null;
    }
}
