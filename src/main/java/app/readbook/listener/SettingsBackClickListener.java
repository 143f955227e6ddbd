/*
 * Finishes the settings activity when the back view is tapped, with no presenter call or state
 * change.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsBackClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
