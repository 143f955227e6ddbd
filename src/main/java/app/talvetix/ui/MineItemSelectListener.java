/*
 * Sends the mine_friends_click event when the first item of the my list is chosen. Other positions
 * and all removals do nothing.
 */
package app.talvetix.ui;

import app.reader.callback.PositionListener;

/**
 * 我的页面条目选择监听器
 * 作用：监听 "我的" 页面列表项点击事件，对第一项触发埋点上报
 */
public final class MineItemSelectListener implements PositionListener {

    public final MyFragment host;

    public MineItemSelectListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public void onItemChosen(int index) {
        // Exceptions from the presenter are swallowed, so tracking cannot break the click.
        try {
            if (index == 0) {
                MyFragment.getPresenter(host).syncBook("mine_friends_click");
            }
        } catch (Exception e) {
            // 埋点失败不影响点击
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }
}
