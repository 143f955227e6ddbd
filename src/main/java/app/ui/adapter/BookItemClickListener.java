/*
 * Opens the book detail screen for the tapped entry of the last-page list, then reports the tap
 * back to the adapter with the book id and row position. The captured position indexes the
 * adapter's data list directly, so it must still be in range when the click arrives.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.bean.LastPageBean;
import com.pelritec.readbook.view.activity.BookDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class BookItemClickListener implements View.OnClickListener {
    public final int position;
    public final LastPageAdapter adapter;

    public BookItemClickListener(LastPageAdapter lastPageAdapter, int i) {
        this.adapter = lastPageAdapter;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        LastPageBean.DataBean dataBean = (LastPageBean.DataBean) LastPageAdapter.getDataList(this.adapter).get(this.position);
        Intent intent = new Intent(LastPageAdapter.getContext(this.adapter), BookDetailActivity.class);
        intent.putExtra("book_id", dataBean.getBook_id());
        CharSequence video = dataBean.getVideo();
        Intrinsics.checkExpressionValueIsNotNull(video, "bookInfoBean.video");
        boolean hasVideo = true;
        // The flag is true only for a non-empty video string. An empty string gives false, and a
        // null one stops the click with an exception at the check above, before any screen opens.
        if (video.length() <= 0) {
            hasVideo = false;
        }
        intent.putExtra("is_book_detail_video", hasVideo);
        LastPageAdapter.getContext(this.adapter).startActivity(intent);
        LastPageAdapter.forwardRecommendClick(this.adapter, dataBean.getBook_id(), this.position);
    }
}
