/*
 * Runs the account page of the home pager: it shows login state, balance and month-card days, and
 * a horizontal list of daily recommendations. Network work goes through OrderNetWork on
 * short-lived threads. Results come back two ways: balance and month-card results arrive as
 * EventBus messages in Event on the main thread, and the recommendation list comes through
 * myCallBack, which moves to the UI thread itself. The balance array is shared with MyApplication
 * and is read and written on both paths. Event needs "SUCCESS" to fill balance before the card
 * messages that read it.
 */
package com.solnenix.selectionstation.homepager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.solnenix.selectionstation.Data.model.BringInto;
import com.solnenix.selectionstation.Data.model.OrgConfigPath;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.activity.ConsumeQueryActivity;
import com.solnenix.selectionstation.activity.HDCenterActivity;
import com.solnenix.selectionstation.activity.RechargeCenterActivity;
import com.solnenix.selectionstation.activity.WebUrlActivity;
import com.solnenix.selectionstation.activity.WebViewActivity;
import com.solnenix.selectionstation.homepager.adapter.RecyclerViewAdapter;
import com.solnenix.selectionstation.infi.MessageCenter;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OrgUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tw.prinevo.AvgStarSDK;

/**
 * Account fragment: onCreateView wires views, registers for events and starts the first requests;
 * onDestroy ends the event subscription.
 */
public class HomeSelf extends BaseV4Fragment {


    private CircleImageView iv_account_icon;
    private TextView tv_login_status, tv_uuid, tv_uuid_two;
    private TextView tv_change,tv_buy_card;

    private LinearLayout ll_recharge;

    private LinearLayout ll_activity,ll_consume,ll_customer;

    private Button  bt_login;

    private LinearLayoutManager mLayoutManage;

    private RecyclerView recyclerView;

    private RecyclerViewAdapter adapter;

    private BringInto  datas;
    /**
     * Kept separate from the adapter reference so item clicks can look up the URL of the item
     * tapped.
     */
    private List<BringInto> listBrings=new ArrayList<>();
    /**
     * Copied from MyApplication when the view is created; -1 marks no signed-in account, so
     * initSign sends no account requests.
     */
    public Long uuid;

    /**
     * Two slots: index 0 feeds the str_text1 line and index 1 the str_text2 line, and a month-card
     * purchase subtracts from index 1.
     */
    private int[] balance;

