/*
 * Maps each download status callback to a fixed label and hands it, with the activity, to
 * TTWebPageActivity.a. Byte counts, names and extras are never read.
 */
package ad.activity.callbacks;

import ad.DownloadStatusListener;

import com.bytedance.sdk.openadsdk.activity.base.TTWebPageActivity;

public class WebPageDownloadListener implements DownloadStatusListener {

    public final TTWebPageActivity activity;

    public WebPageDownloadListener(TTWebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadFailed(long total, long progress, String name, String extra) {
        // 下载失败 reads "download failed".
        TTWebPageActivity.a(activity, "下载失败");
    }

    @Override
    public void onDownloadActive(long total, long progress, String name, String extra) {
        // 下载中... reads "downloading..."; the label is fixed and shows no progress figure.
        TTWebPageActivity.a(activity, "下载中...");
    }

    @Override
    public void onDownloadPaused(long total, long progress, String name, String extra) {
        // 暂停 reads "paused".
        TTWebPageActivity.a(activity, "暂停");
    }

    @Override
    public void onIdle() {
        // Idle is the only state whose label comes from TTWebPageActivity.i rather than a fixed
        // string.
        TTWebPageActivity.a(activity, TTWebPageActivity.i(activity));
    }

    @Override
    public void onDownloadFinished(long total, String name, String extra) {
        // 点击安装 reads "tap to install".
        TTWebPageActivity.a(activity, "点击安装");
    }

    @Override
    public void onInstalled(String name, String extra) {
        // 点击打开 reads "tap to open".
        TTWebPageActivity.a(activity, "点击打开");
    }
}
