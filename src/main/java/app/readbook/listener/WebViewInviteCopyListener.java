/*
 * Copy button handler on WebViewActivity for the share type from getShareTypeWechatMoments. When a
 * share path exists, it shares that path directly. Otherwise it records the type, shows the share
 * poster layout and sends message 10 to the activity's static handler. In both cases the
 * presenter's showMessage is called with the invite tag and 4.
 */
package app.readbook.listener;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.pelritec.readbook.view.activity.WebViewActivity;

import app.res.ResId;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewInviteCopyListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public WebViewInviteCopyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        // XOR with true negates isEmpty, so this branch runs when a share path is present, just as
        // in the invite click listener.
        if ((TextUtils.isEmpty(WebViewActivity.getSharePath(activity)) ^ true)) {
            WebViewActivity.shareToPlatformStatic
                    (activity, WebViewActivity.getShareTypeWechatMoments(activity), WebViewActivity.getSharePath(activity));
        } else {
            WebViewActivity.setShareType(activity, WebViewActivity.getShareTypeWechatMoments(activity));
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

        WebViewActivity.getPresenterStatic(activity).showMessage("myfriend_invite_button_way", 4);
    }
}
