/*
 * Callback contract with two outcomes, success and failure, each receiving a value of the same
 * type parameter.
 */
package com.solnenix.selectionstation.httpManager.OrgOkhttp.impcallback;

public interface OrgWebOnListener<T> {
    void onSuccess(T t);
    void onFailed(T t);
}
