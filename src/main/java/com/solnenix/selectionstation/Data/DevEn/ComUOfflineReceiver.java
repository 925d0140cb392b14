package com.solnenix.selectionstation.Data.DevEn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solnenix.selectionstation.infi.UpdateUIListenner;
import com.solnenix.selectionstation.utils.OLog;

/**
 * Receives the manager's broadcasts and turns each type extra into a call on the registered
 * UpdateUIListenner. Login-status, download-queue and account-check events reach UpdateUI by
 * starting a short thread that posts to a main-looper Handler, so UpdateUI always runs on the main
 * thread. The other types call the listener directly in onReceive. Login-status events are gated
 * by isLoading and account checks by a count limit, both kept per receiver instance.
 */
public class ComUOfflineReceiver extends BroadcastReceiver {
    private String TAG = "ComUOfflineReceiver";
    private UpdateUIListenner updateUIListenner;
    /**
     * Set when a login-status broadcast is taken and cleared on the main thread after UpdateUI.
     * While it is true, further login-status broadcasts are skipped.
     */
    boolean isLoading = false;


    /**
     * At most 20 ACCOUNT_CHECK events are passed on per receiver; count is never lowered here, so
     * only a new receiver starts again from zero.
     */
    final int countMax = 20;
    int count = 0;
    public void setUpdateUIListenner(UpdateUIListenner updateUIListenner){
        this.updateUIListenner = updateUIListenner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // Only this instance's timestamped action is handled; a missing type extra gives -1,
            // which matches no branch.
            if (intent.getAction().equals(ComUOfflineManager.FILTER)) {
                int type = intent.getIntExtra(ComUOfflineManager.TYPE, -1);
                if (type == ComUOfflineManager.COMUOFFLINE_TYPE) {
                    OLog.d(TAG, "一致" + intent.getAction());
                    Bundle bundle = intent.getBundleExtra(ComUOfflineManager.COM_RRS_EXTRA_KEY);
                    // The manager put the Common under COM_RRS_KEY inside the COM_RRS_EXTRA_KEY
                    // bundle.
                    Common common = (Common) bundle.getSerializable(ComUOfflineManager.COM_RRS_KEY);
                    // With loginStatus -1 and isLoading false the event goes through; a second one
                    // that arrives before the posted UpdateUI runs is dropped.
                    if (common != null && (common.loginStatus < 0 || common.Status < 0) && !isLoading) {
                        OLog.d(TAG, common.msg);

                        if (common.Status <= -2) {
                        }
                        final Handler handler = new Handler(Looper.getMainLooper());
                        // Raised before the thread starts so the gate closes at once; the posted
                        // runnable lowers it on the main thread just before UpdateUI.
                        isLoading = true;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (updateUIListenner != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            isLoading = false;
                                            updateUIListenner.UpdateUI();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                } else if (type == ComUOfflineManager.DOWN_LIST_REFRESH_TYPE) {
                    // Download-queue refresh takes the same post-to-main route with no gate, so
                    // every such broadcast triggers UpdateUI.
                    OLog.d(TAG, "下载队列删除后更新界面上的内容");
                    final Handler handler = new Handler(Looper.getMainLooper());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (updateUIListenner != null) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateUIListenner.UpdateUI();
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (type == ComUOfflineManager.LIVENESS_SWICH_HALL) {
                    if (updateUIListenner != null) {
                        updateUIListenner.swichHall();
                    }
                } else if (type == ComUOfflineManager.LIVENESS_ANIM) {
                    if (updateUIListenner != null) {
                        updateUIListenner.startAnim();
                    }
                } else if (type == ComUOfflineManager.SHOW_TIP) {
                    if (updateUIListenner != null) {
                        updateUIListenner.showTip();
                    }
                } else if (type == ComUOfflineManager.ACCOUNT_CHECK) {
                    // For example, the 21st account check arrives with count 20, needSend is
                    // false, and it is ignored.
                    if (needSend()) {
                        count++;
                        final Handler handler = new Handler(Looper.getMainLooper());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Here the flag is raised on the worker thread, so for a short
                                // time it also blocks login-status events.
                                isLoading = true;

                                if (updateUIListenner != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            isLoading = false;
                                            updateUIListenner.UpdateUI();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                } else if (type == ComUOfflineManager.ACCOUNT_CHECK) {
                    if (updateUIListenner != null) {
                        updateUIListenner.refreshSelf();
                    }
                } else if (type == ComUOfflineManager.ACCOUNT_TOWELFARE_NEW) {
                    if (updateUIListenner != null) {
                        updateUIListenner.intentToWelfNew();
                    }
                } else if (type == ComUOfflineManager.ACCOUNT_REFRESH_WEL_POP) {
                    if (updateUIListenner != null) {
                        updateUIListenner.refreshWelPop();
                    }
                }  else if (type == ComUOfflineManager.ACCOUNT_SHUZILM_SUCESS) {
                    if (updateUIListenner != null) {
                        updateUIListenner.getShuzilmSucess();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要发送通知
     * @return
     */
    public boolean needSend(){
        return count < countMax;
    }
}
