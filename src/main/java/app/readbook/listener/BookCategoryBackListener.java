/*
 * Click handler that finishes the BookCategoryActivity it was built with, so a click on its view
 * closes that screen.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.BookCategoryActivity;

public final class BookCategoryBackListener implements View.OnClickListener {
    public final BookCategoryActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public BookCategoryBackListener(BookCategoryActivity activity) {
        this.activity = activity;
    }
}
