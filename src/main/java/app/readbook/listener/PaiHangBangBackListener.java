/*
 * Click handler that finishes the PaiHangBangActivity given to its constructor, so clicking its
 * view closes that screen.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PaiHangBangActivity;

public final class PaiHangBangBackListener implements View.OnClickListener {
    public final PaiHangBangActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public PaiHangBangBackListener(PaiHangBangActivity activity) {
        this.activity = activity;
    }
}
