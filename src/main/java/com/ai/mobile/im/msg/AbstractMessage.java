/*
 * Base for push messages: each keeps a type string fixed by its subclass and the wall-clock
 * milliseconds at which it was constructed.
 */
package com.ai.mobile.im.msg;

/**
 * 推送消息
 */
public abstract class AbstractMessage {
    private final String type;
    private final long timestamp;

    /**
     * @param type 消息类型，如文本消息为"text"
     */
    protected AbstractMessage(String type) {
        this.type = type;
        // Stamped once here, so the time is when the object was built, not when it was sent.
        this.timestamp = System.currentTimeMillis();
    }

    /** 消息类型 */
    public String getType() {
        return type;
    }

    /** 消息产生的时间(毫秒) */
    public long getTimestamp() {
        return timestamp;
    }
}
