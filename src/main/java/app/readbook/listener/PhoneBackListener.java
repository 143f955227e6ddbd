/*
 * Click handler that finishes the PhoneActivity passed in, closing that screen when its view is
 * clicked.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.PhoneActivity;

public final class PhoneBackListener implements View.OnClickListener {
    public final PhoneActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public PhoneBackListener(PhoneActivity activity) {
        this.activity = activity;
    }
}
