/*
 * Event carrying one final payload of any type, set once in the constructor.
 */
package com.jaldalin.smweather.bean.eventbus_bean;

/**
 * EventBus 消息：携带一个任意类型的内容
 */
public class MessageEvent<T> {

    public final T message;

    public MessageEvent(T message) {
        this.message = message;
    }
}
