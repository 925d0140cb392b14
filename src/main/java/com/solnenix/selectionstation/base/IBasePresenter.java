package com.solnenix.selectionstation.base;

public interface IBasePresenter<V extends IBaseView> {
    /**
     * 绑定View
     * @param view 实现类
     */
    void attachView(V view);

    /**
     * 解绑View
     */
    void detachView();
}
