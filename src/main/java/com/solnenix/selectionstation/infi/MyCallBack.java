/*
 * Callback reporting either a string response or a failure as an integer code.
 */
package com.solnenix.selectionstation.infi;

public interface MyCallBack {
    void onResponse(String response);
    void onFailure(int resultCode);
}
