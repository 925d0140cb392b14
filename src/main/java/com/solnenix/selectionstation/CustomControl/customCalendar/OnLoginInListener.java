/*
 * Callback invoked after a successful login, receiving a Long argument.
 */
package com.solnenix.selectionstation.CustomControl.customCalendar;

public interface OnLoginInListener {
    //登录成功后回调
    void onLoginSuccess(Long tempLogin);
}
