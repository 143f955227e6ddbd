/*
 * Retry handler for the recommended page: hides the network error view, then shows loading, both
 * through static helpers on the fragment.
 */
package app.talvetix.ui;

import android.view.View;

/**
 * 推荐页重试点击监听器
 * 作用：隐藏网络异常提示并显示加载中
 */
public final class MallFilterClickListener implements View.OnClickListener {

    public final JingxuanFragment fragment;

    public MallFilterClickListener(JingxuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        JingxuanFragment.callHideNetworkError(fragment);
        JingxuanFragment.callShowLoading(fragment);
    }
}
