/*
 * Opens the reader for a book chosen in a tag's book list, copying the item's id, cover, title,
 * author name and abstract into the intent and marking the source as shelf.
 */
package app.readbook.listener;

import android.content.Intent;

import app.logging.Logger;
import app.reader.callback.PositionListener;
import com.pelritec.readbook.bean.TagBooksBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.view.activity.TagBooksActivity;

public final class TagBookItemClickListener implements PositionListener {

  public final TagBooksActivity activity;

  public TagBookItemClickListener(TagBooksActivity activity) {
    this.activity = activity;
  }

  /**
   * Removal from the list is ignored.
   */
  @Override
  public void onItemRemoved(int position) {

  }

  @Override
  public void onItemChosen(int position) {
    // Any failure, such as a position past the list end, an item of another type or a missing
    // author, is logged and no screen opens.
    try {
      TagBooksBean.DataBeanX.DataBean tempData = (TagBooksBean.DataBeanX.DataBean) TagBooksActivity.getDataList(activity).get(position);
      Intent mIntent = new Intent(activity.getAppContext(), ReadBookActivity.class);
      mIntent.putExtra("tag_book_id", tempData.getBook_id());
      mIntent.putExtra("tag_book_img", tempData.getCover_img());
      mIntent.putExtra("tag_book_name", tempData.getBook_title());
      mIntent.putExtra("tag_book_author", tempData.getAuthor().getAuthor_name());
      mIntent.putExtra("tag_book_des", tempData.getBk_abstract());
      mIntent.putExtra("tag_readbook_from", "shelf");
      activity.startActivity(mIntent);
    } catch (Exception e) {
      Logger.INSTANCE.logError(e);
    }
  }
}
