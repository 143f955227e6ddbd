/*
 * Invite click handler for the share type from getShareTypeQqZone. If a share path is ready, it
 * shares that path at once. Otherwise it records the share type, shows the fl_share_haibao frame
 * and sends message 10 to the activity class's handler. In both cases it calls showMessage with
 * "myfriend_invite_bottom_way" and 2.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.readbook.R;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class WebViewInviteBottomListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so both send the click to the branch that
        // prepares the frame instead of sharing now.
        if (!TextUtils.isEmpty(WebViewActivity.getSharePath(activity))) {
            WebViewActivity.shareToPlatform(activity, WebViewActivity.getShareTypeQqZone(activity), WebViewActivity.getSharePath(activity));
        } else {
            WebViewActivity.setShareType(activity, WebViewActivity.getShareTypeQqZone(activity));
            FrameLayout shareHaibaoLayout = (FrameLayout) activity.findCachedView(R.id.fl_share_haibao);
            shareHaibaoLayout.setVisibility(View.VISIBLE);
            Handler handler = WebViewActivity.getHandler();
            handler.sendEmptyMessage(10);
        }
        WebViewActivity.getPresenter(activity).showMessage("myfriend_invite_bottom_way", 2);
    }

    public WebViewInviteBottomListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
