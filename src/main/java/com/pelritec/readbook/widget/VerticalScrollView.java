/*
 * A NestedScrollView that takes the drag from its children when the finger moves more sideways
 * than vertically, and, after armSwipe, also on any upward move. setLocked(true) turns
 * interception off. An upward release more than 50 px from the down point, or any UP reaching
 * onTouchEvent, clears pending handler messages and posts message 0 after 10 ms.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.novel.reader.widget.VerticalScrollHandler;

public class VerticalScrollView extends NestedScrollView {

    public interface VerticalScrollListener {
        void onFinish(boolean pageVisible);

    }

    public VerticalScrollListener listener;
    /**
     * Set only by armSwipe; nothing in this class clears it, so upward interception stays on once
     * armed.
     */
    public boolean swipeReady = false;
    public float lastX = 0, lastY = 0;
    public boolean locked = false;
    /**
     * Y of the last DOWN seen during interception, used at UP to measure the whole vertical swipe.
     */
    public float downY = -1;
    public Handler handler = new VerticalScrollHandler(this);
    public int pendingY = -1;

    public VerticalScrollView(@NonNull Context context) {
        super(context);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void armSwipe() {
        swipeReady = true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        float detlaX, detlaY;
        boolean intercepted = false;

        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // The parent sees DOWN to start its own tracking, but DOWN itself is never
                // intercepted.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                detlaX = currentX - lastX;
                detlaY = currentY - lastY;
                if (!locked) {
                    // Unlike MScrollView, sideways-dominant moves are taken: dx=8, dy=3
                    // intercepts; dx=3, dy=8 does not unless swipe is armed.
                    if (Math.abs(detlaX) > Math.abs(detlaY)) {
                        intercepted = true;
                    }
                    // A negative dy is an upward finger move; once armed, even a small upward step
                    // such as dy=-2 takes the drag.
                    if (swipeReady && detlaY < 0) {
                        intercepted = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float moveY = ev.getY();
                float deltaSwipe = moveY - downY;
                // Down at y=800 and up at y=700 gives -100, so the message is posted; a 30 px
                // upward release posts nothing here.
                if (deltaSwipe < -50) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 10);
                }
                break;
        }

        lastX = currentX;
        lastY = currentY;
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch(action) {
            case MotionEvent.ACTION_UP:
                // Any UP this view handles itself replaces pending messages with one due in 10 ms,
                // whatever the swipe distance.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(0, 10);
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    public void setmListener(VerticalScrollListener listener) {
        this.listener = listener;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }


}
