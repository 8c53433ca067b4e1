/*
 * Static registry that maps each context to its listeners in registration order. Registering and
 * unregistering lock the class, and broadcast delivers one event to a snapshot of a context's
 * list.
 */
package com.ai.mobile.im.receiver;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 推送监听器管理：按上下文保存监听器，把该上下文的推送事件交给它们
 */
public class PushReceiverManager {
    /**
     * Keyed by HashMap equality on Context, and each entry holds its context until
     * unregisterMessageListener removes it.
     */
    private static final Map<Context, List<PushListenerReceiver>> receivers = new HashMap<Context, List<PushListenerReceiver>>();

    /** 为上下文注册监听器 */
    public static synchronized void registerMessageListener(Context context, PushListenerReceiver receiver) {
        List<PushListenerReceiver> list = receivers.get(context);
        if (list == null) {
            list = new ArrayList<PushListenerReceiver>();
            receivers.put(context, list);
        }
        // Duplicates are not checked, so a listener registered twice receives each event twice.
        list.add(receiver);
    }

    /** 注销上下文的全部监听器 */
    public static synchronized void unregisterMessageListener(Context context) {
        // Drops every listener of the context at once; no single listener can be removed.
        receivers.remove(context);
    }

    /**
     * 把事件按注册顺序交给上下文的监听器，监听器在处理中可注册或注销监听器
     * @param data 事件的数据，没有时为null
     */
    public static void broadcast(Context context, String action, Object data) {
        List<PushListenerReceiver> list;
        synchronized (PushReceiverManager.class) {
            list = receivers.get(context);
            if (list == null) {
                return;
            }
            // The copy lets listeners register or unregister during delivery without a
            // ConcurrentModificationException; such changes count from the next broadcast.
            list = new ArrayList<PushListenerReceiver>(list);
        }
        // Runs outside the lock, and an exception from one listener stops delivery to the ones
        // after it.
        for (PushListenerReceiver receiver : list) {
            receiver.onReceive(context, action, data);
        }
    }
}
