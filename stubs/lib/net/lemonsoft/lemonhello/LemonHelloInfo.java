// Stands in for net.lemonsoft.lemonhello.LemonHelloInfo of LemonHello4Android (not served): what a dialog shows.
package net.lemonsoft.lemonhello;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LemonHelloInfo {

    String title;
    String content;
    int contentFontSize = 13;
    int contentColor = Color.BLACK;
    int width = 260;
    Bitmap icon;
    final List<LemonHelloAction> actions = new ArrayList<>();

    public LemonHelloInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public LemonHelloInfo setContent(String content) {
        this.content = content;
        return this;
    }

    public LemonHelloInfo setContentFontSize(int contentFontSize) {
        this.contentFontSize = contentFontSize;
        return this;
    }

    public LemonHelloInfo setContentColor(int contentColor) {
        this.contentColor = contentColor;
        return this;
    }

    /** Width of the dialog in dp; 0 or less keeps the default. */
    public LemonHelloInfo setWidth(int width) {
        if (width > 0) {
            this.width = width;
        }
        return this;
    }

    public LemonHelloInfo setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    public LemonHelloInfo addAction(LemonHelloAction... actions) {
        this.actions.addAll(Arrays.asList(actions));
        return this;
    }

    public void show(Context context) {
        LemonHelloView.defaultHelloView().showHelloWithInfo(context, this);
    }
}
