/*
 * Full-screen ad logic built on AdLogic. loadAdWithWebview renders the answer into a new
 * AdContainer, marks the ad ready and posts AD_ON_RECEIVED. showFloatView places that container in
 * a full-screen Dialog over the given activity and posts AD_ON_PRESENT. Closing the dialog posts
 * AD_ON_DISMISSSCREEN and, unless reloading is turned off, loads the next ad. Each show uses up
 * the ready state, so one load backs at most one show.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.AdRequest;
import com.ralnevio.exception.PBException;
import com.ralnevio.util.PBLog;
import com.ralnevio.v4.model.AdResponse;

/**
 * Interstitial ad logic: the loaded page is shown over an activity in a full-screen dialog.
 */
public class InterstitialLogic extends AdLogic {
	public static final String TAG = "CoCoAdSDK-InterstitialLogic";

	public Dialog mDialog;
	/**
	 * Cleared by destroy so that a dialog closed during teardown does not start a new load.
	 */
	public boolean mReloadAfterClose = true;

	public InterstitialLogic(Ad ad, Context context, String placementId) {
		super(ad, context, placementId, null);
	}

	public void setReloadAfterClose(boolean reload) {
		mReloadAfterClose = reload;
	}

	@Override
	public int getAdType() {
		return 2;
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	@Override
	public void loadAdWithWebview(AdResponse response) {
		// Without a context no container can be built: the answer is dropped and the ad stays not
		// ready.
		if (getContext() == null) {
			return;
		}
		mView = new AdContainer(getContext(), AdContainer.TYPE_WEB, mHandler, getTargetType());
		mView.loadDataWithWebView(response);
		mIsReady = true;
		mHandler.sendEmptyMessage(AD_ON_RECEIVED);
	}

	public void showFloatView(Activity activity) throws PBException {
		if (!isReady() || mView == null) {
			throw new PBException(PBException.AD_IS_NOT_READY, PBException.MSG_AD_IS_NOT_READY);
		}
		if (activity == null || activity.isFinishing()) {
			throw new PBException(PBException.CONTEXT_HAS_BEEN_DESTROY, "Activity has been destroyed");
		}
		// Readiness is cleared before showing, so a second call throws AD_IS_NOT_READY until the
		// next load.
		mIsReady = false;
		FrameLayout root = new FrameLayout(activity);
		mView.show(root, false);
		mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mDialog = null;
				mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
				if (mReloadAfterClose) {
					loadAd(new AdRequest());
				}
			}
		});
		mDialog.show();
		mShowStartTime = System.currentTimeMillis();
		mHandler.sendEmptyMessage(AD_ON_PRESENT);
	}

	@Override
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public synchronized void destroy() {
		// Turned off first because dismiss below leads to the dismiss listener, which would
		// otherwise request a new ad.
		mReloadAfterClose = false;
		dismiss();
		if (mView != null) {
			mView.destroy();
			mView = null;
		}
		mIsReady = false;
		super.destroy();
	}

	@Override
	public void onPageFinished(String url) {
		// The display log is sent only after a request has stored an ad item, with the finished
		// page's url as its info.
		if (mAdItem != null) {
			mLogUtil.sendDisplaySuccessLog(getAdType(), url, mPlacementID, mAdItem.getTrackInfo());
		}
	}

	@Override
	public void onRequestReturnError(PBException ex) {
		PBLog.d(TAG, "request failed: " + ex.getErrorCode());
		// Any code other than NO_NETWORK_CONNECT is logged with the fixed first argument 2;
		// no-network failures are only counted in mNoNetWorkTimes.
		if (ex.getErrorCode() != PBException.NO_NETWORK_CONNECT) {
			mLogUtil.sendReqErrorLog(2, getAdType(), ex.getErrorCode(), ex.getErrorMsg(), mPlacementID);
		} else {
			mNoNetWorkTimes++;
		}
	}

	@Override
	public void onRequestReturnSuccess() {
	}
}
