/*
 * Calls the presenter's reloadDetail, resets the shown cache size, and reports the tap through
 * showCover with the tag "setup_cleancache_click".
 */
package app.readbook.listener;

import android.view.View;
import android.widget.TextView;

import app.res.ResId;

import com.pelritec.readbook.view.activity.SetActivity;

public final class SettingsClearCacheClickListener implements View.OnClickListener {
    public final SetActivity activity;

    public SettingsClearCacheClickListener(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetActivity.getPresenter(activity).reloadDetail();
        TextView cacheSize = (TextView) activity.findCachedView(ResId.tv_set_app_cache);
        // The label is set to "0K" directly rather than recomputed after reloadDetail.
        cacheSize.setText("0K");
        SetActivity.getPresenter(activity).showCover("setup_cleancache_click");
    }
}
