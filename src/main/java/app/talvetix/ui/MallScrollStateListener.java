/*
 * Allows the recommended page's swipe refresh only while the list's first laid-out child is not
 * scrolled above the top edge. The check runs on every scroll event.
 */
package app.talvetix.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;

import org.jetbrains.annotations.NotNull;

/**
 * 滚动状态监听器
 * 作用：列表处于顶部时才允许下拉刷新
 */
public final class MallScrollStateListener extends RecyclerView.OnScrollListener {
    public final JingxuanFragment fragment;

    public MallScrollStateListener(JingxuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
        int firstItemTop = 0;
        // An empty list counts as being at the top, so refresh stays enabled.
        if (recyclerView.getChildCount() == 0) {
            firstItemTop = 0;
        } else {
            View firstItem = recyclerView.getChildAt(0);
            firstItemTop = firstItem.getTop();
        }
        // For example, a first child top of -12 px means it is partly off screen, so refresh is
        // turned off, and a top of 0 turns it back on. getChildAt(0) is the first attached child,
        // which is not always adapter item 0.
        if (firstItemTop < 0) {
            // 列表未处于顶部，禁用下拉刷新
            ((SwipeRefreshLayout) JingxuanFragment.getRootView(fragment).findViewById(R.id.swipe_mall_jingxuan)).setEnabled(false);
        } else {
            ((SwipeRefreshLayout) JingxuanFragment.getRootView(fragment).findViewById(R.id.swipe_mall_jingxuan)).setEnabled(true);
        }
    }
}
