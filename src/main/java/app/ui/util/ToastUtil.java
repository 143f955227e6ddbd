/*
 * Static wrappers that build a toast on the given context and show it at once.
 */
package app.ui.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short text toasts. duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
 */
public final class ToastUtil {

    public static void show(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /**
     * Takes the same arguments as show and has the same effect.
     */
    public static void showToast(Context context, String message, int duration) {
        show(context, message, duration);
    }
}
