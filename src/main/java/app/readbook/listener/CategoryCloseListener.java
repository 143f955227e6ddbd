/*
 * Finishes the CategoryMingXiActivity given at construction whenever the attached view is clicked.
 * Nothing else is changed.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

public final class CategoryCloseListener implements View.OnClickListener {
    public final CategoryMingXiActivity activity;

    public CategoryCloseListener(CategoryMingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
