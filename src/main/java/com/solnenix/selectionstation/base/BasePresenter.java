/*
 * Keeps the view set by attachView until detachView clears it and sets isOnDestroy, so subclasses
 * can check these before updating the view; handler posts work to the main thread.
 */
package com.solnenix.selectionstation.base;

import android.os.Handler;
import android.os.Looper;

public class BasePresenter<T extends IBaseView> implements IBasePresenter<T> {

    private T mvpView;
    protected boolean isOnDestroy = false;

    protected Handler handler = new Handler(Looper.getMainLooper());

    public boolean isOnDestroy() {
        return isOnDestroy;
    }

    @Override
    public void attachView(T baseView) {
        mvpView = baseView;
    }

    @Override
    public void detachView() {
        mvpView = null;
        isOnDestroy = true;
    }

    public T getMvpView() {
        return mvpView;
    }
}
