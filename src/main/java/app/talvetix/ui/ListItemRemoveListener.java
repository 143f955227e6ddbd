package app.talvetix.ui;

import app.reader.callback.PageIndexListener;

/**
 * 移除项监听器
 * 作用：移除列表中对应位置的书籍并刷新书架
 */
public final class ListItemRemoveListener implements PageIndexListener {

    public final BookShelfFragment owner;

    public ListItemRemoveListener(BookShelfFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onIndexChanged(int index) {
        try {
            // An out-of-range index throws before the refresh call, so a failed removal leaves the
            // shelf unrefreshed. The book leaves the server's shelf and the device's as well.
            BookShelfFragment.getPresenter(owner).removeShelfBook(BookShelfFragment.getBookList(owner).get(index).getBookId());
            BookShelfFragment.getBookList(owner).remove(index);
            BookShelfFragment.callRefreshBookList(owner);
        } catch (Exception e) {
            // 忽略越界等异常
        }
    }
}
