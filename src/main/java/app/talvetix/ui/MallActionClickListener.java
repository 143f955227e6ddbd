/*
 * Retry handler for the mall page: hides the network error view, then shows the progress view,
 * both through static helpers on the fragment.
 */
package app.talvetix.ui;

import android.view.View;

/**
 * 商城网络错误重试按钮监听器
 * 作用：在商城网络异常时点击，隐藏错误视图并显示加载视图
 */
public final class MallActionClickListener implements View.OnClickListener {
    public final TingFragment fragment;

    public MallActionClickListener(TingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TingFragment.hideNetworkErrorView(fragment);
        TingFragment.showProgressView(fragment);
    }
}
