/*
 * Key listener that makes the back key step back through the WebView's history. When there is no
 * history left, or for any other key or event, it returns false so the default back handling runs.
 */
package app.readbook.listener;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.pelritec.readbook.view.activity.WebViewActivity;

import org.jetbrains.annotations.Nullable;

/*设置back键*/
public final class WebViewBackKeyListener implements View.OnKeyListener {
    public final WebViewActivity activity;

    public WebViewBackKeyListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(@Nullable View view, int keyCode, @Nullable KeyEvent event) {
        try {
            // Only a back-key down event with an existing WebView is handled; key-up events pass
            // through, so each press goes back once.
            if (event == null || event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK || WebViewActivity.getWebView(activity) == null) {
                return false;
            }
            WebView webView = WebViewActivity.getWebView(activity);
            if (webView.canGoBack()) {
                WebViewActivity.getWebView(activity).goBack(); //返回上个页面
                return true;
            }
            return false;
        } catch (Exception exception) {
            // An exception here also falls back to the default handling.
            return false;
        }
    }
}
