/*
 * Exercises the recharge centre with the payment SDK started in Robolectric. A store package is
 * registered before the SDK starts, and cancel-purchase notices are collected from the local
 * broadcast manager. Picking a pack changes the price shown. Pay with no stored uuid only shows
 * the login tip; once a uuid is stored, pay creates an order whose purchase ends unpaid. The rest
 * covers a paid result, which must start no second purchase, and the other-payment link.
 */
package com.solnenix.selectionstation.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.ScreenTest;
import com.solnenix.selectionstation.ScreenWait;
import com.solnenix.selectionstation.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tw.prinevo.AvgStarSDK;
import tw.prinevo.tools.AvgstarNotification;
import tw.prinevo.view.WebViewAC;

@RunWith(RobolectricTestRunner.class)
public class RechargeCenterActivityTest extends ScreenTest {

    /** A pack shows its price; pay asks to log in, then creates the order and hands it to the purchase, which ends unpaid with nothing credited; other payment opens the SDK's pay page. */
    @Test
    public void selectPackThenPayLoggedOutThenLoggedIn() {
        Context app = RuntimeEnvironment.getApplication();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // The package is registered with the shadow package manager before AvgStarSDK.onCreate, so
        // the SDK finds it installed when it starts.
        shadowOf(app.getPackageManager()).installPackage(playStore);
        AvgStarSDK.Companion.onCreate(app);
        final List<String> notices = new ArrayList<>();
        // The receiver records every cancel-purchase notice. The list serves both to wait for the
        // unpaid ending and, later, to count that no second purchase began.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent.getAction());
            }
        }, new IntentFilter(AvgstarNotification.afterCancelPurchase.getValue()));

        RechargeCenterActivity recharge = Robolectric.buildActivity(RechargeCenterActivity.class).setup().get();
        final RecyclerView packs = (RecyclerView) recharge.findViewById(R.id.rechargeshop_main_recycleview);
        // There are nine packs, and the first is selected at setup, which gives the 50 shown. Pack
        // position 3 costs 300.
        assertEquals(9, packs.getAdapter().getItemCount());
        TextView price = (TextView) recharge.findViewById(R.id.rechargeshop_paycount_txt);
        assertEquals("應付金額：$ 50", price.getText().toString());
        packs.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("應付金額：$ 300", price.getText().toString());

        TextView pay = (TextView) recharge.findViewById(R.id.rechargeshop_pay_btm_txt);
        pay.performClick();
        // No uuid is stored yet, so pay stops at the login tip.
        assertEquals(recharge.getString(R.string.login_tips), ShadowToast.getTextOfLatestToast());

        SPUtils sp = new SPUtils(app, OrgSP.USER_ACCOUNT_INFO);
        sp.putLong(OrgSP.USER_ACCOUNT_UUID, 77001L);
        // The screen reads the stored uuid as the login, so writing it to the account preferences
        // is enough to log in.
        sp.commit();
        pay.performClick();
        // String.valueOf turns a missing toast into "null", so the check never calls a method on
        // null. The prefix marks a created order.
        ScreenWait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("订单号:SS"));
        ScreenWait.until(() -> notices.contains(AvgstarNotification.afterCancelPurchase.getValue()));
        OrderNetWork.getInstance(recharge).getBalance(IGNORE, "77001");
        // After the cancelled purchase, a fresh balance fetch shows index 1 still at 0, so nothing
        // was credited.
        assertEquals(0, MyApplication.getBalance()[1]);

        // A paid result refreshes the balance and starts no second purchase.
        MyApplication.setBalance(new int[]{-1, -1});
        // Request code 1001 with RESULT_OK and a uid stands for a finished payment.
        recharge.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("uid", "77001"));
        ScreenWait.until(() -> MyApplication.getBalance()[0] == 0);
        long end = System.currentTimeMillis() + 500;
        // The wait gives any second purchase half a second of real time to start and send its
        // notice.
        ScreenWait.until(() -> System.currentTimeMillis() > end);
        // Still only one notice, the one from the first purchase, so the paid result started no
        // new purchase.
        assertEquals(1, notices.size());

        recharge.findViewById(R.id.other_buy_tap).performClick(); // "other payment": the SDK's third-party pay page
        assertEquals(WebViewAC.class.getName(), shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }
}
