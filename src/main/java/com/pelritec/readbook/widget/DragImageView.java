/*
 * Image view the user can drag around the screen, which snaps to the left or right screen edge on
 * release. onMeasure caches the view size and the usable screen size, the screen height minus the
 * status bar. onTouchEvent moves the view with layout() while the finger moves and stores the
 * final snapped frame on release, and restorePosition re-applies that stored frame. The dragged
 * flag records whether the last gesture moved past a small threshold, so a drag can be told from a
 * tap.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.logging.DensityUtil;
import app.logging.Logger;

public class DragImageView extends AppCompatImageView {

    public int screenWidth;// 屏幕的宽度
    public int screenHeight;// 屏幕的高度

    public float touchDownX;
    public float touchDownY;

    public int viewWidth;
    public int viewHeight;

    /**
     * Frame chosen at the last release; all zero until the first drag ends.
     */
    public int savedLeft;
    public int savedTop;
    public int savedRight;
    public int savedBottom;

    public Context context;

    public boolean isDragged() {
        return dragged;
    }

    public boolean dragged = false;


    public DragImageView(Context context) {
        this(context, null);

        this.context = context;

    }

    public DragImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public DragImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Reads the platform status_bar_height dimension by name from the android package.
     */
    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * layout() changes only the current frame, so a later layout pass of the parent can move the
     * view back; this re-applies the stored frame. The early return skips it before any release,
     * while a view snapped to the top-left corner still passes because savedRight equals its
     * width.
     */
    public void restorePosition() {
        try {
            if (savedLeft <= 0 && savedTop <= 0 && savedRight <= 0) {
                return;
            }
            int left = savedLeft; // 初始化view的左侧位置
            int right = savedRight;// 初始化view的右侧位置
            int top = savedTop;// 初始化view的上侧位置
            int bottom = savedBottom;// 初始化view的下侧位置
            layout(left, top, right, bottom);
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sizes are read on every measure pass, so the drag bounds follow a change in screen size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {
            // 获取当前view的宽高
            viewWidth = this.getMeasuredWidth();
            viewHeight = this.getMeasuredHeight();
            // 获取手机屏幕的宽高
            screenWidth = DensityUtil.getScreenWidth(context);
            screenHeight = DensityUtil.getScreenHeight(context) - getStatusBarHeight(); // 减去状态栏高度
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the base view still handles press and click state; its return value
        // is ignored.
        super.onTouchEvent(event);
        try {
            if (isEnabled()){
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        // Coordinates are relative to this view, and the view moves with the
                        // finger, so later deltas measure movement since the last layout rather
                        // than from the first touch.
                        dragged = false;
                        touchDownX = event.getX();// 触点在控件内的坐标
                        touchDownY = event.getY();// 触点在控件内的坐标
                        break;
                    case MotionEvent.ACTION_MOVE:

                        float moveX = event.getX();// 移动过程中,触点在控件内的坐标
                        float moveY = event.getY();// 移动过程中,触点在控件内的坐标

                        float deltaX = moveX - touchDownX;// 两点在X方向上的偏移量
                        float deltaY = moveY - touchDownY;// 两点在Y方向上的偏移量


                        //如果移动的很小的距离，不拖动
                        if (Math.abs(deltaX) > 3 || Math.abs(deltaY) > 3) {
                            // Reached only after more than 3 px on some axis; smaller moves leave
                            // dragged false, so the gesture still counts as a tap.
                            dragged = true;
                            int left = (int) (getLeft() + deltaX);
                            int right = left + viewWidth;
                            int top = (int) (getTop() + deltaY);
                            int bottom = top + viewHeight;

                            // Clamp to the usable screen while keeping the size: with a 1080 px
                            // screen and a 100 px width, a left of 1000 gives a right of 1100, so
                            // right becomes 1080 and left 980.
                            if (left < 0) {
                                left = 0;
                                right = left + viewWidth;
                            } else if (right > screenWidth) {
                                right = screenWidth;
                                left = right - viewWidth;
                            }

                            if (top < 0) {
                                top = 0;
                                bottom = top + viewHeight;
                            } else if (bottom > screenHeight) {
                                bottom = screenHeight;
                                top = bottom - viewHeight;
                            }

                            layout(left, top, right, bottom);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveX1 = event.getX();// 移动过程中,触点在控件内的坐标
                        float moveY1 = event.getY();// 移动过程中,触点在控件内的坐标

                        float deltaX1 = moveX1 - touchDownX;// 两点在X方向上的偏移量
                        float deltaY1 = moveY1 - touchDownY;// 两点在Y方向上的偏移量

                        savedLeft = (int) (getLeft() + deltaX1);// 偏移后view的左侧位置
                        savedRight = savedLeft + viewWidth;// 偏移后view的右侧位置
                        savedTop = (int) (getTop() + deltaY1);// 偏移后view的上侧位置
                        savedBottom = savedTop + viewHeight;// 偏移后view的下侧位置

                        // Snap to the nearer side by the left edge: on a 1080 px screen a left of
                        // 600 exceeds 540, so a 100 px view moves to 980..1080. A left of exactly
                        // 540 is kept.
                        if (savedLeft < (screenWidth / 2)) {
                            savedLeft = 0;
                            savedRight = savedLeft + viewWidth;
                        } else if (savedLeft > (screenWidth / 2)) {
                            savedRight = screenWidth;
                            savedLeft = savedRight - viewWidth;
                        }

                        // Vertical clamp only; the view may rest at any height inside the usable
                        // screen.
                        if (savedTop < 0) {
                            savedTop = 0;
                            savedBottom = savedTop + viewHeight;
                        } else if (savedBottom > screenHeight) {
                            savedBottom = screenHeight;
                            savedTop = savedBottom - viewHeight;
                        }

                        layout(savedLeft, savedTop, savedRight, savedBottom);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        setPressed(false);
                        break;
                }

                // Enabled views consume the whole gesture; disabled ones, or a caught exception,
                // return false.
                return true;
            }
        } catch (Exception e) {
            Logger.INSTANCE.logError(e);
        }

        return false;

    }
}
