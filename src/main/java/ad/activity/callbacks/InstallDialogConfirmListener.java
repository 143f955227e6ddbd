/*
 * Dialog button handler that reports a confirm for its url through DialogResultDispatcher and then
 * finishes the delegate activity.
 */
package ad.activity.callbacks;

import ad.util.DialogResultDispatcher;

import android.content.DialogInterface;

import com.bytedance.sdk.openadsdk.activity.base.TTDelegateActivity;

public class InstallDialogConfirmListener implements DialogInterface.OnClickListener {

    public final TTDelegateActivity activity;
    public final String url;

    public InstallDialogConfirmListener(TTDelegateActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * The dialog and button index are ignored, so any button wired to this listener gives the same
     * confirm result.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        DialogResultDispatcher.dispatchConfirm(url);
        activity.finish();
    }
}
