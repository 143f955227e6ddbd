/*
 * Polls the view's getScrollY every 100 ms after a lift until two reads match, then reports the
 * stop once through finishListener. lastY carries the previous read between messages.
 */
package app.reader.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.readbook.widget.HorizontalScrollView;

/**
 * Message 0 comes just after a finger lifts from a HorizontalScrollView. While the view is still
 * moving (its scroll offset differs from the one seen last time) the check repeats; once it stands
 * still the view's finish listener hears onFinish(true).
 */
public final class ResetHandler extends Handler {
    public final HorizontalScrollView scrollView;
    /** The offset seen at the last check; -1 before the first check after a lift. */
    public int lastY = -1;

    public ResetHandler(HorizontalScrollView scrollView) {
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message 0 runs the check; any other what value is dropped.
        if (msg.what != 0) {
            return;
        }
        int scrollY = scrollView.getScrollY();
        // Example: lastY -1, read 240, so store 240 and check again; the next read is also 240, so
        // the view has stopped. The report therefore comes at least 100 ms after the first
        // message.
        if (lastY != scrollY) {
            lastY = scrollY;
            sendEmptyMessageDelayed(0, 100);
            return;
        }
        // Reset so the first check after the next lift always sees a change and waits one more
        // round.
        lastY = -1;
        // With no listener the stop is still detected and lastY reset, but nobody hears it.
        if (scrollView.finishListener != null) {
            scrollView.finishListener.onFinish(true);
        }
    }
}
