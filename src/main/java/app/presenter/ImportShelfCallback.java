/*
 * Tallies the outcome of importing each selected local file into the shelf. Each success adds the
 * book to the presenter's imported list and raises the success count. Each failure raises the fail
 * count; both counts live in FileSelectPresenter. When their sum equals the number of selected
 * files, a toast shows the success count and the view gets the imported list. The counts must
 * start at zero and the selected list must stay the same during the import, or that equality is
 * never reached.
 */
package app.presenter;

import android.widget.Toast;

import com.pelritec.readbook.bean.BookShelfBean;
import com.pelritec.readbook.bean.LocBookShelfBean;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import app.reader.callback.BookShelfListener;
import base.mvp.BaseView;
import app.res.StringRes;

public final class ImportShelfCallback implements BookShelfListener {
	public final FileSelectPresenter presenter;

	public ImportShelfCallback(FileSelectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLocalBookSelected(@Nullable LocBookShelfBean locBookShelfBean) {
		// A null bean still counts as a success but adds no book. With three files and one null
		// bean, the toast says 3 while the list holds 2.
		if (locBookShelfBean != null) {
			List shelfBooks = FileSelectPresenter.getImportedBooks(this.presenter);
			BookShelfBean bookShelfBean = locBookShelfBean.getBookShelfBean();
			shelfBooks.add(bookShelfBean);
		}
		FileSelectPresenter presenter = this.presenter;
		// Example with 2 selected files: a success first gives 1 + 0, which is not 2, so nothing
		// is reported. A later failure in onRefresh gives 1 + 1 = 2, and the toast shows "1".
		FileSelectPresenter.setSuccessCount(presenter, FileSelectPresenter.getSuccessCount(presenter) + 1);
		// every selected file has been handled: report the result
		if (FileSelectPresenter.getSuccessCount(this.presenter) + FileSelectPresenter.getFailCount(this.presenter) == FileSelectPresenter.getSelectedFiles(this.presenter).size()) {
			BaseView mView = FileSelectPresenter.getFileView(this.presenter);
			// The success count is formatted into the string resource as text.
			String result = mView.getAppContext().getString(StringRes.import_bookself_result, String.valueOf(FileSelectPresenter.getSuccessCount(this.presenter)));
			Toast.makeText(mView.getAppContext(), result, Toast.LENGTH_SHORT).show();
			FileSelectPresenter.getFileView(this.presenter).showFileBooks(FileSelectPresenter.getImportedBooks(this.presenter));
		}
	}

	@Override
	public void onRefresh() {
		// Counts a failure and reports the result once every selected file has been handled.
		FileSelectPresenter presenter = this.presenter;
		FileSelectPresenter.setFailCount(presenter, FileSelectPresenter.getFailCount(presenter) + 1);
		if (FileSelectPresenter.getSuccessCount(this.presenter) + FileSelectPresenter.getFailCount(this.presenter) == FileSelectPresenter.getSelectedFiles(this.presenter).size()) {
			BaseView mView = FileSelectPresenter.getFileView(this.presenter);
			String result = mView.getAppContext().getString(StringRes.import_bookself_result, String.valueOf(FileSelectPresenter.getSuccessCount(this.presenter)));
			Toast.makeText(mView.getAppContext(), result, Toast.LENGTH_SHORT).show();
			FileSelectPresenter.getFileView(this.presenter).showFileBooks(FileSelectPresenter.getImportedBooks(this.presenter));
		}
	}
}
