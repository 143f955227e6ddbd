/*
 * Click handler whose only action is calling closeWebView on the activity; nothing else runs on
 * the click.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.WebViewActivity;

public final class WebViewShareClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        WebViewActivity.closeWebView(activity);
    }

    public WebViewShareClickListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
