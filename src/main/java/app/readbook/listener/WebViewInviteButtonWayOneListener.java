/*
 * Shares the invite from the web view screen with the type from getShareTypeQq. With a share path
 * already set, that path is shared at once. With an empty one, the poster share is prepared for
 * the same type, fl_share_haibao is shown and message 10 goes to the activity's static handler.
 * Both branches then log "myfriend_invite_button_way" with 1 through the presenter.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.R;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class WebViewInviteButtonWayOneListener implements View.OnClickListener {
    
    public final WebViewActivity activity;

    public WebViewInviteButtonWayOneListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty treats null and the empty string alike, so either takes the poster
        // branch.
        if (!TextUtils.isEmpty(WebViewActivity.getSharePath(activity))) WebViewActivity.shareToPlatformStatic(activity, WebViewActivity.getShareTypeQq(activity), WebViewActivity.getSharePath(activity)); else {
            WebViewActivity.preparePosterShare(activity, WebViewActivity.getShareTypeQq(activity));
            FrameLayout fl_share_haibao = (FrameLayout) activity.findCachedView(R.id.fl_share_haibao);
            fl_share_haibao.setVisibility(View.VISIBLE);
            Handler handler = WebViewActivity.getHandler();
            // A null static handler throws here, before the click is logged.
            if (handler != null) handler.sendEmptyMessage(10); else throw new NullPointerException();
        }
        WebViewActivity.getPresenterStatic(activity).showMessage("myfriend_invite_button_way", 1);
    }
}
