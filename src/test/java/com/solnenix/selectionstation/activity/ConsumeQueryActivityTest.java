/*
 * Checks the consumption-record screen for two users. The first user has no records, so the list
 * is empty and the empty view shows. The second user gets a sign-in reward and an 8000 redeem
 * through OrderNetWork, and a new screen then lists two rows. Each row is checked for its type,
 * amount or description.
 */
package com.solnenix.selectionstation.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.ScreenWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsumeQueryActivityTest extends ScreenTest {

    /** A user with no records sees the empty view; a sign-in and a paid redeem show as a free and a paid row. */
    @Test
    public void emptyViewThenFreeAndPaidRows() {
        // Each user has a distinct uuid, so the second user's records cannot leak into the first
        // list.
        MyApplication.setUuid(73001L);
        ConsumeQueryActivity empty = Robolectric.buildActivity(ConsumeQueryActivity.class).setup().get();
        final ListView emptyList = (ListView) empty.findViewById(R.id.cq_listView);
        ScreenWait.until(() -> emptyList.getAdapter() != null);
        assertEquals(0, emptyList.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_cq_child_empty).getVisibility());

        // A plain activity gives OrderNetWork a context without opening the screen under test.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.setUuid(73002L);
        // The uid string passed here matches the uuid set on the line above.
        OrderNetWork.getInstance(host).getSignReward(IGNORE, "73002");
        OrderNetWork.getInstance(host).redeemCode("ENERGY8000", IGNORE);

        // A fresh screen is built so its list loads with the second uuid and the two new records.
        ConsumeQueryActivity page = Robolectric.buildActivity(ConsumeQueryActivity.class).setup().get();
        final ListView list = (ListView) page.findViewById(R.id.cq_listView);
        ScreenWait.until(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, page.findViewById(R.id.tv_cq_child_empty).getVisibility());
        // Row 0 is the paid redeem and row 1 the free sign-in, the reverse of the order the calls
        // were made in.
        View paid = list.getAdapter().getView(0, null, list);
        assertEquals("付費能量", text(paid, R.id.consumption_type));
        assertEquals("數量: 8000", text(paid, R.id.consumption_num));
        View free = list.getAdapter().getView(1, null, list);
        assertEquals("免費能量", text(free, R.id.consumption_type));
        assertEquals("簽到獎勵", text(free, R.id.consumption_desc));
    }

    /**
     * Returns the text of the TextView with that id inside the row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
