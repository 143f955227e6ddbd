/*
 * Close-button handler for HaiDouMallActivity: it runs finishIfNeeded on the activity and then
 * calls finish on it unconditionally.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.HaiDouMallActivity;

/**
 * 关闭按钮监听
 */
public final class HaiDouMallCloseListener implements View.OnClickListener {
    public final HaiDouMallActivity activity;

    @Override
    public final void onClick(View view) {
        HaiDouMallActivity.finishIfNeeded(activity);
        activity.finish();
    }

    public HaiDouMallCloseListener(HaiDouMallActivity activity) {
        this.activity = activity;
    }
}
