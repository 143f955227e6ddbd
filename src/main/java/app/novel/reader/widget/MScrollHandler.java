/*
 * Detects the end of a fling for MScrollView by polling its scroll offset on the main thread every
 * 100 ms. The handler writes pendingY and finishNotified back on the view.
 */
package app.novel.reader.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.readbook.widget.MScrollView;

/**
 * Message 0 comes 100 ms after a drag ends. While the view is still moving (its scroll offset
 * differs from the one seen last time) the check repeats; once it stands still the listener hears
 * onFinish(true) and the view is armed to report the next scroll start again.
 */
public final class MScrollHandler extends Handler {
    public final MScrollView scrollView;

    public MScrollHandler(MScrollView scrollView) {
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
        // Example: a drag ends at scrollY 500 while pendingY is -1, so 500 is stored and checked
        // again 100 ms later; if that check also reads 500, the scroll is over.
        if (scrollView.pendingY != scrollY) {
            scrollView.pendingY = scrollY;
            sendEmptyMessageDelayed(0, 100);
            return;
        }
        scrollView.pendingY = -1;
        scrollView.finishNotified = false;
        if (scrollView.listener != null) {
            scrollView.listener.onFinish(true);
        }
    }
}
