/*
 * Checks the album page's download button for album 7001, whose download runs to completion, and
 * for album 7002, which refuses with a toast. The Ximalaya download manager's per-track state is
 * the proof. `open` waits until the download row has its click listener, because the listener is
 * attached only after the page loads.
 */
package audio;

import android.content.Intent;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.ximalaya.ting.android.sdkdownloader.XmDownloadManager;
import com.ximalaya.ting.android.sdkdownloader.downloadutil.DownloadState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static audio.AudioDetailTest.ready;
import static audio.AudioDetailTest.text;
import static audio.AudioDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The album page's download: the next tracks download and the label follows their states; a closed album refuses. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadTest {
    @Before
    public void reset() {
        AudioDetailTest.freshProcess();
    }

    @Test
    public void downloadsTheNextTracksAndShowsWhenDone() {
        BookTingDetailActivity page = open("7001");
        page.findViewById(R.id.ll_ting_detail_download).performClick();
        // The label switches to "downloading" right after the click, before any fake time passes.
        assertEquals(page.getString(R.string.downloading), text(page, R.id.tv_ting_detail_down_des));
        waitFor(() -> {
            // Each poll also advances the fake clock one second, on top of `waitFor`'s own 200 ms,
            // so the download has time to progress.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return page.getString(R.string.download_finish).contentEquals(text(page, R.id.tv_ting_detail_down_des));
        });
        for (long track : new long[] {710001, 710002, 710003}) {
            // Each of the three tracks must be fully downloaded, not merely queued.
            assertEquals(DownloadState.FINISHED, XmDownloadManager.getInstance().getSingleTrackDownloadStatus(track));
        }

        BookTingDetailActivity closed = open("7002");
        closed.findViewById(R.id.ll_ting_detail_download).performClick();
        assertEquals(closed.getString(R.string.not_allow_down), ShadowToast.getTextOfLatestToast());
        // NOADD means the refused album's track never entered the download manager.
        assertEquals(DownloadState.NOADD, XmDownloadManager.getInstance().getSingleTrackDownloadStatus(720001));
    }

    private static BookTingDetailActivity open(String album) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookTingDetailActivity.class)
                .putExtra("book_id", album).putExtra("cover_img", "").putExtra("author_name", "");
        BookTingDetailActivity page = Robolectric.buildActivity(BookTingDetailActivity.class, intent).setup().get();
        // A click before the listener is attached would do nothing, so readiness includes it.
        waitFor(() -> ready(page) && page.findViewById(R.id.ll_ting_detail_download).hasOnClickListeners());
        return page;
    }
}
