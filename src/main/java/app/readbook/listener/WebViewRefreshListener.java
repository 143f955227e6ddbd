/*
 * Refresh click handler that hides the network-error state and then reloads the page, in that
 * order, through WebViewActivity's static helpers.
 */
package app.readbook.listener;

import android.view.View;

import com.pelritec.readbook.view.activity.WebViewActivity;

/*刷新页面*/
public final class WebViewRefreshListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        WebViewActivity.hideNetworkError(activity);
        WebViewActivity.loadPage(activity);
    }

    public WebViewRefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
