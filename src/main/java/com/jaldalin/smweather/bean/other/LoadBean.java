/*
 * Pairs a LoadingState with a result string; both fields are public and start null.
 */
package com.jaldalin.smweather.bean.other;

/**
 * 加载状态：经 EventBus 发给首页
 */
public class LoadBean {

    public LoadingState reslutCode;
    public String result;

    public enum LoadingState {
        LOADING, SUCCESS, FAIL
    }
}
