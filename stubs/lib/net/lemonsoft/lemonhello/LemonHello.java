// Stands in for net.lemonsoft.lemonhello.LemonHello of LemonHello4Android (not served): the success/error dialog factories.
package net.lemonsoft.lemonhello;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class LemonHello {

    private static final int ICON_SIZE = 120;

    /**
     * The icon is a still bitmap drawn once, while LemonHello4Android animates its success tick
     * and error cross as the dialog appears.
     */
    public static LemonHelloInfo getSuccessHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content).setIcon(drawIcon(Color.rgb(76, 175, 80), true));
    }

    public static LemonHelloInfo getErrorHello(String title, String content) {
        return new LemonHelloInfo().setTitle(title).setContent(content).setIcon(drawIcon(Color.rgb(244, 67, 54), false));
    }

    /** A ring in the given colour holding a tick (success) or a cross (error). */
    private static Bitmap drawIcon(int color, boolean tick) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_SIZE, ICON_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ICON_SIZE / 15f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float c = ICON_SIZE / 2f;
        canvas.drawCircle(c, c, c - paint.getStrokeWidth(), paint);
        if (tick) {
            canvas.drawLine(c * 0.55f, c, c * 0.9f, c * 1.35f, paint);
            canvas.drawLine(c * 0.9f, c * 1.35f, c * 1.5f, c * 0.7f, paint);
        } else {
            canvas.drawLine(c * 0.65f, c * 0.65f, c * 1.35f, c * 1.35f, paint);
            canvas.drawLine(c * 1.35f, c * 0.65f, c * 0.65f, c * 1.35f, paint);
        }
        return bitmap;
    }
}
