/*
 * Toggles the main screen's XmPlayerManager on click. While it is playing, the click calls
 * callResetPopTingBook and then pauses. Otherwise it plays and then calls callShowPopTingBook.
 * When the activity holds no player manager, the click does nothing.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class MainPlayToggleListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainPlayToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (MainActivity.getPlayerManager(activity) != null) {
            XmPlayerManager playerManager = MainActivity.getPlayerManager(activity);
            if (playerManager == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The manager is fetched again before each use. If a later fetch returns null, the
            // Kotlin intrinsic throws a NullPointerException that this handler does not catch.
            if (playerManager.isPlaying()) {
                MainActivity.callResetPopTingBook(activity);
                XmPlayerManager playerManager2 = MainActivity.getPlayerManager(activity);
                if (playerManager2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                playerManager2.pause();
                return;
            }
            XmPlayerManager playerManager3 = MainActivity.getPlayerManager(activity);
            if (playerManager3 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            playerManager3.play();
            MainActivity.callShowPopTingBook(activity);
        }
    }
}
