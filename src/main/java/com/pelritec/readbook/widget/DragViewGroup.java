/*
 * LinearLayout that the user can drag as a floating group, which sticks to the left or right
 * screen edge after release. onInterceptTouchEvent records the touch-down point and takes over a
 * diagonal move. onTouchEvent moves the group with offset calls and snaps it on release. onLayout
 * re-applies the stored vertical offset and side so a layout pass does not undo the drag. The
 * screen size fields are static, so all instances share the values written by the latest
 * onMeasure.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import app.logging.DensityUtil;
import app.logging.Logger;

public class DragViewGroup extends LinearLayout {

    public float downX = 0;
    public float downY = 0;
    public float moveX = 0;
    public float moveY = 0;

    public float left;
    public float right;
    public float top;
    public float bottom;

    public int totalOffsetY;
    public int totalOffsetX;

    /**
     * Set true after a release on the left half; onLayout reads it to choose the side.
     */
    public boolean snappedLeft = false;
    public boolean overflowRight = false;
    public boolean overflowLeft = false;

    // 屏幕的宽高，粗略计算
    public static int screenWidth = 1080;// 屏幕的宽度
    /**
     * Fallback values, used until the first onMeasure replaces them.
     */
    public static int screenHeight = 1920;// 屏幕的高度

    public Context context;

    public DragViewGroup(Context context) {
        this(context, null);

        this.context = context;
    }

    public DragViewGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public DragViewGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is stored only here, so onTouchEvent measures its deltas from it.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                // Intercepts only when both axes moved at least 5 px: a move with dx 10 and dy 2
                // stays with the child, since 2 is below 5.
                return !(Math.abs(moveX - downX) < 5 || Math.abs(moveY - downY) < 5);
            default:
                break;
        }

        return false;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // totalOffsetY is applied again on every layout, and the side is restored from
        // snappedLeft.
        offsetTopAndBottom(totalOffsetY);
        if (snappedLeft) {
            offsetLeftAndRight(-getLeft());
        } else {
            offsetLeftAndRight((screenWidth - getRight()));
        }


    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取手机屏幕的宽高
        screenWidth = DensityUtil.getScreenWidth(context);
        screenHeight = DensityUtil.getScreenHeight(context) ;

        Logger.INSTANCE.logDebug(" screenWidth " + screenWidth + " " + screenHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);

        switch (action) {

            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:

                // Both overflow flags are reset on each move, so only this event's clamp decides
                // the horizontal correction.
                overflowRight = overflowLeft = false;
                float moveX = event.getX();// 移动中的x坐标
                float moveY = event.getY();// 移动中的y坐标
                float deltaX = moveX - downX;//偏移量
                float deltaY = moveY - downY;

                // These clamped bounds are kept in fields, but the view itself is moved by the raw
                // delta below and only the horizontal overflow is corrected right away. The
                // vertical limits reach the view on release.
                left = getLeft() + deltaX;
                top = getTop() + deltaY;
                right = getRight() + deltaX;
                bottom = getBottom() + deltaY;

                if (left < 0) {//溢出判断
                    overflowLeft = true;
                    left = 0;
                    right = left + getWidth();
                }
                if (right > screenWidth) {
                    overflowRight = true;
                    right = screenWidth;
                    left = right - getWidth();
                }
                if (top < 0) {
                    top = 0;
                    bottom = top + getHeight();
                }
                if (bottom > screenHeight) {
                    bottom = screenHeight;
                    top = bottom - getHeight();
                }

                // The compound assignment casts the float sum back to int, dropping the fraction.
                totalOffsetX += deltaX;// 横向总偏移量
                totalOffsetY += deltaY;// 竖向总偏移量

                offsetLeftAndRight((int) deltaX);// 实时偏移手指移动距离
                offsetTopAndBottom((int) deltaY);
                if (overflowLeft) {
                    offsetLeftAndRight(-getLeft());
                }
                if (overflowRight) {
                    offsetLeftAndRight((screenWidth - getRight()));
                }
                break;

            case MotionEvent.ACTION_UP:

                // The side is chosen by the raw screen x of the finger: on a 1080 px screen a
                // release at x 600 snaps right and one at x 540 snaps left.
                if ((int) event.getRawX() > screenWidth / 2) {
                    //向右吸附
                    snappedLeft = false;
                    offsetLeftAndRight((screenWidth - getRight()));
                    invalidate();
                } else {
                    //向左吸附
                    snappedLeft = true;
                    offsetLeftAndRight(-getLeft());
                    invalidate();
                }

                // 边缘检测
                if (getTop() < 0) {// 检测上边界
                    // The correction is added to totalOffsetY too, so onLayout re-applies the
                    // clamped position.
                    totalOffsetY += -getTop();
                    offsetTopAndBottom(-getTop());
                }
                if (getBottom() > screenHeight) {// 检测下边界
                    totalOffsetY += (screenHeight - getBottom());
                    offsetTopAndBottom((screenHeight - getBottom()));
                }
                break;
        }

        // Always true, ACTION_DOWN included, so the rest of the gesture is delivered here.
        return true;
    }


}
