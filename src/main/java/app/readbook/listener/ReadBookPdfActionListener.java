/*
 * Maps the PDF menu popup's controls onto page moves in the reader activity; after seek-bar, next
 * and drag-start moves it removes the presenter's history entry of the matching type.
 */
package app.readbook.listener;

import app.presenter.ReadPdfPresenter;
import app.ui.popup.PdfMenuPopup;
import com.pelritec.readbook.view.activity.ReadBookPdfActivity;

public final class ReadBookPdfActionListener implements PdfMenuPopup.ProgressListener {

  public final ReadBookPdfActivity activity;

  @Override
  public void onProgressChanged(int progress) {
    ReadBookPdfActivity.jumpToPageStatic(activity, progress);
    ReadBookPdfActivity.getPresenter(activity).removeHistoryAt(ReadPdfPresenter.Companion.getTypeChapterBar());
  }

  /**
   * onPrevPage runs the activity's back-press handling and, unlike the other three callbacks,
   * removes no history entry.
   */
  @Override
  public void onPrevPage() {
    ReadBookPdfActivity.invokeHandleBackPress(activity);
  }

  @Override
  public void onNextPage() {
    ReadBookPdfActivity.invokeGoToNextPage(activity);
    ReadBookPdfActivity.getPresenter(activity).removeHistoryAt(ReadPdfPresenter.Companion.getTypeNext());
  }

  @Override
  public void onDragStart() {
    ReadBookPdfActivity.invokeGoToPreviousPage(activity);
    ReadBookPdfActivity.getPresenter(activity).removeHistoryAt(ReadPdfPresenter.Companion.getTypePrev());
  }

  public ReadBookPdfActionListener(ReadBookPdfActivity activity) {
    this.activity = activity;
  }
}
