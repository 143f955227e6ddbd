/*
 * Opens the reader for a book tapped in the XiaoBianTuiJianActivity list. It passes the book's id,
 * cover, title, author name and abstract as intent extras and marks the source as "shelf".
 */
package app.readbook.listener;

import android.content.Intent;

import app.logging.Logger;
import app.reader.callback.PositionListener;

import com.pelritec.readbook.bean.MallBookBean;
import com.pelritec.readbook.view.activity.ReadBookActivity;
import com.pelritec.readbook.view.activity.XiaoBianTuiJianActivity;

public final class RecommendBookClickListener implements PositionListener {
    public final XiaoBianTuiJianActivity activity;

    public RecommendBookClickListener(XiaoBianTuiJianActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int position) {
        try {
            // An out-of-range position makes get throw, and like any exception here it is logged
            // and no screen opens.
            MallBookBean.DataBeanX.DataBean tempData = XiaoBianTuiJianActivity.getBookList(activity).get(position);
            Intent intent = new Intent(activity.getAppContext(), ReadBookActivity.class);
            intent.putExtra("tag_book_id", tempData.getBook_id());
            intent.putExtra("tag_book_img", tempData.getCover_img());
            if (tempData != null) {
                intent.putExtra("tag_book_name", tempData.getBook_title());
                MallBookBean.DataBeanX.DataBean.AuthorBean authorBean = tempData.getAuthor();
                intent.putExtra("tag_book_author", authorBean.getAuthor_name());
                intent.putExtra("tag_book_des", tempData.getBk_abstract());
                // The source extra is the fixed string "shelf" for every book opened from this
                // list.
                intent.putExtra("tag_readbook_from", "shelf");
                activity.startActivity(intent);
            } else {
                throw null;
            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Removal events from the list are ignored.
     */
    @Override
    public void onItemRemoved(int position) {

    }
}
