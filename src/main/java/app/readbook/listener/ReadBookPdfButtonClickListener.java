/*
 * Retries a failed PDF load: the network error view is hidden before loadBook runs, so it does not
 * cover the page while the book loads again.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.ReadBookPdfActivity;

public final class ReadBookPdfButtonClickListener implements View.OnClickListener {

  public final ReadBookPdfActivity activity;

  @Override public final void onClick(View view) {
    ReadBookPdfActivity.invokeHideNetworkError(activity);
    ReadBookPdfActivity.invokeLoadBook(activity);
  }

  public ReadBookPdfButtonClickListener(ReadBookPdfActivity activity) {
    this.activity = activity;
  }
}
