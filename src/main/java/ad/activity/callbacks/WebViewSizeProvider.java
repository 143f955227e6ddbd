package ad.activity.callbacks;

import android.webkit.WebView;

import ad.bridge.ViewSizeProvider;
import ad.utils.Logger;
import ad.utils.ScreenUtils;

import com.bytedance.sdk.openadsdk.activity.base.TTBaseVideoActivity;

/**
 * WebViewSizeProvider provides size information for the web view in video activities.
 */
public class WebViewSizeProvider implements ViewSizeProvider {
    
    public final TTBaseVideoActivity activity;
    
    public WebViewSizeProvider(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Gets the height of the web view.
     * 
     * @return The measured height of the web view, or the screen height if that is not positive.
     */
    @Override
    public int getHeight() {
        WebView webView = activity.f;
        // A missing web view yields -1. A view not yet laid out measures 0. Both fall back to the
        // screen size.
        int height = webView != null ? webView.getMeasuredHeight() : -1;
        Logger.log("TTAndroidObject", "mWebView>>>>height=" + height);

        if (height <= 0) {
            height = ScreenUtils.getScreenHeight(activity.e);
        }

        return height;
    }
    
    /**
     * Gets the width of the web view.
     * 
     * @return The measured width of the web view, or the screen width if that is not positive.
     */
    @Override
    public int getWidth() {
        WebView webView = activity.f;
        // The same fallback applies to width: a null view or a zero measure uses the screen width.
        int width = webView != null ? webView.getMeasuredWidth() : -1;
        Logger.log("TTAndroidObject", "mWebView>>>>width=" + width);

        if (width <= 0) {
            width = ScreenUtils.getScreenWidth(activity.e);
        }

        return width;
    }
}
