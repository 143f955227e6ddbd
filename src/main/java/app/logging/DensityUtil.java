/*
 * Static helpers: four alias names all reach dp2px. The screen getters refresh the shared fields
 * from the current metrics on each call, so a rotation shows up at the next call.
 */
package app.logging;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * dp to px conversion and screen size from the context's DisplayMetrics. The dp conversions
 * round to the nearest pixel, so 10 dp at density 2.75 gives 28 px.
 */
public final class DensityUtil {
    /**
     * Last values stored by initScreen; 0 until it first runs.
     */
    public static int screenWidth;
    public static int screenHeight;

    public static int dp2px(Context context, float dp) {
        // The cast truncates toward zero, so negative dp come out differently: -10 dp at 2.75
        // gives -27.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Stores the current display size in pixels in screenWidth and screenHeight.
     */
    public static void initScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        initScreen(context);
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        initScreen(context);
        return screenHeight;
    }
}
