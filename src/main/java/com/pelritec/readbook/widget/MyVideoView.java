/*
 * A VideoView that never takes focus and measures itself from a size stored by setMeasure,
 * swapping width and height while landscape is set. The player sets the size and flag, then calls
 * requestLayout to apply them.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;

public class MyVideoView extends VideoView {
    public int videoWidth;
    public int videoHeight;
    public boolean landscape = false;

    public MyVideoView(Context context) {
        this(context, null);
    }

    public MyVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableFocus();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        disableFocus();
    }
    /**
     * Called from the constructors, so the view is never focusable from creation.
     */
    public final void disableFocus() {
        setFocusable(false);
        clearFocus();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's onMeasure is not called. With an EXACTLY or AT_MOST spec getDefaultSize
        // returns the spec size; only an UNSPECIFIED spec uses the stored value, which is 0 until
        // setMeasure runs.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // in landscape the stored width and height are used swapped
        if (landscape) {
            // Landscape ignores the specs: after setMeasure(1080, 2340) the view measures 2340
            // wide and 1080 high.
            height = videoWidth;
            width = videoHeight;
        }
        setMeasuredDimension(width, height);
    }
    public void setLand(boolean land) {
        landscape = land;
    }
    public void setMeasure(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

}
