/*
 * Dialog button handler that reports a cancel for its url through DialogResultDispatcher and then
 * finishes the delegate activity.
 */
package ad.activity.callbacks;

import ad.util.DialogResultDispatcher;

import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity;

public class InstallDialogCancelListener implements DialogInterface.OnClickListener {

    public final TTDelegateActivity activity;
    public final String url;

    public InstallDialogCancelListener(TTDelegateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * The dialog and button index are ignored, so any button wired to this listener gives the same
     * cancel result.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogResultDispatcher.dispatchCancel(url);
        activity.finish();
    }
}
