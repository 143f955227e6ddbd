/*
 * A LinearLayout that forwards changes in its window's visibility to a VisibilityListener: VISIBLE
 * calls onShow and GONE calls onHide. INVISIBLE calls neither. Listener exceptions are logged, so
 * the parent's handling still runs.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import app.logging.Logger;
import app.reader.callback.VisibilityListener;

public class VisibleLinearLayout extends LinearLayout {

    public VisibilityListener visibilityListener;

    public VisibleLinearLayout(Context context) {
        super(context);
    }

    public VisibleLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VisibleLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        // This tracks the window holding the layout, not setVisibility on the layout, so it fires
        // when the whole window is shown or hidden.
        try {
            switch (visibility) {
                case View.VISIBLE:
                    if (visibilityListener != null) visibilityListener.onShow();
                    break;
                case View.GONE:
                    if (visibilityListener != null) visibilityListener.onHide();
                    break;
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
        super.onWindowVisibilityChanged(visibility);
    }

    public void setVisibilityListener(VisibilityListener listener) {
        visibilityListener = listener;
    }
}
