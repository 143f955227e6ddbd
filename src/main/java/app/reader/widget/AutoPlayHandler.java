/*
 * Drives LunBoView's carousel on the main thread. Each message 1 triggers scrollToNext, and
 * auto-play lasts only while another message 1 stays queued.
 */
package app.reader.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pelritec.readbook.widget.LunBoView;

/**
 * LunBoView's auto-play: message 1 turns to the next slide, which queues the next message 1.
 */
public final class AutoPlayHandler extends Handler {
    public final LunBoView lunBoView;

    public AutoPlayHandler(LunBoView lunBoView) {
        // The main looper keeps scrollToNext on the UI thread, where the ViewPager may be touched.
        super(Looper.getMainLooper());
        this.lunBoView = lunBoView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Other what values are ignored, so removing the pending message 1 is enough to stop
        // auto-play.
        if (msg.what == 1) {
            lunBoView.scrollToNext();
        }
    }
}
