/*
 * Shows a sign-in calendar and today's day of the month, and requests a reward when the calendar
 * reports a successful sign-in. onCreateView records the day and the uuid, then hooks up the
 * calendar's callbacks. A reward reply triggers balance and activity-status requests, and a plain
 * success reply sets isExecute and re-runs the calendar's initMethod. While the page is resumed, a
 * timer task checks the day every second; once the day differs from the recorded one and no
 * success has arrived, it updates the label through the handler and asks for the activity status.
 * The fields day, day2 and isExecute are shared between the timer thread and the UI thread.
 */
package com.solnenix.selectionstation.homepager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solnenix.selectionstation.CustomControl.customCalendar.OnSignedSuccess;
import com.solnenix.selectionstation.CustomControl.customCalendar.SignDate;
import com.solnenix.selectionstation.MyApplication;
import com.solnenix.selectionstation.OrderNetWork;
import com.solnenix.selectionstation.R;
import com.solnenix.selectionstation.infi.MyCallBack;
import com.solnenix.selectionstation.utils.OLog;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class HDSignInFragment extends Fragment {

    private SignDate signDate;
    private Calendar calendar;
    private int day;
    private Long uuid;
    private int day2;
    private TextView tv_click_sign;
    private TimerTask task;
    private final Timer timer = new Timer();
    /**
     * Set true by the first success reply. After that, the timer stops sending status requests
     * even once the day has changed.
     */
    private boolean isExecute=false;

    private void signDateMethod(){
        signDate.setOnSignedSuccess(new OnSignedSuccess() {
            // The reward request runs on a new thread, and its reply comes back through
            // myCallBack.
            @Override
            public void OnSignedSuccess() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OrderNetWork.getInstance(getActivity()).getSignReward(myCallBack,String.valueOf(uuid));
                    }
                }).start();
            }

            @Override
            public void OnSignedFailed() {
                Toast.makeText(getActivity(), R.string.sing_no_in,Toast.LENGTH_SHORT).show();

            }

            @Override
            public void OnSignedRepeat() {
                Toast.makeText(getActivity(), R.string.sign_no_repeat,Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hdsign_in, container, false);

        findView(view);
        setView();
        setListener();
        return view;
    }

    private void findView(View view) {

        signDate=view.findViewById(R.id.signDate);
        tv_click_sign=view.findViewById(R.id.tv_click_sign);
    }

    private void setView(){
        calendar=Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        // day is fixed here, when the view is built, and is the value the timer compares against.
        // Nothing in this class updates it when the date rolls over.
        day = calendar.get(Calendar.DAY_OF_MONTH);
        tv_click_sign.setText(String.valueOf(day));
        // The uuid comes from MyApplication here, not from stored preferences.
        uuid=MyApplication.getUuid();
    }

    private void setListener() {
        signDateMethod();
    }



    public MyCallBack myCallBack=new MyCallBack() {
        @Override
        public void onResponse(final String msg) {
            // A reply that arrives after the screen was left (no activity) is dropped.
            Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After a reward, the balance and the activity status are fetched on two
                    // separate threads, so their replies can come back in either order.
                    if (msg.equals("success_getReward")){
                        Toast.makeText(getActivity(), R.string.sing_success,Toast.LENGTH_SHORT).show();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                OrderNetWork.getInstance(getActivity()).getBalance(myCallBack, String.valueOf(uuid));
                            }
                        }).start();
                      new Thread(new Runnable() {
                          @Override
                          public void run() {
                              OrderNetWork.getInstance(getActivity()).getActivityStatus(myCallBack,String.valueOf(uuid));
                          }
                      }).start();
                    }

                    // A success reply sets isExecute, which stops the timer's requests, and
                    // rebuilds the calendar through initMethod.
                    if (msg.equals("success")){
                        isExecute=true;
                        signDate.initMethod();
                    }

                }
            });

        }

        @Override
        public void onFailure(int code) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume schedules a new task on the same Timer, which is cancelled only in
        // onDestroy.
        initTimer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The task watches the day only while the page is shown; onResume schedules a new one.
        task.cancel();
    }

    /**
     * Example: the view is built on the 31st, so day is 31. After midnight, day2 reads 1, and
     * since 1 differs from 31, every tick posts message 1 and sends a status request until a
     * success reply sets isExecute.
     */
    private void initTimer() {
         task = new TimerTask() {
            @Override
            public void run() {
                   calendar=Calendar.getInstance();
                   day2=calendar.get(Calendar.DAY_OF_MONTH);
                OLog.e("----->计时器", "------i-" + String.valueOf(day2));
                if (day2!=day){
                    if (!isExecute){
                        Message message=new Message();
                        message.what=1;
                        // Views may only be changed on the UI thread, so the label update is
                        // passed to the handler instead of being made here.
                        handler.sendMessage(message);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                OrderNetWork.getInstance(getActivity()).getActivityStatus(myCallBack,String.valueOf(MyApplication.getUuid()));
                            }
                        }).start();
                    }

                }

            }
        };
        // The first run comes 2000 ms after scheduling, and then the task runs every 1000 ms.
        timer.schedule(task,2000,1000);
    }

    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tv_click_sign.setText(String.valueOf(day2));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A cancelled java.util.Timer cannot schedule again, so this ends all day checks for this
        // fragment instance.
        if (timer!=null){
            timer.cancel();
        }
    }
}
