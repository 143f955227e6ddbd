/*
 * Ends the red packet description animation on the reading screen. It hides the description,
 * clears the showing and animating flags, zeroes the animation count and shows the red packet
 * counter. The counter shows the chapters-left message while chapters remain, or the lingqu string
 * otherwise. Start and repeat events do nothing, so all work happens when the animation ends.
 */
package app.readbook.listener;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelritec.readbook.view.activity.ReadBookActivity;

import org.jetbrains.annotations.Nullable;

import app.res.ResId;
import app.res.StringRes;
import app.logging.Logger;

public final class RedPacketAnimationListener implements Animation.AnimationListener {
    public final ReadBookActivity activity;

    public RedPacketAnimationListener(ReadBookActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(@Nullable Animation animation) {
        try {
            LinearLayout ll_hongbao_des = ((LinearLayout) activity.findCachedView(ResId.ll_read_hongbao_des));
            ll_hongbao_des.setVisibility(View.GONE);
            // The flags and count are reset before the counter is touched, so a throw while
            // updating the counter still leaves them cleared.
            ReadBookActivity.setRedPacketDesShowing(activity, false);
            ReadBookActivity.setRedPacketAnimating(activity, false);
            ReadBookActivity.setRedPacketAnimCount(activity, 0);
            // Example: with 3 chapters left the n_chapter format receives the string 3; with none
            // left the fixed lingqu text is used.
            if (ReadBookActivity.hasRedPacketChaptersLeft(activity)) {
                LinearLayout ll = ((LinearLayout) activity.findCachedView(ResId.ll_read_red_packet_n_container));
                ll.setVisibility(View.VISIBLE);

                TextView tv_chapter = ((TextView) activity.findCachedView(ResId.tv_read_hongbao_n_chapter));
                tv_chapter.setText(activity.getString(StringRes.n_chapter, String.valueOf(ReadBookActivity.getRedPacketChaptersLeft(activity))));

            } else {
                // Both branches make the counter visible; only its text differs.
                LinearLayout ll = ((LinearLayout) activity.findCachedView(ResId.ll_read_red_packet_n_container));
                ll.setVisibility(View.VISIBLE);
                TextView tv_chapter = ((TextView) activity.findCachedView(ResId.tv_read_hongbao_n_chapter));
                tv_chapter.setText(activity.getString(StringRes.lingqu));

            }
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    public void onAnimationRepeat(@Nullable Animation animation) {

    }

    @Override
    public void onAnimationStart(@Nullable Animation animation) {
    }
}
