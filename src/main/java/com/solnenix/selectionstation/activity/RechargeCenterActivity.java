/*
 * Lets the user pick a recharge pack from a three-column grid and pay for it. Tapping a tile
 * stores its price and productId in fields. The pay button reads the saved uuid through SPUtils
 * and, if the user is logged in, asks OrderNetWork on a background thread to create an order. The
 * reply arrives in myCallBack, which starts the payment SDK's purchase with that productId and the
 * reply text. A successful result in onActivityResult triggers a balance request, and a second
 * button opens the SDK's third-party payment screen directly.
 */
package com.solnenix.selectionstation.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.Data.model.CountData;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.homepager.adapter.RecycleAdapter;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OLog;
import com.solnenix.selectionstation.utils.OrgUtils;
import com.solnenix.selectionstation.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import tw.prinevo.AvgStarSDK;

/**
 * 充值中心
 */

public class RechargeCenterActivity extends Activity {

    private RecyclerView recyclerViewMain;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecycleAdapter mAdapter;
    private List<String> list;
    public List<CountData> listCountData;//给出去用
    private ImageView iv_click_back;
    private TextView tv_show_price;
    private TextView tv_to_pay, tv_buy_other;
    /**
     * Only the pay button assigns this field, and myCallBack and the balance request both read it,
     * so they see the value from the last pay click.
     */
    private Long uuid;
    private SPUtils spUtils;
    /**
     * These defaults match the first pack (price 50, item01), so paying without tapping a tile
     * buys that pack; keep them in step with the first entry of getCountData.
     */
    private int price = 50;
    private String productId = "com.avgstar.box.item01";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.addActivity(this);
        setContentView(R.layout.activity_recharge_center);
        spUtils = new SPUtils(this, OrgSP.USER_ACCOUNT_INFO);
        findView();
        initData();
        setListener();
    }

    private void findView() {
        recyclerViewMain = findViewById(R.id.rechargeshop_main_recycleview);
        iv_click_back = findViewById(R.id.iv_recharge_go_back);
        tv_show_price = findViewById(R.id.rechargeshop_paycount_txt);
        tv_to_pay = findViewById(R.id.rechargeshop_pay_btm_txt);
        tv_buy_other = findViewById(R.id.other_buy_tap);
    }

    private void initData() {
        // The starting label writes 50 directly rather than reading price, so the two must be
        // changed together.
        tv_show_price.setText("應付金額：$ " + 50);
        mLayoutManager = new GridLayoutManager(this, 3);

        recyclerViewMain.setNestedScrollingEnabled(false);//解决嵌套RecycleView的滑动卡顿现象
        recyclerViewMain.setHasFixedSize(true);
        recyclerViewMain.setLayoutManager(mLayoutManager);
        // getCountData also assigns listCountData and returns that same list, so the click
        // handler's index into listCountData lines up with the adapter's positions.
        mAdapter = new RecycleAdapter(this, getCountData(), 0);
        recyclerViewMain.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // click the pack the item
                mAdapter.setSeclet(position);
                // The adapter is given the tapped position and then fully refreshed, after which
                // the label, price and productId follow that entry; for example, position 2 shows
                // 150 and selects item03.
                mAdapter.notifyDataSetChanged();
                tv_show_price.setText("應付金額：$ " + String.valueOf(listCountData.get(position).count));
                price = listCountData.get(position).count;
                productId = listCountData.get(position).productId;
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Toast.makeText(RechargeCenterActivity.this, "onItemLongClick", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setListener() {
        //回退键
        iv_click_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_to_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uuid is read from the USER_ACCOUNT_INFO preferences again on each click, so
                // a login made while this screen is open takes effect; -1 is treated as not logged
                // in.
                uuid = spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);
                if (!uuid.equals(-1L)) {
                    //创建订单接口
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The order request runs off the main thread and sends 933762
                            // unchanged together with the price chosen in the grid.
                            OrderNetWork.getInstance(RechargeCenterActivity.this).createOrder(myCallBack, String.valueOf(uuid), 933762, price);
                        }
                    }).start();
                } else {
                    Toast.makeText(RechargeCenterActivity.this, getString(R.string.login_tips), Toast.LENGTH_SHORT).show();
                    // On this path the pay button gets the same orange colour resource that
                    // onFailure applies.
                    tv_to_pay.setBackgroundResource(R.color.color_orange_F66F0C);
                }
            }
        });
        tv_buy_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local uuid shadows the field, so the third-party route leaves the field
                // that myCallBack reads unchanged.
                Long uuid = spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);
                if (!uuid.equals(-1L)) {
                    AvgStarSDK.Companion.showThirdPartyPay(RechargeCenterActivity.this, uuid, null);
                } else {
                    Toast.makeText(RechargeCenterActivity.this, getString(R.string.login_tips), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * productId is read when the reply arrives, not when pay was clicked, and msg is passed to the
     * purchase call unchanged as its last argument.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onFailure(int code) {
            // 设置成颜色
            tv_to_pay.setBackgroundResource(R.color.color_orange_F66F0C);
        }

        @Override
        public void onResponse(String msg) {
            OLog.e("------->productId", productId + "  msg:" + msg);
            AvgStarSDK.Companion.purchase(RechargeCenterActivity.this, uuid, null, productId, msg);
        }
    };

    /**
     * OrderNetWork keeps the balance itself, so its reply needs nothing more here.
     */
    private MyCallBack balanceCallBack = new MyCallBack() {
        @Override
        public void onFailure(int code) {
        }

        @Override
        public void onResponse(String msg) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every result first, before the request code is checked.
        AvgStarSDK.Companion.onActivityResult(requestCode, resultCode, data);
        OLog.e("------>onActivityResult", "onActivityResult");
        // Only REQ_CODE_PAY combined with RESULT_OK leads to the balance request; REQ_CODE_PAY is
        // a static constant, so declaring it further down is fine.
        if (requestCode == REQ_CODE_PAY && resultCode == Activity.RESULT_OK) {
            Long uid = AvgStarSDK.Companion.getUid(data);
            // If the result carries no uid, the balance request is skipped.
            if (uid != null) {
                //获取用户的余额
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OrderNetWork.getInstance(RechargeCenterActivity.this).getBalance(balanceCallBack, String.valueOf(uuid));
                    }
                }).start();
            }
        }
    }

    private static final int REQ_CODE_PAY = 1001;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds the nine packs in a new list on every call and replaces listCountData with it. Each
     * row is type, price, flowerNum, countNum, label and productId; for example, the 90 entry
     * gives 900 and 100 with item02. Each label is a string resource with a space in front.
     */
    public List<CountData> getCountData() {
        listCountData = new ArrayList<>();
        listCountData.add(new CountData(CountData.COUNT_TYPE, 50, 500, 0, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item01"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 90, 900, 100, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item02"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 150, 1500, 200, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item03"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 300, 3000, 400, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item04"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 450, 4500, 1000, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item05"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 750, 7500, 2000, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item06"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 1000, 10000, 3000, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item07"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 1490, 14900, 6100, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item08"));
        listCountData.add(new CountData(CountData.COUNT_TYPE, 2000, 20000, 9000, " " + OrgUtils.getString(R.string.share_duo), "com.avgstar.box.item09"));
        return listCountData;
    }
}
