/*
 * RecyclerView that keeps touch events from its parent while the finger moves mostly sideways, and
 * hands them back once a move is more vertical than horizontal.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecycleview extends RecyclerView {

    public HorizontalRecycleview(Context context) {
        super(context);
    }

    // 上次滑动的坐标
    public float lastX = 0;
    public float lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts by blocking parent interception.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向左右滑动还是纵向上下滑动。我这里是优先纵向滑动
                float diffX = x - lastX;
                float diffY = y - lastY;
                // Deltas compare with the previous event, not the touch-down point, because lastX
                // and lastY are updated on every event.
                if (Math.abs(diffX) < Math.abs(diffY)) {
                    // 将触摸点事件传递给大板块解决滑动冲突
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        lastX = x;  //触点在控件内的坐标
        lastY = y;  //触点在控件内的坐标
        return super.dispatchTouchEvent(ev);
    }

    public HorizontalRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
