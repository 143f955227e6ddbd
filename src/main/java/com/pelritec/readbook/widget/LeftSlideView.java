/*
 * A horizontal scroll row that hides a delete TextView past its right edge and reveals it by
 * sliding left. The delete view is looked up on first measure, its width becomes the full slide
 * distance on layout, and on release or cancel settle snaps the row fully open or shut. The
 * listener hears onSlideViewClicked for each down and move event, and onViewClicked each time
 * settle opens the row.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import app.reader.callback.ViewClickListener;
import app.res.ResId;

public class LeftSlideView extends android.widget.HorizontalScrollView {
    public Boolean measured = false;
    public Boolean isOpen = false;
    /**
     * Equals the delete view's width, read in onLayout; it stays 0 until the first changed layout.
     */
    public int maxScrollX;
    public TextView deleteView;
    public ViewClickListener slideListener;

    public LeftSlideView(Context context) {
        super(context);
    }

    public LeftSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LeftSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        //设置到达边界时无阴影效果
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * 松开或取消触摸时调用：滑动距离超过删除按钮一半时展开，否则弹回原位
     */
    public void settle() {
        int scrollX = getScrollX();
        // Example: a delete width of 120 gives a threshold of 60, so a scrollX of 70 opens to 120
        // and notifies the listener, while 59 returns to 0. Odd widths round down: 121 gives 60.
        // With maxScrollX still 0, any release takes the open branch.
        if (scrollX >= maxScrollX / 2) {
            // 滑动到deletView的一半时显示deletView
            this.smoothScrollTo(maxScrollX, 0);
            isOpen = true;
            if (slideListener != null) {
                slideListener.onViewClicked(this);
            }
        } else {
            // 否则回到原位
            this.smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    public void close() {
        // Does nothing while closed, so no scroll animation starts.
        if (!isOpen)
            return;
        this.smoothScrollTo(0, 0);
        isOpen = false;
    }

    /**
     * 布局变化时回到原位，并记录删除按钮宽度作为最大滑动距离
     *
     * @param changed This is a new size or position for this view
     * @param left    Left position, relative to parent
     * @param top     Top position, relative to parent
     * @param right   Right position, relative to parent
     * @param bottom  Bottom position, relative to parent
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // New bounds put the row back at the closed position and re-read the delete width, because
        // the reveal distance must match that width.
        if (changed) {
            scrollTo(0, 0);
            maxScrollX = deleteView.getWidth();
        }
    }


    /**
     * 首次测量时查找删除按钮
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The lookup runs only once. onLayout and onScrollChanged dereference deleteView, so the
        // layout must contain a TextView with this id, and measuring must happen first.
        if (!measured) {
            deleteView = (TextView) findViewById(ResId.tv_bookself_item_delete);
            measured = true;
        }
    }

    /**
     * 滚动时给删除按钮设置固定的水平偏移
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        deleteView.setTranslationX(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The action is not masked, so secondary-pointer events fall to the default branch and go
        // to the base class.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (slideListener != null) {
                    slideListener.onSlideViewClicked(this);
                }
                break;
            // Cancel and up are consumed without calling super, so the base class never handles
            // the release and starts no fling of its own; settle alone decides where the row ends.
            case MotionEvent.ACTION_CANCEL:
                settle();
                return true;
            case MotionEvent.ACTION_UP:
                settle();
                return true;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setSlidingButtonListener(ViewClickListener listener) {
        slideListener = listener;
    }
}
