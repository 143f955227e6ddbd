/*
 * NestedScrollView that reports to a ScrollEdgeListener when scrolling reaches the top, or the
 * bottom of its first child. The atTop and atBottom flags stop a repeated callback while they stay
 * set. Each edge report also posts a message delayed by 200 ms (1 for top, 2 for bottom) to a
 * ScrollHandler built with this view. The static setters let code outside change the flags.
 */
package com.pelritec.readbook.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;

import app.reader.ui.nav.ScrollHandler;

public class CustomScrollView extends NestedScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setAtTop(CustomScrollView scrollView, boolean atTop) {
        scrollView.atTop = atTop;
        return atTop;
    }

    public static boolean setAtBottom(CustomScrollView scrollView, boolean atBottom) {
        scrollView.atBottom = atBottom;
        return atBottom;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener there are no edge checks, no flag changes and no messages.
        if (scrollListener != null) {

            Log.i("CustomScrollView", "scrollY:" + getScrollY());

            if (getScrollY() == 0) {  //滑到顶部

                if (!atTop) {
                    atTop = true;
                    handler.sendEmptyMessageDelayed(1, 200);
                    scrollListener.onReachTop();
                }

            } else {
                View contentView = getChildAt(0);
                // The bottom needs an exact match: a child 2000 px tall in an 800 px view is at
                // the end only at scrollY 1200.
                if (contentView != null && contentView.getMeasuredHeight() == getScrollY() + getHeight() && !atBottom) {  //滑到底部
                    atBottom = true;
                    handler.sendEmptyMessageDelayed(2, 200);
                    Log.e("CustomScrollView", "toEnd,scrollY:" + getScrollY());
                    scrollListener.onReachEnd();
                }
            }

        }

    }

    public boolean atTop = false;
    public boolean atBottom = false;

    public Handler handler = new ScrollHandler(this);

    public ScrollEdgeListener scrollListener;


    /**
     * Overload taking a ScrollEdgeListener; it only stores it and does not touch the listeners of
     * the base classes.
     */
    public void setOnScrollChangeListener(ScrollEdgeListener listener) {
        this.scrollListener = listener;
    }


    public interface ScrollEdgeListener {
        void onReachEnd();

        void onReachTop();
    }


}
