/*
 * Expands the book introduction on the detail screen the first time its view is clicked. The click
 * sets the activity's pending flag, raises the intro text's line limit and hides the expand icon.
 * The flag is never cleared here, so every later click returns at the first check.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.R;

import com.pelritec.readbook.view.activity.BookDetailActivity;

/**
 * 书籍详情展开简介监听器
 * 点击展开简介
 */
public final class BookDetailExpandListener implements View.OnClickListener {
    public final BookDetailActivity activity;

    @Override
    public final void onClick(View view) {
        // 已展开过则不再处理
        if (BookDetailActivity.isRefreshPending(activity)) {
            return;
        }
        BookDetailActivity.setRefreshPending(activity, true);
        // 展开简介
        TextView introView = (TextView) activity.findCachedView(R.id.tv_book_detail_jieshao);
        // With a cap of 100 lines, the whole introduction shows unless it runs longer than 100
        // lines.
        introView.setMaxLines(100);
        // 隐藏展开图标
        ImageView openView = (ImageView) activity.findCachedView(R.id.iv_book_detail_open_jieshao);
        openView.setVisibility(View.GONE);
    }

    public BookDetailExpandListener(BookDetailActivity activity) {
        this.activity = activity;
    }
}
