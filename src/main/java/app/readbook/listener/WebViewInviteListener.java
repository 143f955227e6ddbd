/*
 * Invite click handler for the share type from getShareTypeQq. A non-empty share path is shared
 * right away. An empty or null path instead stores the share type, shows fl_share_haibao and sends
 * message 10 to the activity class's handler. Either way, showMessage is called with
 * "myfriend_invite_bottom_way" and 1.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.readbook.R;
import com.pelritec.readbook.view.activity.WebViewActivity;

public final class WebViewInviteListener implements View.OnClickListener {
    public final WebViewActivity activity;

    @Override
    public final void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so both take the else branch.
        if (!TextUtils.isEmpty(WebViewActivity.getSharePath(activity))) {
            WebViewActivity.shareToPlatform(activity, WebViewActivity.getShareTypeQq(activity), WebViewActivity.getSharePath(activity));
        } else {
            WebViewActivity.setShareType(activity, WebViewActivity.getShareTypeQq(activity));
            FrameLayout shareHaibaoLayout = (FrameLayout) activity.findCachedView(R.id.fl_share_haibao);
            shareHaibaoLayout.setVisibility(View.VISIBLE);
            Handler handler = WebViewActivity.getHandler();
            handler.sendEmptyMessage(10);
        }
        WebViewActivity.getPresenter(activity).showMessage("myfriend_invite_bottom_way", 1);
    }

    public WebViewInviteListener(WebViewActivity activity) {
        this.activity = activity;
    }
}
