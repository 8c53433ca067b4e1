/*
 * Shows received text messages as a notification and passes sent confirmations to an empty hook.
 * onReceive stores the event's context in a field first, because the hooks take only the message
 * and read the context from there.
 */
package com.ai.mobile.im.receiver.impl;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ai.mobile.im.msg.AbstractMessage;
import com.ai.mobile.im.msg.TextMessage;
import com.ai.mobile.im.receiver.PushListenerReceiver;

/**
 * 消息监听器：收到消息和消息发送成功；收到的文本消息显示到通知栏
 */
public class MessageListenerReceiver extends PushListenerReceiver {
    /** 通知的编号 */
    private static final int NOTIFY_ID = 1;
    /** 当前事件的上下文 */
    private Context receivedContext;

    @Override
    public void onReceive(Context context, String action, Object data) {
        // Must be set before dispatch since onMessageReceived reads it; one instance registered
        // for several contexts keeps whichever context came last.
        receivedContext = context;
        if (MESSAGE_RECEIVED.equals(action)) {
            onMessageReceived((AbstractMessage) data);
        } else if (SENT_SUCCEED.equals(action)) {
            onSentSucceed((AbstractMessage) data);
        }
    }

    /** 收到消息，文本消息显示到通知栏 */
    public void onMessageReceived(AbstractMessage msg) {
        // Non-text messages are dropped silently, and null also fails instanceof.
        if (msg instanceof TextMessage) {
            showNotify(receivedContext, (TextMessage) msg);
        }
    }

    /** 消息发送成功 */
    public void onSentSucceed(AbstractMessage msg) {
    }

    /**
     * 显示通知到通知栏
     * @param context Context
     * @param msg 文本消息
     */
    protected void showNotify(Context context, TextMessage msg) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the app's icon and label, the message's creation time as the shown time, and
        // dismisses itself when tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(msg.getContent())
                .setWhen(msg.getTimestamp())
                .setAutoCancel(true)
                .build();
        // The fixed id makes each new text replace the previous notification rather than add
        // another.
        notificationManager.notify(NOTIFY_ID, notification);
    }
}
