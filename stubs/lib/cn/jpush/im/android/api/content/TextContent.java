// Stands in for cn.jpush.im.android.api.content.TextContent of the JMessage SDK (not served): a text body.
package cn.jpush.im.android.api.content;

public class TextContent extends MessageContent {

    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
