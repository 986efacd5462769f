// Stands in for cn.jpush.im.android.api.content.MessageContent of the JMessage SDK (not served): the body of a message.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
