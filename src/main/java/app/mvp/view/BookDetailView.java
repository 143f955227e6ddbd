/*
 * Book detail screen contract: a presenter switches loading on and off, then delivers the detail
 * data, chapter list, book text, shelf entry and read-history entry, or an error or message
 * string.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.ChapterListBean;
import com.pelritec.readbook.bean.ReadHistoryBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BookDetailView extends BaseView {

	void showChapters(@NotNull List<ChapterListBean> chapters);

	void showBookText(@NotNull String text);

	void showBookLoading();

	void hideBookLoading();

	void showBookDetailData(@NotNull BookDeatilInfo.DataBean detail);

	void showBookError(@NotNull String message);

	void showBookMessage(@NotNull String message);

	void showBookShelfItem(@NotNull BookShelfBean bookShelfBean);

	void showReadHistoryItem(@NotNull ReadHistoryBean history);

	/** The book was saved to the shelf: the screen shows it as added. */
	default void reload() {
		// The default only ends the loading state; an implementer that wants a distinct
		// added-to-shelf display overrides reload.
		hideBookLoading();
	}
}
