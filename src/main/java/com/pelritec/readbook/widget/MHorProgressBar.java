/*
 * A horizontal slider view that draws a track, a filled part up to the current value and a round
 * or drawable cursor, and turns touches into values. Touch events map the finger's x to a value
 * through valueAt, store it in durProgress, redraw, then notify the listener. onDraw maps
 * durProgress back to an x using the same track ends, so the value and the cursor position stay in
 * step. The cursor size comes from the view height minus vertical padding, and it also sets how
 * far the track ends are inset.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.reader.callback.SwipeListener;

/**
 * A horizontal bar with a cursor the user drags. The listener hears the value (0..maxProgress) on
 * touch down (onSwipeDown), while dragging (onSwipeUp) and on release (onSwipeRight).
 *
 * The range starts at 255, the brightness scale of the reading settings' light bar, which never
 * sets one; the page, chapter and audio bars set theirs.
 */
public class MHorProgressBar extends View {
    private float maxProgress = 255;
    /**
     * Touch input always stores a clamped value, but setDurProgress can leave this outside
     * 0..maxProgress.
     */
    private float durProgress;
    private Drawable bgDrawable;
    private Drawable cursorDrawable;
    private SwipeListener progressListener;
    /**
     * One paint is reused for every shape, so its colour and style are set before each draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MHorProgressBar(Context context) {
        super(context);
    }

    public MHorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MHorProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    /** A maximum below 1 is kept as 1, so the bar always has a range. */
    public void setMaxProgress(int max) {
        maxProgress = Math.max(1, max);
        invalidate();
    }

    public float getDurProgress() {
        return durProgress;
    }

    /** The value is kept as given; drawing clamps it to 0..maxProgress. */
    public void setDurProgress(int progress) {
        durProgress = progress;
        invalidate();
    }

    public void setBgDrawable(Drawable drawable) {
        bgDrawable = drawable;
        invalidate();
    }

    public void setCursorDrawable(Drawable drawable) {
        cursorDrawable = drawable;
        invalidate();
    }

    public void setProgressListener(SwipeListener listener) {
        progressListener = listener;
    }

    /**
     * The cursor is a square as tall as the content height.
     */
    private float cursorSize() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private float clamped(float value) {
        return Math.max(0, Math.min(maxProgress, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = cursorSize();
        // With no content height there is nothing to draw.
        if (size <= 0) {
            return;
        }
        // The track ends are inset by half a cursor, so the cursor stays inside the view at 0 and
        // at the maximum. With width 300, no padding and height 30, left is 15 and right is 285,
        // and a value of 127.5 out of 255 puts x at 150.
        float left = getPaddingLeft() + size / 2;
        float right = getWidth() - getPaddingRight() - size / 2;
        float centerY = getPaddingTop() + size / 2;
        // The track is a sixth of the cursor size but never thinner than 2 px, so a 30 px cursor
        // gives 5 px.
        float track = Math.max(2, size / 6);
        float x = left + (right - left) * clamped(durProgress) / maxProgress;

        if (bgDrawable != null) {
            bgDrawable.setBounds((int) left, (int) (centerY - track / 2), (int) right, (int) (centerY + track / 2));
            bgDrawable.draw(canvas);
        } else {
            paint.setColor(Color.LTGRAY);
            canvas.drawRect(left, centerY - track / 2, right, centerY + track / 2, paint);
        }
        // The filled part runs from the left end to the cursor, over the background track.
        paint.setColor(0xFFE63231);
        canvas.drawRect(left, centerY - track / 2, x, centerY + track / 2, paint);

        if (cursorDrawable != null) {
            cursorDrawable.setBounds((int) (x - size / 2), getPaddingTop(), (int) (x + size / 2), (int) (getPaddingTop() + size));
            cursorDrawable.draw(canvas);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, centerY, size / 2, paint);
            paint.setColor(Color.GRAY);
            paint.setStyle(Paint.Style.STROKE);
            // The outline ring is drawn 1 px inside the white disc.
            canvas.drawCircle(x, centerY, size / 2 - 1, paint);
            // The style goes back to FILL so the next draw's rectangles are filled, not outlined.
            paint.setStyle(Paint.Style.FILL);
        }
    }

    /** The value under x, from the left end of the track (0) to its right end (maxProgress). */
    private float valueAt(float x) {
        float size = cursorSize();
        float left = getPaddingLeft() + size / 2;
        float right = getWidth() - getPaddingRight() - size / 2;
        // A track of zero or negative length cannot be mapped, and this also avoids dividing by
        // zero.
        if (right <= left) {
            return durProgress;
        }
        // With the track from 15 to 285, x of 285 gives 255 and x of 0 gives a negative value,
        // which is clamped to 0.
        return clamped((x - left) / (right - left) * maxProgress);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false lets the touch go to other views while this one is disabled.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // This stops a scrolling parent from taking the drag away.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                durProgress = valueAt(event.getX());
                invalidate();
                if (progressListener != null) {
                    progressListener.onSwipeDown(durProgress);
                }
                // Claiming the down event is what makes the view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                durProgress = valueAt(event.getX());
                invalidate();
                if (progressListener != null) {
                    progressListener.onSwipeUp(durProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag ends where the cursor last was.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    durProgress = valueAt(event.getX());
                }
                invalidate();
                if (progressListener != null) {
                    progressListener.onSwipeRight(durProgress);
                }
                return true;
            default:
                // Other actions, such as extra pointers, get the default View handling.
                return super.onTouchEvent(event);
        }
    }
}
