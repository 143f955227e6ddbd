/*
 * Reacts to a tag picked in one of four filter groups on the category screen. It refills the
 * display list from the full book list and makes the ll_progress layout visible. It then forwards
 * the tag to the presenter setter chosen by group and calls setBookFree with getMingxiId and
 * false. Exceptions inside the body are logged and swallowed.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.logging.Logger;
import app.reader.callback.TextResultListener;
import app.res.ResId;

import com.pelritec.readbook.view.activity.CategoryMingXiActivity;

import org.jetbrains.annotations.NotNull;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryTagSelectListener implements TextResultListener {
    public final CategoryMingXiActivity activity;

    public CategoryTagSelectListener(CategoryMingXiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextResult(int groupId, @NotNull String selectTag) {
        // A null selectTag throws here, before the try, so that failure is neither caught nor
        // logged.
        Intrinsics.checkParameterIsNotNull(selectTag, "selectTag");
        try {
            // The list reset and progress display run before the group is checked. An unknown
            // group id therefore still leaves the full list shown and the progress layout visible.
            CategoryMingXiActivity.getDisplayList(activity).clear();
            CategoryMingXiActivity.getDisplayList(activity).addAll(CategoryMingXiActivity.getBookList(activity));
            LinearLayout progressLayout = (LinearLayout) activity.findCachedView(ResId.ll_progress);
            Intrinsics.checkExpressionValueIsNotNull(progressLayout, "ll_progress");
            progressLayout.setVisibility(View.VISIBLE);
            // Group mapping: 1 goes to setBookCover, 2 to setBookStatus, 3 to setBookSummary and 4
            // to setBookAuthor. Each of these then calls setBookFree with false, and any other id
            // makes no presenter call.
            if (groupId == 1) {
                CategoryMingXiActivity.getPresenter(activity).setBookCover(selectTag);
                CategoryMingXiActivity.getPresenter(activity).setBookFree(CategoryMingXiActivity.getMingxiId(activity), false);
            } else if (groupId == 4) {
                CategoryMingXiActivity.getPresenter(activity).setBookAuthor(selectTag);
                CategoryMingXiActivity.getPresenter(activity).setBookFree(CategoryMingXiActivity.getMingxiId(activity), false);
            } else if (groupId == 3) {
                CategoryMingXiActivity.getPresenter(activity).setBookSummary(selectTag);
                CategoryMingXiActivity.getPresenter(activity).setBookFree(CategoryMingXiActivity.getMingxiId(activity), false);
            } else if (groupId == 2) {
                CategoryMingXiActivity.getPresenter(activity).setBookStatus(selectTag);
                CategoryMingXiActivity.getPresenter(activity).setBookFree(CategoryMingXiActivity.getMingxiId(activity), false);
            }
        } catch (Exception error) {
            Logger.logError(error);
        }
    }
}
