/*
 * Keeps the PDF reader's page number, page label and presenter in step with the ViewPager; only
 * onPageSelected acts, and scroll callbacks are ignored.
 */
package app.readbook.listener;

import androidx.viewpager.widget.ViewPager;

import com.pelritec.readbook.view.activity.ReadBookPdfActivity;

public final class ReadBookPdfPageChangeListener implements ViewPager.OnPageChangeListener {

  public final ReadBookPdfActivity activity;

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    ReadBookPdfActivity.setCurrentPage(activity, position);
    ReadBookPdfActivity.updatePageLabelStatic(activity, position);
    // The page is stored before it is read back, so the presenter gets the new position, e.g. 5
    // after a swipe to index 5.
    ReadBookPdfActivity.getPresenter(activity).onChapterSelected(ReadBookPdfActivity.getCurrentPage(activity));
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  public ReadBookPdfPageChangeListener(ReadBookPdfActivity activity) {
    this.activity = activity;
  }
}
