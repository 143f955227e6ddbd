/*
 * Switches the web page activity's layout into and out of fullscreen video. Entering fullscreen
 * hides n and s, passes t's left margin, top margin, width and height to a, b, c and d, and then
 * makes t fill its parent. Leaving fullscreen shows n and s again and gives t the width, height,
 * left margin and top margin returned by u, v, w and x. The flag goes to a(activity, boolean) on
 * every call. The layout changes only when the activity is not finishing.
 */
package ad.activity.callbacks;

import android.view.ViewGroup;

import ad.sdk.open.core.internal.video.player.FullscreenListener;
import ad.sdk.open.core.util.ViewUtils;

import com.bytedance.sdk.openadsdk.activity.base.TTVideoWebPageActivity;

public class WebPageFullscreenListener implements FullscreenListener {
    public final TTVideoWebPageActivity activity;

    public WebPageFullscreenListener(TTVideoWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFullscreenChanged(boolean fullscreen) {
        // The flag is passed on before the finishing check, so a finishing activity still receives
        // it even though its layout stays as it is.
        TTVideoWebPageActivity.a(this.activity, fullscreen);
        if (!this.activity.isFinishing()) {
            ViewGroup.MarginLayoutParams layoutParams;
            if (fullscreen) {
                // 8 is View.GONE, so n and s take up no space while the video fills the screen.
                ViewUtils.setVisibility(TTVideoWebPageActivity.n(this.activity), 8);
                ViewUtils.setVisibility(TTVideoWebPageActivity.s(this.activity), 8);
                layoutParams = (ViewGroup.MarginLayoutParams) TTVideoWebPageActivity.t(this.activity).getLayoutParams();
                // These values must be read before the assignments below overwrite them.
                TTVideoWebPageActivity.a(this.activity, layoutParams.leftMargin);
                TTVideoWebPageActivity.b(this.activity, layoutParams.topMargin);
                TTVideoWebPageActivity.c(this.activity, layoutParams.width);
                TTVideoWebPageActivity.d(this.activity, layoutParams.height);
                // -1 is MATCH_PARENT, and zero margins put t at the top-left corner of its parent.
                layoutParams.width = -1;
                layoutParams.height = -1;
                layoutParams.topMargin = 0;
                layoutParams.leftMargin = 0;
                TTVideoWebPageActivity.t(this.activity).setLayoutParams(layoutParams);
            } else {
                // 0 is View.VISIBLE.
                ViewUtils.setVisibility(TTVideoWebPageActivity.n(this.activity), 0);
                ViewUtils.setVisibility(TTVideoWebPageActivity.s(this.activity), 0);
                layoutParams = (ViewGroup.MarginLayoutParams) TTVideoWebPageActivity.t(this.activity).getLayoutParams();
                // The width, height, left margin and top margin come from u, v, w and x in that
                // order.
                layoutParams.width = TTVideoWebPageActivity.u(this.activity);
                layoutParams.height = TTVideoWebPageActivity.v(this.activity);
                layoutParams.leftMargin = TTVideoWebPageActivity.w(this.activity);
                layoutParams.topMargin = TTVideoWebPageActivity.x(this.activity);
                TTVideoWebPageActivity.t(this.activity).setLayoutParams(layoutParams);
            }
        }

    }
}
