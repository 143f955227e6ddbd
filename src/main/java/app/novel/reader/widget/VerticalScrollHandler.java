/*
 * Polls VerticalScrollView's scroll offset on the main thread every 100 ms to find when a fling
 * stops, keeping the last offset it saw in the view's pendingY.
 */
package app.novel.reader.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.readbook.widget.VerticalScrollView;

/**
 * Message 0 comes just after a finger lifts. While the view is still moving (its scroll offset
 * differs from the one seen last time) the check repeats; once it stands still the listener hears
 * onFinish(true).
 */
public final class VerticalScrollHandler extends Handler {
    public final VerticalScrollView scrollView;

    public VerticalScrollHandler(VerticalScrollView scrollView) {
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what != 0) {
            return;
        }
        int scrollY = scrollView.getScrollY();
        if (scrollView.pendingY != scrollY) {
            scrollView.pendingY = scrollY;
            sendEmptyMessageDelayed(0, 100);
            return;
        }
        // Resetting to -1 makes the first check after a later lift see a change, so it always
        // waits at least one more 100 ms round before reporting. Unlike MScrollHandler, this
        // handler clears no finish flag.
        scrollView.pendingY = -1;
        if (scrollView.listener != null) {
            scrollView.listener.onFinish(true);
        }
    }
}
