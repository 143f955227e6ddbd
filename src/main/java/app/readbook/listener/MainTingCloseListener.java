/*
 * On click, hides the ll_main_pop_ting_page layout, releases the player through XmPlayerManager's
 * static release, and marks the AudioCache instance as not playing.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.config2.AudioCache;
import app.res.ResId;

import com.pelritec.readbook.view.activity.MainActivity;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import kotlin.jvm.internal.Intrinsics;

public final class MainTingCloseListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainTingCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LinearLayout tingLayout = (LinearLayout) activity.findCachedView(ResId.ll_main_pop_ting_page);
        Intrinsics.checkExpressionValueIsNotNull(tingLayout, "ll_main_pop_ting_page");
        tingLayout.setVisibility(View.GONE);
        // The layout is hidden first, so a null layout lookup throws before the player is released
        // or the cache flag changes.
        XmPlayerManager.release();
        AudioCache.getInstance(activity.getContext()).setPlaying(false);
    }
}
