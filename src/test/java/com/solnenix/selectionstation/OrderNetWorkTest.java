package com.solnenix.selectionstation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderNetWorkTest extends ScreenTest {

    @Test
    public void redeemOfFlowersStoresTheAwardAndShowsItsToast() {
        MyApplication.setUuid(81002L);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderNetWork.getInstance(host).redeemCode("FLOWER50", IGNORE); // award type 1 (the screen test redeems energy)
        assertEquals("1", MyApplication.getAward_type());
        assertEquals("50", MyApplication.getAward_count());
        assertEquals("您已成功兌換50朵鮮花", ShadowToast.getTextOfLatestToast());
    }
}
