/*
 * Copies the code shown in the my page's code text view to the clipboard and then shows a toast.
 * When the text is empty, it does neither.
 */
package app.talvetix.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.R;
import app.logging.CommonUtils;
import app.ui.util.ToastUtil;

/**
 * 我的-复制红包码监听器
 * 作用：将红包码复制到剪贴板并显示提示
 */
public final class HongbaoCopyClickListener implements View.OnClickListener {

    public final MyFragment host;

    public HongbaoCopyClickListener(MyFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // The text is read from the view at click time, so it copies whatever the view shows right
        // now.
        String maText = ((TextView) host.findCachedView(R.id.tv_my_hongbao_ma)).getText().toString();
        if (!TextUtils.isEmpty(maText)) {
            CommonUtils.copyToClipboard(host.getAppContext(), maText);
            // The toast helper receives 0 as its last argument, and its message comes from a
            // string resource.
            ToastUtil.showToast(host.getAppContext(), host.getString(R.string.copy_yaoqingma), 0);
        }
    }
}
