package com.solnenix.selectionstation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.solnenix.selectionstation.infi.MessageCenter;
import com.solnenix.selectionstation.infi.MyCallBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OrderNetWorkTest {

    private Activity activity;
    private final List<String> responses = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final MyCallBack callBack = new MyCallBack() {
        @Override
        public void onResponse(String response) {
            responses.add(response);
        }

        @Override
        public void onFailure(int resultCode) {
            responses.add("failure " + resultCode);
        }
    };

    @BeforeClass
    public static void startServer() {
        StubServer.ensureStarted();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyApplication.AppContext = activity; // as MainActivity.onCreate sets it
    }

    @Subscribe
    public void onMessage(MessageCenter message) {
        events.add(message.getMessage());
    }

    @Test
    public void balanceIsStoredAsFreeThenPaidAndAnnounced() {
        MyApplication.setUuid(81001L);
        OrderNetWork net = OrderNetWork.getInstance(activity);
        net.redeemCode("WELCOME100", callBack); // 100 free energy
        net.redeemCode("ENERGY8000", callBack); // 8000 paid energy
        EventBus.getDefault().register(this);
        try {
            net.getBalance(callBack, "81001");
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertArrayEquals(new int[]{100, 8000}, MyApplication.getBalance());
        assertEquals(Arrays.asList("REDEEM_SUCCESS", "REDEEM_SUCCESS", "success_getBalance"), responses);
        assertEquals(Arrays.asList("SUCCESS"), events);
    }

    @Test
    public void redeemOfFlowersStoresTheAwardAndShowsItsToast() {
        MyApplication.setUuid(81002L);
        OrderNetWork.getInstance(activity).redeemCode("FLOWER50", callBack); // award type 1 (the screen test redeems energy)
        assertEquals(Arrays.asList("REDEEM_SUCCESS"), responses);
        assertEquals("1", MyApplication.getAward_type());
        assertEquals("50", MyApplication.getAward_count());
        assertEquals("您已成功兌換50朵鮮花", ShadowToast.getTextOfLatestToast());
    }
}
