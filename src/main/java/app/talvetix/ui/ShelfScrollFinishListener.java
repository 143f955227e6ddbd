/*
 * Scroll-finish callback that, whatever value the finished flag has, reports visible ads and then
 * calls callCheckBookAddVisible on the shelf fragment, in that order.
 */
package app.talvetix.ui;

import com.pelritec.readbook.widget.VerticalScrollView;

public final class ShelfScrollFinishListener implements VerticalScrollView.VerticalScrollListener {
    public final BookShelfFragment fragment;

    public ShelfScrollFinishListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinish(boolean finished) {
        BookShelfFragment.callReportVisibleAds(this.fragment);
        BookShelfFragment.callCheckBookAddVisible(this.fragment);
    }
}
