/*
 * Holds the view between attachView and detachView. mView is null outside that span, so subclasses
 * check it before calling back.
 */
package com.jaldalin.smweather.presenter;

/**
 * Presenter基类：持有视图，加载数据
 */
public abstract class BasePresenter<V> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public abstract void loadData();

    public void detachView() {
        mView = null;
    }
}
