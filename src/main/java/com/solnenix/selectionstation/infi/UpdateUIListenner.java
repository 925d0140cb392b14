/*
 * Listener for UI refresh and navigation events; every method takes no arguments and returns
 * nothing.
 */
package com.solnenix.selectionstation.infi;

public interface UpdateUIListenner {
    void UpdateUI();
    void swichHall();
    void intentToWelfNew();
    void startAnim();
    void  getShuzilmSucess();
    void showTip();
    void refreshWelPop();
    void refreshSelf();
}
