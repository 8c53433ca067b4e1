/*
 * Text push message: fixes the type to "text" and stores the content as given, with no null check.
 */
package com.ai.mobile.im.msg;

/**
 * 文本消息，类型为"text"
 */
public class TextMessage extends AbstractMessage {
    private final String content;

    public TextMessage(String content) {
        super("text");
        this.content = content;
    }

    /** 文本内容 */
    public String getContent() {
        return content;
    }
}
