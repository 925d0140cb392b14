/*
 * Callbacks a presenter uses to show or cancel a loading dialog and to show toast messages.
 */
package com.solnenix.selectionstation.base;

public interface IBaseView {

    /**
     * 显示通用加载框
     */
    void showLoadingDialog();

    /**
     * 取消通用加载框
     */
    void cancelLoadingDialog();

    /**
     * 吐司消息
     * @param msg
     */
    void showMsg(String msg);
}
