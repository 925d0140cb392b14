package tw.prinevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.prinevo.data.Profile;

@RunWith(RobolectricTestRunner.class)
public class AvgStarSDKTest {

    @Before
    public void setUp() throws Exception {
        SdkTestState.reset();
    }

    @Test
    public void onCreateStoresTheManifestGameIdAndKeyInStarSdkDb() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AvgStarSDK.Companion.onCreate(context);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("starSDK.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT json FROM profile WHERE _id=?", new String[]{"profile"})) {
            assertTrue(cursor.moveToFirst());
            Profile stored = new Gson().fromJson(cursor.getString(0), Profile.class);
            assertEquals("1001", stored.getGameId());
            assertEquals("ss-game-key-1001", stored.getGameKey());
        } finally {
            db.close();
        }
    }
}
