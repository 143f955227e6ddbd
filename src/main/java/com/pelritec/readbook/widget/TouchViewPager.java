/*
 * A ViewPager that sorts each release into a left swipe or a tap in one of three horizontal zones
 * and reports it through a ProgressListener. The swipe threshold is 20 px on screens wider than
 * 1400 px and 10 px otherwise. Swipes still page normally through the parent.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.logging.DensityUtil;
import app.reader.callback.ProgressListener;

public class TouchViewPager extends ViewPager {

    public int screenWidth = 0;
    public ProgressListener touchListener;
    public float downX = -1;
    public TouchViewPager(@NonNull Context context) {
        this(context, null);
    }

    public TouchViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        screenWidth = DensityUtil.getScreenWidth(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Example: a 1080 px screen gives a threshold of 10, so a release 20 px left of the down
        // point reports 4 and then pages.
        int scrollThreshold = screenWidth > 1400 ? 20 : 10;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float distance = ev.getX() - downX;
                if (distance < -scrollThreshold) {
                    if (touchListener != null) touchListener.onProgressChanged(4);
                }
                // Any movement beyond the threshold in either direction pages without reporting a
                // tap zone; only a leftward one also reported 4 above.
                if (Math.abs(distance) > scrollThreshold) {      // 如果左右滑动
                    return super.onTouchEvent(ev);
                }
                // Integer thirds: with a width of 1080, x <= 360 reports 1, x >= 720 reports 3,
                // and anything between reports 2.
                if (ev.getX() <= getWidth() / 3 )  {
                    if (touchListener != null) touchListener.onProgressChanged(1);
                } else if (ev.getX() >= 2 * getWidth() / 3) {
                    if (touchListener != null) touchListener.onProgressChanged(3);
                } else {
                    if (touchListener != null) touchListener.onProgressChanged(2);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Takes a ProgressListener, so it adds a setter beside View's own setOnTouchListener and does
     * not replace it.
     */
    public void setOnTouchListener(ProgressListener l) {
        touchListener = l;
    }
}
