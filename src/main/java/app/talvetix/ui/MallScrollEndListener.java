/*
 * Passes the custom scroll view's edge callbacks to the mall fragment. Reaching the end logs and
 * asks the fragment to load its next page, while reaching the top only logs.
 */
package app.talvetix.ui;

import app.logging.Logger;

import com.pelritec.readbook.widget.CustomScrollView;

/**
 * 商城滑动到边缘监听器
 * 1. onReachEnd()：滑动到底部时加载下一页数据；
 * 2. onReachTop()：滑动到顶部时仅记录日志
 */
public final class MallScrollEndListener implements CustomScrollView.ScrollEdgeListener {

    public final TingFragment fragment;

    public MallScrollEndListener(TingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReachEnd() {
        Logger.logDebug("onScrollToEnd");
        // This runs on every end-edge event, so any guard against repeated loads has to live in
        // triggerLoadNextPage.
        TingFragment.triggerLoadNextPage(fragment);
    }

    @Override
    public void onReachTop() {
        Logger.logDebug("onScrollToStart");
    }
}
