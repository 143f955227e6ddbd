/*
 * Shares the invite from the web view screen with the type from getShareTypeWechat. With a share
 * path already set, that path is shared at once. With an empty one, the poster share is prepared
 * for the same type, fl_share_haibao is shown and message 10 goes to the activity's static
 * handler. Both branches then log "myfriend_invite_bottom_way" with 3 through the presenter.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import app.R;
import com.pelritec.readbook.view.activity.WebViewActivity;

/**
 * WebView邀请-底部方式第三个按钮点击事件
 */
public final class WebViewInviteBottomWayThreeListener implements View.OnClickListener {
    
    public final WebViewActivity activity;

    public WebViewInviteBottomWayThreeListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // TextUtils.isEmpty treats null and the empty string alike, so either takes the poster
        // branch.
        if (!TextUtils.isEmpty(WebViewActivity.getSharePath(activity)))
            WebViewActivity.shareToPlatformStatic(activity, WebViewActivity.getShareTypeWechat(activity), WebViewActivity.getSharePath(activity));
         else {
            WebViewActivity.preparePosterShare(activity, WebViewActivity.getShareTypeWechat(activity));
            FrameLayout fl_share_haibao = (FrameLayout) activity.findCachedView(R.id.fl_share_haibao);
            fl_share_haibao.setVisibility(View.VISIBLE);
            Handler handler = WebViewActivity.getHandler();
            // A null static handler throws here, so the click is never logged on that path.
            if (handler != null) handler.sendEmptyMessage(10);
             else throw new NullPointerException();
        }
        WebViewActivity.getPresenterStatic(activity).showMessage("myfriend_invite_bottom_way", 3);
    }
}
