/*
 * Web variant of the express click hook: the base ExpressWebClickListener processes each click
 * first, and then the view and its local and raw coordinates are passed unchanged to the
 * activity's a method.
 */
package ad.activity.callbacks;

import android.content.Context;
import android.view.View;

import ad.core.express.ExpressWebClickListener;
import ad.core.model.AdModel;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

/**
 * Click listener for express reward videos that also passes each click on to the activity.
 */
public class RewardExpressWebTouchListener extends ExpressWebClickListener {
    
    public final TTRewardExpressVideoActivity activity;
    
    public RewardExpressWebTouchListener(TTRewardExpressVideoActivity activity, Context context, AdModel adModel, String tag, int templateType) {
        super(context, adModel, tag, templateType);
        this.activity = activity;
    }
    
    @Override
    public void onAdClick(View view, int x, int y, int rawX, int rawY) {
        // An exception thrown by the base handler skips the forward to the activity.
        super.onAdClick(view, x, y, rawX, rawY);
        activity.a(view, x, y, rawX, rawY);
    }
}
