/*
 * Receives a fetched chapter list and, when it is non-empty, pushes it into three places in order:
 * the shelf presenter's state, the current read history's book info, and the view.
 */
package app.presenter;

import app.logging.Logger;
import com.pelritec.readbook.bean.ChapterListBean;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ChapterListConsumer implements Consumer<List<ChapterListBean>> {
    public final BookShelfPresenter presenter;

    @Override
    public final void accept(List<ChapterListBean> it) {
        // An empty list leaves the previous catalog in place instead of clearing it.
        if (it.size() > 0) {
            Logger.logDebug("update catalog list size " + it.size());
            BookShelfPresenter.setChapterList(presenter, it);
            //把最新章节信息与书籍绑定
            BookShelfPresenter.getReadHistory(presenter).getBookInfoBean().setChapterlist(it);
            BookShelfPresenter.getView(presenter).setChapterList(it);
        }
    }

    public ChapterListConsumer(BookShelfPresenter presenter) {
        this.presenter = presenter;
    }
}
