package com.ai.mobile.im.receiver;

import android.content.Context;

/**
 * 推送监听器的基类：PushManager的事件经PushReceiverManager交给注册在同一上下文的每个监听器，
 * 各类监听器在onReceive中挑出自己的事件
 */
public abstract class PushListenerReceiver {
    /** 连接成功 */
    public static final String CONNECTION_SUCCEED = "CONNECTION_SUCCEED";
    /** 连接失败，数据为异常 */
    public static final String CONNECTION_FAILED = "CONNECTION_FAILED";
    /** 连接已销毁 */
    public static final String CONNECTION_DESTROY = "CONNECTION_DESTROY";
    /** 收到消息，数据为消息 */
    public static final String MESSAGE_RECEIVED = "MESSAGE_RECEIVED";
    /** 消息发送成功，数据为消息 */
    public static final String SENT_SUCCEED = "SENT_SUCCEED";
    /** 推送异常，数据为异常 */
    public static final String EXCEPTION = "EXCEPTION";
    /** 状态变化，数据为状态 */
    public static final String STATUS = "STATUS";

    /**
     * 收到事件
     * @param context 注册监听器时的上下文
     * @param action 事件
     * @param data 事件的数据，没有时为null
     */
    public abstract void onReceive(Context context, String action, Object data);
}
