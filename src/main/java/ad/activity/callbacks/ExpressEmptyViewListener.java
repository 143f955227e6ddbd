/*
 * Maps the four EmptyView.a_2 callbacks onto attach, show, hide and detach events of the tracker
 * held in the activity's mb field. The tracker is read again on every call, so events that arrive
 * while mb is null are dropped silently. The View callback does nothing.
 */
package ad.activity.callbacks;

import android.view.View;

import ad.tracker.view.ViewStateTracker;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.bytedance.sdk.openadsdk.core.EmptyView;

/**
 * Forwards EmptyView callbacks of the express reward video activity to its view state tracker.
 */
public class ExpressEmptyViewListener implements EmptyView.a_2 {
    
    public final TTRewardExpressVideoActivity activity;
    
    public ExpressEmptyViewListener(TTRewardExpressVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void a() {
        ViewStateTracker windowListener = activity.mb;
        if (windowListener != null) {
            windowListener.onAttached();
        }
    }
    
    @Override
    public void a(boolean visibility) {
        // A true visibility maps to onShow and false maps to onHide; both are skipped when no
        // tracker is set.
        ViewStateTracker windowListener = activity.mb;
        if (windowListener != null) {
            if (visibility) {
                if (windowListener != null) {
                    windowListener.onShow();
                }
            } else {
                if (windowListener != null) {
                    windowListener.onHide();
                }
            }
        }
    }
    
    @Override
    public void a(View view) {
    }
    
    @Override
    public void b() {
        ViewStateTracker windowListener = activity.mb;
        if (windowListener != null) {
            windowListener.onDetached();
        }
    }
}