    /**
     * One subscriber for several message strings; each if is tested on its own, so one message
     * runs only the branch whose string it equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageCenter messageEvent) {
        // A balance result refreshes the local copy first, then asks whether a month card is held;
        // the answer comes back as "IS_CHECK_BY_CARD".
        if (messageEvent.getMessage().equals("SUCCESS")) {
            balance = MyApplication.getBalance();
            isBuyMonthCard();
        }

        if(messageEvent.message.equals("BUY_CARD_SHORT")){
            Toast.makeText(mActivity, R.string.buy_card_shortage, Toast.LENGTH_SHORT).show();
        }

        // A purchase is taken to cost 8000 from slot 1: with 10000 stored, the label shows 2000
        // and 2000 is written back to MyApplication.
        if(messageEvent.message.equals("BY_CARD_SUCCESS")){
            Toast.makeText(mActivity, R.string.buy_card_success, Toast.LENGTH_SHORT).show();
            tv_uuid.setText(Html.fromHtml(getResources().getString(R.string.str_text3,messageEvent.mouth_card_num,"天")));
            // Computed from the value before the subtraction on the next line, so the label and
            // the stored value match.
            tv_uuid_two.setText(Html.fromHtml(getResources().getString(R.string.str_text2,balance[1]-8000)));
            balance[1]=balance[1]-8000;
            MyApplication.setBalance(balance);
            tv_buy_card.setBackgroundResource(R.drawable.shape_orange);
        }

        // isBuy picks the layout: a card holder sees card days plus slot 1, others get the
        // two-line balance view.
        if (messageEvent.message.equals("IS_CHECK_BY_CARD")) {
            if(messageEvent.isBuy){
                if(!MyApplication.uuid.equals(-1L)){
                    tv_login_status.setText(String.valueOf(MyApplication.uuid));
                    bt_login.setText(R.string.login_ing);
                    tv_uuid_two.setVisibility(View.VISIBLE);

                    //显示余额信息
                    tv_uuid_two.setText(Html.fromHtml(getResources().getString(R.string.str_text2, balance[1])));
                    tv_buy_card.setBackgroundResource(R.drawable.shape_orange);
                    // Day counts of 3 or fewer use the str_text4 text, so 3 gives str_text4 and 4
                    // gives str_text3.
                    if( messageEvent.mouth_card_num <=3){
                        tv_uuid.setText(Html.fromHtml(getResources().getString(R.string.str_text4,messageEvent.mouth_card_num,"天")));
                    }else{
                        tv_uuid.setText(Html.fromHtml(getResources().getString(R.string.str_text3,messageEvent.mouth_card_num,"天")));
                    }

                }
            }else{
                // Without a card, this falls back to the plain balance view of MyApplication.uuid.
                changeLoginParam(MyApplication.uuid);
            }
        }

    }

    /**
     * Runs the check off the main thread, since the request must not block the UI; the result is
     * delivered as an event, not returned.
     */
    private void isBuyMonthCard() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderNetWork.getInstance(getActivity()).checkMonthCard();
            }
        }).start();
    }

    @Override
    protected void createFragment(LayoutInflater inflater) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_self, container, false);
        uuid=MyApplication.getUuid();
        // Registered once: the view may be created again before onDestroy, which unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        findView(view);
        initData();
        initSign();
        setListener();
        return view;
    }

    /**
     * Both requests start in parallel on their own threads only when an account is present; their
     * replies reach myCallBack in whatever order they finish.
     */
    private void initSign() {
        if(!uuid.equals(-1L)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OrderNetWork.getInstance(getActivity()).getActivityStatus(myCallBack, String.valueOf(uuid));
                }
            }).start();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    OrderNetWork.getInstance(getActivity()).getBalance(myCallBack, String.valueOf(uuid));
                }
            }).start();
        }
    }

    private void findView(View view) {
        iv_account_icon = view.findViewById(R.id.home_self_xrv_header_face);
        tv_login_status = view.findViewById(R.id.self_tv_login_status);
        tv_uuid = view.findViewById(R.id.self_tv_uuid);
        tv_uuid_two = view.findViewById(R.id.self_tv_uuid_two);
        bt_login = view.findViewById(R.id.self_bt_login);
        ll_recharge = view.findViewById(R.id.self_ll_recharge);
        tv_change = view.findViewById(R.id.self_tv_change);
        ll_activity = view.findViewById(R.id.activity_center);
        recyclerView = view.findViewById(R.id.recy_bringinto);
        ll_consume=view.findViewById(R.id.consume_center);
        ll_customer=view.findViewById(R.id.customer_center);
        tv_buy_card=view.findViewById(R.id.tv_month_card);

    }

    /**
     * Starts the recommendation fetch first, then sets up the RecyclerView; the adapter is
     * attached later, when the reply reaches myCallBack.
     */
    private void initData() {
        getOnceDayData();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mLayoutManage = new LinearLayoutManager(getActivity());
        // Items scroll sideways in one row.
        mLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManage);
    }


    /**
     * 修改登录需要的参数
     *
     */
    public void changeLoginParam(Long  uuid) {
        // The parameter shadows the uuid field, so callers choose which id is shown; -1 leaves the
        // views unchanged.
        if(!uuid.equals(-1L)){
            tv_login_status.setText(String.valueOf(uuid));
            bt_login.setText(R.string.login_ing);
            tv_uuid_two.setVisibility(View.VISIBLE);

            //显示余额信息
            tv_uuid.setText(Html.fromHtml(getResources().getString(R.string.str_text1, balance[0])));
            tv_uuid_two.setText(Html.fromHtml(getResources().getString(R.string.str_text2, balance[1])));

        }
    }

    private void setListener() {
        iv_account_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sign-in screen with MyApplication.LANDING_REQUEST as the request code;
                // onActivityResult here only forwards to the superclass.
                AvgStarSDK.Companion.showLanding(getActivity(), MyApplication.LANDING_REQUEST);
            }
        });

        ll_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RechargeCenterActivity.class);
                startActivity(intent);
            }
        });

        ll_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), HDCenterActivity.class);
                startActivity(intent);
            }
        });

        tv_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the daily list again; the reply rebuilds the adapter in myCallBack.
                getOnceDayData();
            }
        });

        ll_consume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConsumeQueryActivity.class);
                startActivity(intent);
            }
        });

        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebUrlActivity.class);
                // The customer page address comes from OrgConfigPath and is passed under the "Url"
                // extra.
                intent.putExtra("Url", OrgConfigPath.cumtomerUrl);
                startActivity(intent);
            }
        });

        tv_buy_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyCardDialog();
            }
        });


    }

    /**
     * Confirms the purchase; only the positive button sends the buy request, and the outcome
     * arrives later as a "BY_CARD_SUCCESS" or "BUY_CARD_SHORT" event.
     */
    private void buyCardDialog() {

        new MaterialDialog.Builder(getActivity())
                .title(R.string.buy_card_name)
                .content(R.string.buy_card_content)
                .positiveText(R.string.buy_card_price)
                .positiveColor(OrgUtils.getColor(R.color.orange_2))
                .negativeText(R.string.buy_card_fail)
                .negativeColor(OrgUtils.getColor(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                       new Thread(new Runnable() {
                           @Override
                           public void run() {
                               // Runs on its own thread so the dialog callback returns at once.
                               OrderNetWork.getInstance(getActivity()).buyMonthCard();
                           }
                       }).start();
                    }
                })
                .show();
    }

    /**
     * The reply does not carry the list; myCallBack reads it from
     * MyApplication.getOnceDayRecommend.
     */
    private void getOnceDayData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OrderNetWork.getInstance(getActivity()).getOnceDay(myCallBack);
            }
        }).start();
    }


    @Override
    protected void getData() {

    }

    /**
     * Shared by every request this page sends, so it tells replies apart only by the message
     * string.
     */
    private MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onResponse(final String msg) {
            // Responses may arrive on a background thread, so views are only touched inside
            // runOnUiThread. A reply that arrives after the page was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A balance reply is skipped here; any other reply, including the
                    // activity-status one, rebuilds the recommendation list.
                    if(!msg.equals("success_getBalance")){
                        listBrings.clear();
                        // The field is this page's own copy of the list from MyApplication, so the
                        // shared list is never cleared. The click listener reads listBrings when
                        // tapped, so position indexes this list.
                        listBrings.addAll(MyApplication.getOnceDayRecommend());
                        //创建适配器
                        adapter = new RecyclerViewAdapter(getActivity(), R.layout.item_horizontal_recycler_layout, listBrings);
                        // A fresh adapter is set on every rebuild instead of notifying the old
                        // one.
                        recyclerView.setAdapter(adapter);

                        // The listener is set on each new adapter, since the old adapter and its
                        // listener are dropped.
                        adapter.setOnItemClickListener(new RecyclerViewAdapter.OnRecycleViewItemClickListener() {
                            @Override
                            public void OnItemClick(View view, int position) {
                                Intent intent=new Intent(getActivity(),WebViewActivity.class);
                                intent.putExtra("Url",listBrings.get(position).getUrl());
                                startActivity(intent);
                            }
                        });
                    }

                }
            });
        }

        // Failures are ignored, so the list keeps whatever it showed before.
        @Override
        public void onFailure(int code) {

        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because the subscription is made in onCreateView, which may not have run.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
