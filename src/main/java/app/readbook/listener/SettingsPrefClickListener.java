/*
 * Opens PrefActivity from the settings screen, building the intent with the context from
 * getAppContext and starting it through the settings activity; nothing is reported to the
 * presenter.
 */
package app.readbook.listener;

import android.content.Intent;
import android.view.View;

import com.pelritec.readbook.view.activity.PrefActivity;
import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsPrefClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsPrefClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getAppContext(), PrefActivity.class);
        activity.startActivity(intent);
    }
}
