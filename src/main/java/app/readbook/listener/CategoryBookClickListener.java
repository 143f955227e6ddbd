/*
 * Handles a chosen row of the CategoryMingXiActivity list. It takes the book id at that position
 * in the display list and opens BookDetailActivity with it as the "book_id" extra. It then passes
 * the list type, book id and getMingxiId to the presenter's updateBookInfo. Removal events are
 * ignored.
 */
package app.readbook.listener;

import android.content.Intent;

import app.logging.Logger;
import app.reader.callback.PositionListener;

import com.pelritec.readbook.bean.BookCategoryResultBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

public final class CategoryBookClickListener implements PositionListener {
    public final CategoryMingXiActivity activity;

    public CategoryBookClickListener(CategoryMingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChosen(int position) {
        // An out-of-range position or a row of another type throws before startActivity. The error
        // is only logged, so neither the screen nor the presenter call happens.
        try {
            int chosenBookId = ((BookCategoryResultBean.DataBeanX.DataBean) CategoryMingXiActivity.getDisplayList(activity).get(position)).getBook_id();
            Intent intent = new Intent(activity.getContext(), BookDetailActivity.class);
            intent.putExtra("book_id", chosenBookId);
            activity.startActivity(intent);
            CategoryMingXiActivity.getPresenter(activity).updateBookInfo(CategoryMingXiActivity.getListType(activity), chosenBookId, CategoryMingXiActivity.getMingxiId(activity));
        } catch (Exception error) {
            Logger.logError(error);
        }
    }

    @Override
    public void onItemRemoved(int position) {
    }
}
