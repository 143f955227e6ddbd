/*
 * Measures the activity's f view once: on the first global layout it unregisters itself, reads f's
 * measured width and height, and passes them to activity.a only when f is VISIBLE (0).
 */
package ad.activity.callbacks;

import android.os.Build;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

public class BaseVideoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TTBaseVideoActivity activity;

    public BaseVideoLayoutListener(TTBaseVideoActivity activity) {
        this.activity = activity;
    }

    @RequiresApi(api = 16)
    @Override
    public void onGlobalLayout() {
        // Unregistering first keeps later layout passes from calling a again; the removal method
        // was renamed in API 16, hence the branch.
        if (Build.VERSION.SDK_INT >= 16) {
            this.activity.f.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.activity.f.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        int measuredWidth = this.activity.f.getMeasuredWidth();
        int measuredHeight = this.activity.f.getMeasuredHeight();
        if (this.activity.f.getVisibility() == 0) {
            this.activity.a(measuredWidth, measuredHeight);
        }

    }
}
