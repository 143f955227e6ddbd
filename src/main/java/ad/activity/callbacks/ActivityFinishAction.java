/*
 * Turns a ResultAction outcome into a ResultDispatcher call for the stored url, then finishes the
 * delegate activity, so success and failure both close it.
 */
package ad.activity.callbacks;

import ad.core.action.ResultAction;
import ad.util.ResultDispatcher;

import com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity;

public class ActivityFinishAction extends ResultAction {

    public final TTDelegateActivity activity;
    public final String url;

    public ActivityFinishAction(TTDelegateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess() {
        ResultDispatcher.dispatchSuccess(url);
        activity.finish();
    }

    @Override
    public void onFailure(String reason) {
        // Same order as onSuccess, but the failure reason is passed along with the url.
        ResultDispatcher.dispatchFailure(url, reason);
        activity.finish();
    }
}
