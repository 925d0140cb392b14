/*
 * Tests of the SDK entry point against StubServer. onCreate must write the game id and key to a
 * profile row of starSDK.db as JSON, and OkHttpRequest must send GET values containing &, = and #
 * intact and send a POST with null params as an empty form. SdkTestState.reset runs before each
 * test so the database singleton and profile from an earlier test do not carry over.
 */
package tw.prinevo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.util.HashMap;
import java.util.Map;
import com.google.gson.Gson;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import tw.prinevo.data.Profile;
import tw.prinevo.tools.BaseMethod;
import tw.prinevo.tools.OkHttpRequest;
import tw.prinevo.tools.Response;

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

        // Opens the file read-only by its path, checking what is on disk rather than what
        // DbManager holds.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("starSDK.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The profile is stored as a single row keyed "profile" whose json column holds the whole
        // object.
        try (Cursor cursor = db.rawQuery("SELECT json FROM profile WHERE _id=?", new String[]{"profile"})) {
            assertTrue(cursor.moveToFirst());
            Profile stored = new Gson().fromJson(cursor.getString(0), Profile.class);
            assertEquals("1001", stored.getGameId());
            assertEquals("ss-game-key-1001", stored.getGameKey());
        } finally {
            db.close();
        }
    }

    /** A GET sends values with '&', '=' and '#' whole; a POST with no params sends an empty form. */
    @Test
    public void requestsSendValuesWholeAndNoParamsAsAnEmptyForm() throws Exception {
        AvgStarSDK.Companion.onCreate(RuntimeEnvironment.getApplication());
        String email = SdkTestState.uniqueEmail("amp");
        // The password contains characters that would split or cut a query string if sent
        // unencoded, so a successful login shows the value arrived whole.
        SdkTestState.register(email, "pa&ss=word#1");
        Map<String, Object> login = new HashMap<>();
        login.put("game_id", "1001");
        login.put("email", email);
        login.put("password", "pa&ss=word#1");
        login.put("time", BaseMethod.INSTANCE.getCurrentTimeLong());
        // verify is computed last, after every other field including time is in the map it signs.
        login.put("verify", BaseMethod.INSTANCE.md5VerifyCode(login));
        Response answer = new Gson().fromJson(OkHttpRequest.INSTANCE.sendRequest(OkHttpRequest.Method.Companion.getGET(),
                BaseMethod.baseUrl + "login", login), Response.class);
        assertTrue(answer.getMessage(), answer.isSuccess());

        // null params with POST exercise the empty-form path.
        answer = new Gson().fromJson(OkHttpRequest.INSTANCE.sendRequest(OkHttpRequest.Method.Companion.getPOST(),
                BaseMethod.baseUrl + "resetpw", null), Response.class);
        assertEquals("遊戲不存在", answer.getMessage()); // the server's answer to a request without a game
    }
}
