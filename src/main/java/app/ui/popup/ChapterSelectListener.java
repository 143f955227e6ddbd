/*
 * Reacts to a chapter chosen in the batch-buy list. It stores that chapter as the popup's
 * selection and copies its price into the popup. It then shows the price followed by the book_coin
 * string in the coin text view and refreshes the buy button for that price. Removal events are
 * ignored.
 */
package app.ui.popup;

import android.widget.TextView;

import com.pelritec.readbook.bean.BatchBuyChapterBean;

import java.util.List;

import app.reader.callback.PositionListener;
import app.res.R;
import kotlin.jvm.internal.Intrinsics;

public final class ChapterSelectListener implements PositionListener {
  public final BatchBuyPopup popup;

  public ChapterSelectListener(BatchBuyPopup popup) {
    this.popup = popup;
  }

  @Override
  public void onItemChosen(int position) {
    if (BatchBuyPopup.getChapters(this.popup) != null) {
      List chapters = BatchBuyPopup.getChapters(this.popup);
      if (chapters == null) {
        Intrinsics.throwNpe();
      }

      // An unset or empty chapter list makes the selection a no-op; position is not range-checked,
      // so it must index the popup's current list.
      if (chapters.size() > 0) {
        BatchBuyPopup target = this.popup;
        List chapterList = BatchBuyPopup.getChapters(target);
        if (chapterList == null) {
          Intrinsics.throwNpe();
        }

        BatchBuyPopup.setSelectedChapter(target, (BatchBuyChapterBean.DataBean) chapterList.get(position));
        BatchBuyPopup pricedPopup = this.popup;
        BatchBuyChapterBean.DataBean selected = BatchBuyPopup.getSelectedChapter(pricedPopup);
        if (selected == null) {
          Intrinsics.throwNpe();
        }

        BatchBuyPopup.setPrice(pricedPopup, selected.getPrice());
        TextView coinText = BatchBuyPopup.getCoinText(this.popup);
        if (coinText == null) {
          Intrinsics.throwNpe();
        }

        StringBuilder text = new StringBuilder();
        // For a price of 30, the label reads 30 followed by the localized book_coin text, with no
        // separator.
        text.append(BatchBuyPopup.getPrice(this.popup)).append(BatchBuyPopup.getContext(this.popup).getString(R.string.book_coin));
        coinText.setText(text.toString());
        BatchBuyPopup buttonPopup = this.popup;
        BatchBuyPopup.refreshBuyButton(buttonPopup, BatchBuyPopup.getPrice(buttonPopup));
      }
    }

  }

  @Override
  public void onItemRemoved(int position) {
  }
}
