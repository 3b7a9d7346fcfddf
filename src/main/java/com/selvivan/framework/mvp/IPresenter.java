/*
 * Presenter contract: attach and detach a view, cancel pending subscriptions, and give a tag,
 * which BasePresenter uses as its registry key.
 */
package com.selvivan.framework.mvp;

import androidx.annotation.Keep;

@Keep
public interface IPresenter<T> {

    /**
     * 绑定View，一般在初始化中调用该方法
     *
     * @param view View
     */
    void attachView(T view);

    /**
     * 断开View，一般在onDestroy中调用
     */
    void detachView();

    /**
     * 取消所有rxjavaSubscription事件
     */
    void cancelEvents();

    String getTag();
}
