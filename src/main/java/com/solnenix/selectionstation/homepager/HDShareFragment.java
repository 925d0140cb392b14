/*
 * Shows the user's invite code, the invite count and a share button whose label follows a status
 * sent by the server, and lets the user enter someone else's invite code. initView reads the
 * stored uuid and, when it is not -1, fetches the share info on a worker thread. Every request
 * passes the public myCallBack, which reads the model from MyApplication.getShareModule and then
 * branches on the reply string on the UI thread. The button's label acts as state: its text
 * decides whether a click posts to Facebook through ShareSDK or claims a reward with type 3. A
 * claimed reward or an accepted invite code triggers a balance refresh.
 */
package com.solnenix.selectionstation.homepager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.Data.model.UserShareDetailModule;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.homepager.adapter.HDShareListViewAdapter;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HDShareFragment extends Fragment {

    private TextView tv_share;
    private EditText et_input_code;
    private TextView tv_to_invitation;
    private TextView tv_invitation_code;
    private TextView tv_number;
    private HDShareListViewAdapter shareAdapter;
    private List list = new ArrayList<>();


    private Long uuid;
    /**
     * Set only from MyApplication.getShareModule when a reply arrives. Until then it is null, and
     * the share button does nothing.
     */
    private UserShareDetailModule shareModule;
    private SPUtils spUtils;
    /**
     * A per-account flag stored with the uuid string as its key. When it is true, the invite-code
     * entry row is hidden as soon as the view is built.
     */
    private boolean isExchange;
    private LinearLayout ll_show;
    private ListView lv_share;

    /**
     * Runs the balance request on a new thread, with myCallBack receiving its reply like every
     * other request here.
     */
    private void getBalance() {
        new Thread(new Runnable() {
            @Override
            public void run() {

            OrderNetWork.getInstance(getActivity()).getBalance(myCallBack, String.valueOf(uuid));
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hdshare, container, false);

        // findView must come before initView, because initView may hide ll_show straight away.
        findView(view);
        initView();
        setListener();
        return view;
    }

    private void findView(View view) {
        tv_invitation_code=view.findViewById(R.id.show_invitation_code);
        tv_number=view.findViewById(R.id.tv_show_number);
        tv_share=view.findViewById(R.id.tv_right_share);

        et_input_code=view.findViewById(R.id.et_input_invitation_code);
        tv_to_invitation=view.findViewById(R.id.tv_invitation);
        ll_show=view.findViewById(R.id.ll_show_hide);


    }



    private void initView() {
        spUtils = new SPUtils(getActivity(), OrgSP.USER_ACCOUNT_INFO);
        uuid = spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);


        // A uuid of -1 only shows a login hint: nothing is fetched, and shareModule stays null.
        if (uuid.equals(-1L)) {
            Toast.makeText(getActivity(), R.string.login_tips, Toast.LENGTH_SHORT).show();
        } else {
            // Using the uuid itself as the key gives each account on the device its own flag. The
            // flag is written true in the success3 branch.
            isExchange= spUtils.getBoolean(String.valueOf(uuid));

            if (isExchange){
                ll_show.setVisibility(View.GONE);
            }

            new Thread(new Runnable() {
                @Override
                public void run() {

                    OrderNetWork.getInstance(getActivity()).getUserShareInfo(myCallBack,
                            String.valueOf(uuid), String.valueOf(MyApplication.platId));
                }
            }).start();
        }
    }

    public MyCallBack myCallBack = new MyCallBack() {
        @Override
        public void onResponse(String msg) {
            // The callback carries only a status string. The parsed model is read from
            // MyApplication on the calling thread, before the work moves to the UI thread.
            shareModule = MyApplication.getShareModule();
            // A reply that arrives after the screen was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On "success", the invite code and count are filled in, and status 1, 2 or 3
                    // maps to the share, hd_two or hd_one label; any other status leaves the label
                    // as it was. A non-empty inviter uid hides the entry row.
                    if (msg.equals("success")) {
                        tv_invitation_code.setText(shareModule.getInvite_code());

                        tv_number.setText("已成功邀請"+shareModule.getInvite_num()+"位");
                        if (shareModule!=null){
                            if (shareModule.getStatus() == 1) {
                                tv_share.setText(getText(R.string.share));

                            } else if (shareModule.getStatus() == 2) {
                                tv_share.setText(getText(R.string.hd_two));

                            } else if (shareModule.getStatus() == 3) {
                                tv_share.setText(getText(R.string.hd_one));
                            }
                            if (shareModule.getInvite_uid()!=null&&shareModule.getInvite_uid().length()>0){
                                ll_show.setVisibility(View.GONE);
                            }
                        }

                    } else if (msg.equals("success2")) {
                        Toast.makeText(getActivity(), "已獲得能量", Toast.LENGTH_SHORT).show();
                        tv_share.setText(getText(R.string.share));
                        getBalance();

                    } else if (msg.equals("success3")) {
                        Toast.makeText(getActivity(), "被邀請成功，已獲得能量", Toast.LENGTH_SHORT).show();

                        spUtils.putBoolean(String.valueOf(MyApplication.getUuid()), true);
                        spUtils.commit();
                        ll_show.setVisibility(View.GONE);
                        getBalance();

                    } else if (msg.equals("success4")) {
                        Toast.makeText(getActivity(), "邀請碼不存在", Toast.LENGTH_SHORT).show();
                    }else if (msg.equals("success5")){
                        Toast.makeText(getActivity(), "邀請碼不能為自己的邀請碼", Toast.LENGTH_SHORT).show();
                    }else if (msg.equals("success6")){
                        Toast.makeText(getActivity(), "被邀請失敗", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        // Failures are ignored, and the views keep whatever they last showed.
        @Override
        public void onFailure(int code) {

        }
    };




    private void setListener() {


        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until a success reply has set shareModule. The label is compared
                // with the string resources, so the branch follows the last label set in
                // onResponse: share and hd_two both share to Facebook, and hd_one claims the
                // reward.
                if (shareModule!=null){
                    if (tv_share.getText().equals(getText(R.string.share))){
                        setShare();

                    }else if (tv_share.getText().equals(getText(R.string.hd_two))){
                        setShare();
                    }else if (tv_share.getText().equals(getText(R.string.hd_one))){

                            // The claim is sent as share type 3, and its success2 reply resets the
                            // label and refreshes the balance.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                        OrderNetWork.getInstance(getActivity()).makeUserShareInfo(myCallBack,
                                String.valueOf(uuid),String.valueOf(MyApplication.platId), "3");
                                }
                            }).start();

                    }
                }

            }
        });

        tv_to_invitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String code=et_input_code.getText().toString();
                // An empty field gets a prompt and sends no request. The reply comes back as one
                // of success3 to success6.
                if (code.length()>0){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OrderNetWork.getInstance(getActivity()).getReward(myCallBack, String.valueOf(uuid), MyApplication.platId,code);
                        }
                    }).start();
                }else {
                    Toast.makeText(getActivity(), "請輸入邀請碼", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }



    /**
     * Opens ShareSDK's one-key share panel, with the title taken from sign_code and the invite
     * code as the text once one has loaded.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.sign_code));
        oks.setTitleUrl("http://sharesdk.cn");
        if (shareModule!=null){
            oks.setText(shareModule.getInvite_code());
        }

        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl("http://sharesdk.cn");

// 启动分享GUI
        oks.show(getActivity());
    }


    /**
     * Shares a webpage-type post straight to Facebook without a chooser. Only onComplete acts: it
     * shows a toast and reports share type 1 on a worker thread, and that reply comes back into
     * myCallBack.
     */
    public void setShare() {
       Platform.ShareParams sp = new Platform.ShareParams();
        if (shareModule!=null){
            sp.setText(shareModule.getInvite_code());
        }

        sp.setTitle(getString(R.string.sign_code));
        sp.setUrl("https://play.google.com/store/apps/details?id=com.example.app");
        sp.setShareType(Platform.SHARE_WEBPAGE);
        Platform fb = ShareSDK.getPlatform(Facebook.NAME);
        fb.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OrderNetWork.getInstance(getActivity()).makeUserShareInfo(myCallBack,String.valueOf(uuid),String.valueOf(MyApplication.platId),"1");
                    }
                }).start();
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // The listener is set before share is called, so the outcome of this share is reported to
        // it.
        fb.share(sp);
    }
}
