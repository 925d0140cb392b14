/*
 * Lets a signed-in user submit a redeem code typed into a text field. onCreateView looks up the
 * field and the button, reads the stored account uuid through SPUtils, and then attaches the click
 * handler. The uuid is read only once, so a sign-in that happens later is not seen until the view
 * is rebuilt. A click sends the code on a new worker thread. A REDEEM_SUCCESS reply makes the
 * shared callback request the balance and pass itself again, so that reply also arrives in
 * onResponse.
 */
package com.solnenix.selectionstation.homepager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenix.selectionstation.Data.CacheData.OrgSP;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.SPUtils;

public class HDRedeemFragment extends Fragment {

    private TextView tv_redeem;
    private EditText editText;
    private Long uuid;
    private SPUtils spUtils;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hdredeem, container, false);

        findView(view);
        setView();
        setListener();
        return view;
    }

    private void findView(View view) {

        editText=view.findViewById(R.id.et_redeem_invitation_code);
        tv_redeem=view.findViewById(R.id.tv_redeem_invitation);
    }

    private void setView() {

        // setView has to run before any click, because the handler calls uuid.equals on the value
        // loaded here from the OrgSP.USER_ACCOUNT_INFO group.
        spUtils=new SPUtils(getActivity(), OrgSP.USER_ACCOUNT_INFO);
        uuid=spUtils.getLong(OrgSP.USER_ACCOUNT_UUID);

    }

    /**
     * Serves both the redeem request and the balance request it triggers. Only the exact message
     * REDEEM_SUCCESS leads anywhere, and every other message and every failure is ignored. The
     * balance request uses MyApplication.uuid rather than the uuid field read in setView.
     */
    private MyCallBack myCallBack=new MyCallBack() {
        @Override
        public void onResponse(String msg) {
            if (msg.equals("REDEEM_SUCCESS")){
                OrderNetWork.getInstance(getActivity()).getBalance(myCallBack, String.valueOf(MyApplication.uuid));
            }
        }

        @Override
        public void onFailure(int code) {

        }
    };

    private void setListener() {
        tv_redeem.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A uuid of -1 is treated as "no account": the login hint is shown and no request
                // is made.
                if (uuid.equals(-1L)){
                    Toast.makeText(getActivity(), R.string.login_tips, Toast.LENGTH_SHORT).show();

                }else {

                    // The text is read on the UI thread and captured as final, so the worker
                    // thread sends exactly what was in the field at click time.
                    final String red_code=editText.getText().toString();
                    // An empty field gets an input hint instead of a request. The text is not
                    // trimmed, so a field holding only spaces still counts as a code.
                    if (red_code.length()>0){

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The worker thread gets its own Looper so the request can show its
                                // toast from here. Looper.loop runs until the loop is quit once a
                                // toast has had its time on screen (3.5 s for a long one), and the
                                // thread then ends.
                                Looper.prepare();
                                OrderNetWork.getInstance(getActivity()).redeemCode(red_code,myCallBack);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Looper.myLooper().quit();
                                    }
                                }, 3500);
                                Looper.loop();
                            }
                        }).start();



                    }else {

                        Toast.makeText(getActivity(), R.string.redeem_input_tips, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

}
