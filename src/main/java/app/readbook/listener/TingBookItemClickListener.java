/*
 * Opens BookTingDetailActivity for the item at a chosen position in TingBooksMoreActivity's book
 * list. It passes the item's id as a string book_id, its large cover URL and its announcer's
 * nickname. A bad position, a failed cast or a null announcer is logged, and no screen opens.
 */
package app.readbook.listener;

import android.content.Intent;

import com.pelritec.readbook.bean.BrowseColumnBean;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.TingBooksMoreActivity;

import app.logging.Logger;
import app.reader.callback.PositionListener;
import kotlin.jvm.internal.Intrinsics;

public final class TingBookItemClickListener implements PositionListener {
    public final TingBooksMoreActivity activity;

    public TingBookItemClickListener(TingBooksMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int i) {
        try {
            // The list element is cast to ValuesBean; an element of any other type throws
            // ClassCastException into the catch.
            BrowseColumnBean.ValuesBean tempData = (BrowseColumnBean.ValuesBean) TingBooksMoreActivity.getBookList(activity).get(i);
            Intent intent = new Intent(activity.getAppContext(), BookTingDetailActivity.class);
            intent.putExtra("book_id", String.valueOf(tempData.getId()));
            intent.putExtra("cover_img", tempData.getCover_url_large());
            BrowseColumnBean.ValuesBean.AnnouncerBean announcer = tempData.getAnnouncer();
            Intrinsics.checkExpressionValueIsNotNull(announcer, "tempData.announcer");
            intent.putExtra("author_name", announcer.getNickname());
            // The intent is started from the activity's getAppContext(), not from the activity
            // itself.
            activity.getAppContext().startActivity(intent);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onItemRemoved(int i) {
    }
}
