/*
 * Click handler that starts SearchActivity from BookCategoryActivity. The intent is built with the
 * activity's getAppContext(), but it is launched through the activity's own startActivity.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.BookCategoryActivity;
import com.pelritec.readbook.view.activity.SearchActivity;

public final class BookCategorySearchListener implements View.OnClickListener {
    public final BookCategoryActivity activity;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getAppContext(), SearchActivity.class);
        activity.startActivity(intent);
    }

    public BookCategorySearchListener(BookCategoryActivity activity) {
        this.activity = activity;
    }
}
