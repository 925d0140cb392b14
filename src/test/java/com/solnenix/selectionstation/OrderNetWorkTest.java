/*
 * Robolectric tests of OrderNetWork against the replacement server, each using a bare Activity as
 * host. One redeems a flower code for a set uid and checks the award kept in MyApplication and the
 * toast. The other points the order path at an unknown one and checks that the failure code
 * reaches the callback.
 */
package com.solnenix.selectionstation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.infi.MyCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderNetWorkTest extends ScreenTest {

    @Test
    public void redeemOfFlowersStoresTheAwardAndShowsItsToast() {
        // The redeem request uses the uid held in MyApplication.
        MyApplication.setUuid(81002L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderNetWork.getInstance(host).redeemCode("FLOWER50", IGNORE); // award type 1 (the screen test redeems energy)
        // The award is read right after the call, with no wait, and stored as strings: type "1",
        // count "50".
        assertEquals("1", MyApplication.getAward_type());
        assertEquals("50", MyApplication.getAward_count());
        assertEquals("您已成功兌換50朵鮮花", ShadowToast.getTextOfLatestToast());
    }

    /** An order request that fails (the server answers 404 to an unknown path) reaches onFailure. */
    @Test
    public void createOrderReportsAFailedRequest() {
        final List<Integer> failures = new ArrayList<>();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void onResponse(String response) {
            }

            @Override
            public void onFailure(int resultCode) {
                failures.add(resultCode);
            }
        };
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String given = OrgConfigPath.createOrder;
        // createOrder is a mutable static path. Swapping it and restoring it in finally keeps
        // other tests on the normal path.
        OrgConfigPath.createOrder = HOST + "/no_such_api";
        try {
            OrderNetWork.getInstance(host).createOrder(callBack, "81004", 933762, 50);
        } finally {
            OrgConfigPath.createOrder = given;
        }
        // The 404 reaches onFailure exactly once, as -1 rather than the HTTP status.
        assertEquals(Arrays.asList(-1), failures);
    }
}
