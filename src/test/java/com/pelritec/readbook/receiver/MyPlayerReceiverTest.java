/*
 * Sends the player notification's button actions straight to `MyPlayerReceiver` while a one-track
 * list plays in the Ximalaya player. A local-broadcast listener stands in for the audio screen to
 * record the close notice. Both the player and the app's `AudioCache` are checked after each
 * press.
 */
package com.pelritec.readbook.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.config2.AudioCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player notification's buttons: play/pause toggles the player, close ends it and tells the audio screen. */
@RunWith(RobolectricTestRunner.class)
public class MyPlayerReceiverTest {
    @Test
    public void pauseStartTogglesAndCloseReleasesThePlayer() {
        Application app = RuntimeEnvironment.getApplication();
        List<Track> tracks = new ArrayList<>();
        Track track = new Track();
        track.setDataId(7);
        track.setDuration(60);
        tracks.add(track);
        // A single 60-second track started at index 0 gives the receiver something to pause and
        // close.
        XmPlayerManager.getInstance(app).playList(tracks, 0);
        // The cache's playing flag is set to match, so the close can be seen to clear it.
        AudioCache.Companion.getInstance(app).setPlaying(true);
        List<String> screenHeard = new ArrayList<>();
        // Registered on the local broadcast manager, so it hears only in-app broadcasts of the
        // close action.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                screenHeard.add(intent.getAction());
            }
        }, new IntentFilter("com.pelritec.ting.xmly.close"));

        button(app, MyPlayerReceiver.ACTION_PAUSE_START);
        assertFalse(XmPlayerManager.getInstance(app).isPlaying());
        // The same action toggles: the first press paused, this one resumes.
        button(app, MyPlayerReceiver.ACTION_PAUSE_START);
        assertTrue(XmPlayerManager.getInstance(app).isPlaying());

        button(app, MyPlayerReceiver.ACTION_CLOSE);
        assertEquals(List.of("com.pelritec.ting.xmly.close"), screenHeard);
        assertFalse(AudioCache.Companion.getInstance(app).isPlaying());
        // After close the player has no current track, so its index is -1.
        assertEquals(-1, XmPlayerManager.getInstance(app).getCurrentIndex());
    }

    private static void button(Application app, String action) {
        // The explicit class makes only this receiver get the action, whatever its manifest
        // filters say.
        app.sendBroadcast(new Intent(action).setClass(app, MyPlayerReceiver.class));
        // Delivery is queued on the main looper, so idling runs the receiver before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
