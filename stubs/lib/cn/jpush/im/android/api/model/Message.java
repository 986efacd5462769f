// Stands in for cn.jpush.im.android.api.model.Message of the JMessage SDK (not served): one message of a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.MessageContent;

public class Message {

    private final String fromName;
    private final MessageContent content;
    private final long createTime;

    Message(String fromName, MessageContent content) {
        this.fromName = fromName;
        this.content = content;
        this.createTime = System.currentTimeMillis();
    }

    /** The user name of the sender (the SDK answers a UserInfo; its user name is what the screens show). */
    public String getFromName() {
        return fromName;
    }

    public MessageContent getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
