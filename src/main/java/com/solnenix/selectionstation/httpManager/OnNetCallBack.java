/*
 * Request callback with three hooks: success with a typed result, failure without details, and
 * completion.
 */
package com.solnenix.selectionstation.httpManager;

public interface OnNetCallBack<T> {

    void onSuccess(T data);

    void onFailed();

    void onCompleted();
}
