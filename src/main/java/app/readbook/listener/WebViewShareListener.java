/*
 * Click handler that swaps share panels: it hides ll_invite_share_dialog and shows
 * ll_webview_share.
 */
package app.readbook.listener;

import android.view.View;
import android.widget.LinearLayout;

import app.readbook.R;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class WebViewShareListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        LinearLayout shareDialogLayout = (LinearLayout) activity.findCachedView(R.id.ll_invite_share_dialog);
        // GONE releases the dialog's layout space, and the other panel is made VISIBLE after it.
        shareDialogLayout.setVisibility(View.GONE);
        LinearLayout webViewShareLayout = (LinearLayout) activity.findCachedView(R.id.ll_webview_share);
        webViewShareLayout.setVisibility(View.VISIBLE);
    }

    public WebViewShareListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
