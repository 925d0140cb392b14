package com.solnenix.selectionstation.CustomControl.customCalendar;

/**
 * There is one method per sign-in outcome, and implementers must supply all three.
 */
public interface OnSignedSuccess {
    //今日已签到 OnSignedRepeat
    //签到失败  OnSignedFailed
    //签到成功  OnSignedSuccess
    void OnSignedRepeat();
    void OnSignedFailed();
    void OnSignedSuccess();
}
