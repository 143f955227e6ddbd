/*
 * Forwards a chosen position on the recommended list to the presenter's setRange, together with
 * the fragment's mall id. Removal events are ignored.
 */
package app.talvetix.ui;

import app.reader.callback.PositionListener;

/**
 * 书籍项选择监听器
 * 作用：将推荐列表的点击位置交给 presenter 处理
 */
public final class ItemSelectListener implements PositionListener {

    public final JingxuanFragment fragment;

    public ItemSelectListener(JingxuanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChosen(int position) {
        // Any exception from the presenter call is swallowed without logging, so a failed click
        // leaves no trace.
        try {
            JingxuanFragment.getPresenter(fragment).setRange(JingxuanFragment.getMallId(fragment), position);
        } catch (Exception e) {
            // 忽略点击处理中的异常
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }
}
