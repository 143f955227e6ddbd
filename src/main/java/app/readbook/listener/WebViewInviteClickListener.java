/*
 * Invite button handler on WebViewActivity for the share type from getShareTypeWechat. When a
 * share path exists, it shares that path directly. Otherwise it records the type, shows the share
 * poster layout and sends message 10 to the activity's static handler. In both cases the
 * presenter's showMessage is called with the invite tag and 3.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.pelritec.readbook.view.activity.WebViewActivity;

import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewInviteClickListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewInviteClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        if (!TextUtils.isEmpty(WebViewActivity.getSharePath(activity))) {
            WebViewActivity.shareToPlatformStatic
                    (activity, WebViewActivity.getShareTypeWechat(activity), WebViewActivity.getSharePath(activity));
        } else {
            // Without a share path, the chosen type is stored on the activity, so it is still
            // available after this click returns.
            WebViewActivity.setShareType(activity, WebViewActivity.getShareTypeWechat(activity));
            FrameLayout shareLayout = (FrameLayout) this.activity.findCachedView(ResId.fl_share_haibao);
            Intrinsics.checkExpressionValueIsNotNull(shareLayout, "fl_share_haibao");
            shareLayout.setVisibility(View.VISIBLE);
            Handler handler = WebViewActivity.getHandler();
            if (handler == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            handler.sendEmptyMessage(10);
        }

        WebViewActivity.getPresenterStatic(activity).showMessage("myfriend_invite_button_way", 3);
    }
}
