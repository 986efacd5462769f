// Stands in for net.lemonsoft.lemonhello.LemonHelloAction of LemonHello4Android (not served): one button of the dialog.
package net.lemonsoft.lemonhello;

import android.graphics.Color;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

public class LemonHelloAction {

    private String title;
    private int titleColor = Color.rgb(0, 122, 255);
    private LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.delegate = delegate;
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this(title, delegate);
        this.titleColor = titleColor;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    LemonHelloActionDelegate getDelegate() {
        return delegate;
    }
}
