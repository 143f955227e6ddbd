/*
 * Opens the ranking page for the book shown on a detail screen, passing the book's rank category
 * id, rank id and sort position as intent extras.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.bean.BookDeatilInfo;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.PaiHangBangActivity;

public final class BookRankListener implements View.OnClickListener {
    public final BookDetailActivity activity;

    @Override
    public final void onClick(View view) {

        Intent intent = new Intent(activity.getAppContext(), PaiHangBangActivity.class);

        // Each extra comes from the rank bean of the current book detail; a null detail or rank
        // throws here.
        BookDeatilInfo.DataBean mBookInfo = BookDetailActivity.getBookDetail(activity);
        BookDeatilInfo.DataBean.RankBean rank = mBookInfo.getRank();
        intent.putExtra("tag_cat_id", rank.getRank_cat_id());
        mBookInfo = BookDetailActivity.getBookDetail(activity);
        rank = mBookInfo.getRank();
        intent.putExtra("tag_rank_id", rank.getRank_id());
        mBookInfo = BookDetailActivity.getBookDetail(activity);
        rank = mBookInfo.getRank();
        int id = rank.getRank_sort();
        // Rank sort is 1-based, the ranking page expects a 0-based index
        if (id >= 1) {
            // Example: sort 3 is sent as 2, while values of 0 or below pass through unchanged.
            id = id - 1;
        }

        intent.putExtra("tag_sort_id", id);
        activity.startActivity(intent);
    }

    public BookRankListener(BookDetailActivity activity){
        this.activity = activity;
    }

}
