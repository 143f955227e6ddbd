/*
 * Retry click for the category screen. It first resets the activity's network error state, then
 * starts loading again, always in that order.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

public final class CategoryRefreshListener implements View.OnClickListener {
    public final CategoryMingXiActivity activity;

    public CategoryRefreshListener(CategoryMingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CategoryMingXiActivity.resetNetworkError(activity);
        CategoryMingXiActivity.startLoading(activity);
    }
}
