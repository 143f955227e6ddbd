/*
 * Runs on the main looper so CustomScrollView's edge flags are only changed on the UI thread. Each
 * message clears one flag through the view's static setters and leaves the other untouched.
 */
package app.reader.ui.nav;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.readbook.widget.CustomScrollView;

/**
 * Re-arms CustomScrollView's edge latches: message 1 (sent 200 ms after the top was reached)
 * clears atTop, message 2 (after the bottom) clears atBottom, so the next arrival at that edge is
 * reported again.
 */
public final class ScrollHandler extends Handler {
    public final CustomScrollView scrollView;

    public ScrollHandler(CustomScrollView scrollView) {
        // Binding to the main looper means messages posted from any thread are handled on the UI
        // thread, where the view's fields are read.
        super(Looper.getMainLooper());
        this.scrollView = scrollView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value, including 0, is ignored; the super call is Handler's empty
        // default.
        if (msg.what == 1) {
            CustomScrollView.setAtTop(scrollView, false);
        } else if (msg.what == 2) {
            CustomScrollView.setAtBottom(scrollView, false);
        }
    }
}
