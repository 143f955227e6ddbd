/*
 * Renders a view offscreen into a newly created ARGB_8888 bitmap, which the caller then owns.
 */
package app.logging;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Draws a view into a new bitmap of the given size.
 */
public final class ViewCapture {

    /**
     * The view is laid out at (0, 0, width, height) before it is drawn, so it must have been
     * measured; a width or height of 0 makes createBitmap throw.
     */
    public static Bitmap captureView(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Laying out before drawing pins the view's bounds to the bitmap's size, and the view
        // keeps these bounds after the call returns.
        view.layout(0, 0, width, height);
        view.draw(canvas);
        return bitmap;
    }
}
