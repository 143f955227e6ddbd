package com.ralnevio.ads.internal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.ralnevio.util.PBLog;
import com.ralnevio.util.Utils;
import com.ralnevio.v4.model.AdItem;
import com.ralnevio.v4.model.AdResponse;

import java.io.File;

/**
 * Shows one ad's page in a WebView and reports to the ad logic's handler: the page finished
 * (AD_ON_PAGE_FINISH) and a click on a link (AD_ON_CLICK).
 */
public class AdContainer extends FrameLayout {
	public static final String TAG = "CoCoAdSDK-AdContainer";
	/** Content types: 1 the server's page, 2 a downloaded app, 4 an app still being downloaded. */
	public static final int TYPE_WEB = 1, TYPE_LOCAL_APK = 2, TYPE_PRE_DOWNLOAD = 4;

	public int mType;
	public int mTargetType;
	/**
	 * Null, as with the one-argument constructor, means page and click events are not reported.
	 */
	public Handler mHandler;
	public WebView mWebView;

	public AdContainer(Context context) {
		this(context, TYPE_WEB, null, -1);
	}

	public AdContainer(Context context, int type, Handler handler, int targetType) {
		super(context);
		mType = type;
		mHandler = handler;
		mTargetType = targetType;
		mWebView = new WebView(context);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (mHandler != null) {
					mHandler.obtainMessage(AdLogic.AD_ON_PAGE_FINISH, url).sendToTarget();
				}
			}

			// Returning true stops the WebView from navigating by itself, so the ad page stays
			// loaded and every link leaves through the code below.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (mHandler != null) {
					mHandler.obtainMessage(AdLogic.AD_ON_CLICK, url).sendToTarget();
				}
				if (url.startsWith("file://") && url.endsWith(".apk")) {
					Utils.installApk(getContext(), url.substring("file://".length()));
				} else {
					Utils.processOpenUrl(getContext(), url);
				}
				return true;
			}
		});
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void loadDataWithWebView(AdResponse response) {
		// Only the first ad item is shown, so the response must hold at least one.
		AdItem item = response.getAdItems()[0];
		mWebView.loadDataWithBaseURL(null, item.getHtml(), "text/html", "utf-8", null);
	}

	/**
	 * Shows a downloaded app's apk as the ad: its name as a link that installs it. Returns info
	 * (the ad's info or package), or null when the apk cannot be read.
	 */
	public String loadLocalApk(String apkPath, String info, String apkUrl) {
		File apk = new File(apkPath);
		if (!apk.exists()) {
			return null;
		}
		PackageInfo packageInfo = Utils.parseAPK(getContext(), apk);
		if (packageInfo == null) {
			return null;
		}
		// The app's label is preferred; without applicationInfo, the package name is used.
		String name = packageInfo.applicationInfo != null
				? String.valueOf(getContext().getPackageManager().getApplicationLabel(packageInfo.applicationInfo))
				: packageInfo.packageName;
		String html = "<html><body><a href=\"file://" + apk.getAbsolutePath() + "\">" + name + "</a></body></html>";
		mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
		return info;
	}

	public void loadUrl(String url) {
		mWebView.loadUrl(url);
	}

	public void show(ViewGroup parent, boolean keepOthers) {
		if (parent == null) {
			PBLog.d(TAG, "no parent to show the ad in");
			return;
		}
		// A view can have only one parent, so it is removed from any earlier one before being
		// added.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
		// With keepOthers false, the parent is cleared first so the ad is its only child.
		if (!keepOthers) {
			parent.removeAllViews();
		}
		parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// The parent is made visible in case it was hidden.
		parent.setVisibility(VISIBLE);
	}

	/**
	 * Takes the ad off the screen without loading another.
	 */
	public void dismissWithoutPreload() {
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public void destroy() {
		dismissWithoutPreload();
		mWebView.destroy();
	}
}
