/*
 * Closes the HaiDou screen when tapped by finishing the held activity; nothing else is done first.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouActivity;

public final class HaiDouCloseListener implements View.OnClickListener {
    public final HaiDouActivity activity;

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
    public HaiDouCloseListener(HaiDouActivity activity){
        this.activity = activity;
    }
}
