/*
 * A vertical NestedScrollView that claims a touch gesture only when a move is more vertical than
 * horizontal, so horizontal drags reach its children. On each final finger lift it replaces any
 * pending message on a ResetHandler built with this view with message 0, delayed 10 ms.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import app.reader.widget.ResetHandler;

public class HorizontalScrollView extends NestedScrollView {
    public int pointerId = -1;
    /**
     * lastX and lastY hold the previous event's position seen by onInterceptTouchEvent, so each
     * move delta is per event, not measured from the gesture start.
     */
    public float lastX = 0f;
    public float lastY = 0f;

    public HorizontalScrollView(@NonNull Context context) {
        super(context);
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float rawX = ev.getX();
        float rawY = ev.getY();

        boolean intercept = false;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The super call lets NestedScrollView set up its drag tracking for the gesture;
                // its return value is dropped, so a down is never intercepted.
                super.onInterceptTouchEvent(ev);
                intercept = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = rawX - lastX;
                float y = rawY - lastY;
                // Example: a move of (8, -3) gives 8 ≥ 3, so the child keeps the drag; (2, 12) is
                // intercepted and scrolls vertically. Equal deltas go to the child.
                if (Math.abs(x) < Math.abs(y)) {
                    intercept = true;
                } else {
                    intercept = false;
                }
                break;
            default:
                break;
        }
        // Updated for every action, including down, so the first move compares against the down
        // point.
        lastX = rawX;
        lastY = rawY;
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction()==MotionEvent.ACTION_UP){
            // Clearing pending messages first means several lifts within 10 ms leave only one
            // message 0 queued.
            resetHandler.removeCallbacksAndMessages(null);
            resetHandler.sendEmptyMessageDelayed(0,10);
        }
        return super.onTouchEvent(event);
    }
    public OnFinishListener finishListener;
    public Handler resetHandler = new ResetHandler(this);

    public void setmListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public interface OnFinishListener {
        void onFinish(boolean finsih);
    }
}
