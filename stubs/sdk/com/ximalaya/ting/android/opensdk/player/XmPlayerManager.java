// Stand-in for the Ximalaya open SDK (com.ximalaya.ting.android.opensdk.player.XmPlayerManager): the player, without sound.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.player.XMediaPlayerConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the playlist, the current index, the position and the play state, and tells the status
 * listeners on the main thread. No sound is made: while playing, the position follows the clock
 * (a progress event each second) up to the track's duration; then the track completes and the
 * next one starts, or playback stops after the last. Positions are in milliseconds.
 */
public class XmPlayerManager {
    private static final String TAG = "XmPlayerManager";
    private static final long TICK_MS = 1000;

    private static XmPlayerManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IConnectListener> connectListeners = new CopyOnWriteArrayList<>();
    private final List<IXmPlayerStatusListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<Track> playList = new ArrayList<>();
    private int currentIndex = -1;
    private int position;
    private boolean playing;
    private long lastTick;
    private int notificationId;
    private Notification notification;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            advance();
        }
    };

    private final Runnable sleep = new Runnable() {
        @Override
        public void run() {
            pause();
        }
    };

    public interface IConnectListener {
        void onConnected();
    }

    private XmPlayerManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager(context);
        }
        return instance;
    }

    /**
     * Starts the player with the notification it shows while playing; the connect listeners hear
     * onConnected once the start has gone through (on the main thread, after this call returns).
     */
    public void init(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
        handler.post(() -> {
            log("connected");
            for (IConnectListener l : connectListeners) {
                l.onConnected();
            }
        });
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        statusListeners.remove(listener);
    }

    /**
     * Replaces the playlist and plays the track at index from its start; an index outside the
     * list is ignored.
     */
    public void playList(List<Track> tracks, int index) {
        if (tracks == null || index < 0 || index >= tracks.size()) {
            log("playList ignored, index " + index);
            return;
        }
        stopTicking();
        playing = false;
        Track last = currentTrack();
        playList.clear();
        playList.addAll(tracks);
        switchTo(last, index);
        start();
    }

    public void play() {
        if (!playing && currentTrack() != null) {
            start();
        }
    }

    public void pause() {
        if (playing) {
            takeElapsed();
            stopTicking();
            playing = false;
            log("pause at " + position);
            for (IXmPlayerStatusListener l : statusListeners) {
                l.onPlayPause();
            }
        }
    }

    /**
     * The sleep timer: playback pauses at this wall-clock time (milliseconds since the epoch); 0
     * cancels the timer.
     */
    public void pausePlayInMillis(long time) {
        handler.removeCallbacks(sleep);
        if (time > 0) {
            handler.postDelayed(sleep, Math.max(0, time - System.currentTimeMillis()));
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            jumpTo(currentIndex + 1);
        }
    }

    public void playPre() {
        if (hasPreSound()) {
            jumpTo(currentIndex - 1);
        }
    }

    /**
     * Moves the position (kept within the track) and reports it at once.
     */
    public void seekTo(int pos) {
        Track track = currentTrack();
        if (track == null) {
            return;
        }
        int duration = durationOf(track);
        position = Math.max(0, duration > 0 ? Math.min(pos, duration) : pos);
        lastTick = SystemClock.uptimeMillis();
        for (IXmPlayerStatusListener l : statusListeners) {
            l.onPlayProgress(position, duration);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasNextSound() {
        return currentIndex >= 0 && currentIndex < playList.size() - 1;
    }

    public boolean hasPreSound() {
        return currentIndex > 0;
    }

    /** -1 while the playlist is empty. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getPlayCurrPositon() {
        if (playing) {
            takeElapsed();
        }
        return position;
    }

    /**
     * Stops the player and forgets it with its listeners and playlist; the next getInstance
     * starts a new one, which needs init again.
     */
    public static synchronized void release() {
        if (instance == null) {
            return;
        }
        XmPlayerManager manager = instance;
        instance = null;
        manager.stopTicking();
        manager.playing = false;
        manager.connectListeners.clear();
        manager.statusListeners.clear();
        manager.playList.clear();
        manager.currentIndex = -1;
        if (manager.notification != null) {
            NotificationManager nm = (NotificationManager) manager.context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancel(manager.notificationId);
        }
        manager.log("released");
    }

    private void jumpTo(int index) {
        boolean wasPlaying = playing;
        if (playing) {
            stopTicking();
            playing = false;
        }
        switchTo(currentTrack(), index);
        if (wasPlaying) {
            start();
        }
    }

    private void switchTo(Track last, int index) {
        currentIndex = index;
        position = 0;
        Track current = currentTrack();
        log("switch to " + index);
        for (IXmPlayerStatusListener l : statusListeners) {
            l.onSoundSwitch(last, current);
        }
        for (IXmPlayerStatusListener l : statusListeners) {
            l.onSoundPrepared();
        }
    }

    private void start() {
        playing = true;
        lastTick = SystemClock.uptimeMillis();
        if (notification != null) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(notificationId, notification);
        }
        log("start " + currentIndex + " at " + position);
        // The player runs in its own service: its listeners hear the start after the call that
        // caused it has returned, as a message on the main thread.
        handler.post(() -> {
            for (IXmPlayerStatusListener l : statusListeners) {
                l.onPlayStart();
            }
        });
        handler.postDelayed(tick, TICK_MS);
    }

    private void advance() {
        if (!playing) {
            return;
        }
        takeElapsed();
        Track track = currentTrack();
        int duration = durationOf(track);
        if (duration > 0 && position >= duration) {
            position = duration;
            for (IXmPlayerStatusListener l : statusListeners) {
                l.onPlayProgress(position, duration);
            }
            complete();
            return;
        }
        for (IXmPlayerStatusListener l : statusListeners) {
            l.onPlayProgress(position, duration);
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void complete() {
        playing = false;
        log("complete " + currentIndex);
        for (IXmPlayerStatusListener l : statusListeners) {
            l.onSoundPlayComplete();
        }
        if (hasNextSound()) {
            switchTo(currentTrack(), currentIndex + 1);
            start();
        } else {
            for (IXmPlayerStatusListener l : statusListeners) {
                l.onPlayStop();
            }
        }
    }

    private void takeElapsed() {
        long now = SystemClock.uptimeMillis();
        position += (int) (now - lastTick);
        lastTick = now;
        int duration = durationOf(currentTrack());
        if (duration > 0 && position > duration) {
            position = duration;
        }
    }

    private void stopTicking() {
        handler.removeCallbacks(tick);
    }

    private Track currentTrack() {
        return currentIndex >= 0 && currentIndex < playList.size() ? playList.get(currentIndex) : null;
    }

    private static int durationOf(Track track) {
        return track == null ? 0 : track.getDuration() * 1000;
    }

    private void log(String message) {
        if (XMediaPlayerConstants.isDebug) {
            Log.d(TAG, message);
        }
    }
}
