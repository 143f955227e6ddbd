/*
 * A NestedScrollView that takes a drag away from its children when the finger moves more
 * vertically than horizontally, tells a listener once when scrolling first happens, and posts a
 * delayed message to its handler when a touch that moved is released. onInterceptTouchEvent
 * decides ownership by comparing each event with the previous one, onScrollChanged fires the
 * one-time notification, and onTouchEvent tracks movement between down and up.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.novel.reader.widget.MScrollHandler;

public class MScrollView extends NestedScrollView {

    public interface MScrollListener{
        void onFinish(boolean pageVisible);
    }

    /**
     * Receives onFinish(false) from onScrollChanged; while it is null no notification is sent and
     * finishNotified stays false, so setting it later still gets the first scroll reported.
     */
    public MScrollListener listener;

    /**
     * Position of the previous event seen by onInterceptTouchEvent, so each MOVE is measured
     * against the event just before it and not against the DOWN point.
     */
    public float lastX = 0, lastY = 0;
    /**
     * Set on the first notified scroll; nothing in this class clears it, so onFinish fires at most
     * once unless another class resets this field.
     */
    public boolean finishNotified = false;
    /**
     * True only if a MOVE arrived since the last DOWN; a plain tap releases without posting a
     * handler message.
     */
    public boolean touchMoved = false;
    public int pendingY = -1;
    public Handler handler = new MScrollHandler(this);

    public MScrollView(@NonNull Context context) {
        super(context);
    }

    public MScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float currentX = ev.getX();
        float currentY = ev.getY();
        float detlaX, detlaY;
        boolean intercepted = false;

        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // DOWN is passed to the parent so its own gesture tracking starts here, but its
                // result is ignored and DOWN is never intercepted.
                super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                detlaX = currentX - lastX;
                detlaY = currentY - lastY;
                // Dominance test: dx=3, dy=8 intercepts; dx=8, dy=3 leaves the drag to the child;
                // equal distances are not intercepted.
                if (Math.abs(detlaX) < Math.abs(detlaY)) {
                    intercepted = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // Updated after every action, including UP, so the next gesture's first MOVE compares
        // against the last point of the previous one unless a DOWN came in between.
        lastX = currentX;
        lastY = currentY;
        return intercepted;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null && !finishNotified) {
            finishNotified = true;
            listener.onFinish(false);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (touchMoved) {
                    // Clearing pending messages first means several quick releases leave only one
                    // message, due 100 ms after the last release.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 100);
                }
                touchMoved = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setmListener(MScrollListener mListener) {
        listener = mListener;
    }

}
