/*
 * Checks the main screen's mini player against the shared Ximalaya player. The album page is
 * opened alongside the main screen and started playing, then the mini player's toggle, icon and
 * close controls are driven. Results are read from drawable resource ids and player state. Both
 * activities stay alive, so the main screen's panel and the album page's button must both follow
 * the same player.
 */
package audio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.pelritec.readbook.R;
import com.pelritec.readbook.view.activity.BookTingDetailActivity;
import com.pelritec.readbook.view.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static audio.AudioDetailTest.ready;
import static audio.AudioDetailTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's mini player: shown while an album plays, pauses and resumes it, reopens it, closes it. */
@RunWith(RobolectricTestRunner.class)
public class AudioMiniPlayerTest {
    @Before
    public void reset() throws Exception {
        AudioDetailTest.freshProcess();
        testing.ManifestProviders.install();
    }

    @Test
    public void miniPlayerFollowsThePlayerAndTogglesIt() {
        Activity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Main's own setup work is run for a second of fake time before the panel is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = main.findViewById(R.id.ll_main_pop_ting_page);
        // Hidden while nothing plays.
        assertEquals(View.GONE, panel.getVisibility());

        Intent intent = new Intent(main, BookTingDetailActivity.class)
                .putExtra("book_id", "7001").putExtra("cover_img", "").putExtra("author_name", "Studio North");
        BookTingDetailActivity page = Robolectric.buildActivity(BookTingDetailActivity.class, intent).setup().get();
        waitFor(() -> ready(page) && page.findViewById(R.id.iv_ting_detail_play).hasOnClickListeners());
        page.findViewById(R.id.iv_ting_detail_play).performClick();
        XmPlayerManager player = XmPlayerManager.getInstance(page);
        // The panel appears asynchronously after playback starts, so both conditions are polled
        // together.
        waitFor(() -> player.isPlaying() && panel.getVisibility() == View.VISIBLE);
        ImageView toggle = main.findViewById(R.id.iv_pop_ting_book_play);
        // The shadow records which resource the drawable came from: the pause icon is shown while
        // playing.
        assertEquals(R.drawable.icon_pop_ting_book_pause, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        toggle.performClick();
        waitFor(() -> !player.isPlaying());
        assertEquals(R.drawable.icon_pop_ting_book_play, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        // A pause from the mini player must also update the album page's play button.
        assertEquals(R.drawable.icon_ting_book_play,
                shadowOf(((ImageView) page.findViewById(R.id.iv_ting_detail_play)).getDrawable()).getCreatedFromResId());
        toggle.performClick();
        waitFor(player::isPlaying);
        assertEquals(R.drawable.icon_pop_ting_book_pause, shadowOf(toggle.getDrawable()).getCreatedFromResId());

        main.findViewById(R.id.iv_pop_ting_book_icon).performClick();
        // The icon reopens album 7001, read from the recorded start intent.
        Intent reopen = shadowOf(main).getNextStartedActivity();
        assertEquals(BookTingDetailActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("7001", reopen.getStringExtra("book_id"));

        main.findViewById(R.id.iv_pop_ting_book_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        // Closing must stop the player as well as hide the panel.
        assertFalse(XmPlayerManager.getInstance(main).isPlaying());
    }
}
