/*
 * File-picker screen: receives the found files or an empty state, ends its loading, and receives a
 * list of shelf entries.
 */
package app.mvp.view;

import base.mvp.BaseView;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.FileSeletBean;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface FileSelectView extends BaseView {

	void showFileList(@NotNull List<FileSeletBean> selectList);

	void showFileEmpty();

	void hideFileLoading();

	void showFileBooks(@NotNull List<BookShelfBean> bookShelfBeans);
}
