/*
 * On every global layout pass, checks the ReadBookActivity net-error-showing flag. When it is set,
 * the pass shows a NetErrorPopup centred on the window decor view, wired to the activity's retry
 * listener.
 */
package app.readbook.listener;

import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.ui.popup.NetErrorPopup;

import com.pelritec.readbook.view.activity.ReadBookActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ReadBookLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReadBookActivity activity;

    public ReadBookLayoutListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        if (ReadBookActivity.isNetErrorShowing(activity)) {
            // The flag is cleared before the popup is built. Later layout passes therefore open no
            // second popup until the flag is set again.
            ReadBookActivity.setNetErrorShowing(activity, false);
            NetErrorPopup popupWindow = new NetErrorPopup(activity);
            popupWindow.getListener(ReadBookActivity.getRetryListener(activity));
            Window window = activity.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            popupWindow.showAtLocation(window.getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
