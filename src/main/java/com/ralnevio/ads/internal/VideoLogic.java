/*
 * Full-screen video ad logic built on AdLogic. loadAdWithWebview renders the answer into a new
 * AdContainer, keeps the answer's show duration in seconds and marks the ad ready. show puts the
 * container in a full-screen Dialog over the logic's activity and schedules mCompleteTask on
 * mHandler for that many seconds later. If the task runs first, the play counts as complete and
 * the dialog closes. If the dialog closes first, the task is cancelled and the play is reported as
 * incomplete. Video callbacks go only to a ChanceVideoAdListener.
 */
package com.ralnevio.ads.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralnevio.ads.Ad;
import com.ralnevio.ads.listener.ChanceVideoAdListener;
import com.ralnevio.exception.PBException;
import com.ralnevio.v4.model.AdResponse;

/**
 * Video ad logic: the loaded ad page plays full screen for the answer's show duration; the
 * playback counts as complete only when it ran that long.
 */
public class VideoLogic extends AdLogic {
	public boolean mIsVertical = true;
	public int mPlaySeconds;
	public Dialog mDialog;
	public boolean mCompleted;

	public VideoLogic(Ad ad, Activity activity, String placementId) {
		super(ad, activity, placementId, null);
	}

	public void setIsVertical(boolean vertical) {
		mIsVertical = vertical;
	}

	@Override
	public int getAdType() {
		return 40;
	}

	@Override
	public boolean isFullScreen() {
		return true;
	}

	private ChanceVideoAdListener videoListener() {
		return mListener instanceof ChanceVideoAdListener ? (ChanceVideoAdListener) mListener : null;
	}

	@Override
	public void loadAdWithWebview(AdResponse response) {
		if (getContext() == null) {
			return;
		}
		mView = new AdContainer(getContext(), AdContainer.TYPE_WEB, mHandler, getTargetType());
		mView.loadDataWithWebView(response);
		// E.g. a show duration of 15 schedules completion 15000 ms after show; a duration of 0
		// completes on the next handler turn.
		mPlaySeconds = response.getShowDurTime();
		mIsReady = true;
		mHandler.sendEmptyMessage(AD_ON_RECEIVED);
		if (videoListener() != null) {
			videoListener().onVideoReady();
		}
	}

	public void show() {
		// The context must be an activity so the dialog has a window; any failure here goes to
		// errorCallBack instead of being thrown.
		if (!isReady() || mView == null || !(getContext() instanceof Activity)) {
			errorCallBack(PBException.AD_IS_NOT_READY, PBException.MSG_AD_IS_NOT_READY);
			return;
		}
		Activity activity = (Activity) getContext();
		mIsReady = false;
		// Reset for each show, so the dismiss listener can tell whether this play reached its end.
		mCompleted = false;
		FrameLayout root = new FrameLayout(activity);
		mView.show(root, false);
		mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		mDialog.setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				mDialog = null;
				// Cancelling here keeps a closed dialog from reporting a late completion.
				mHandler.removeCallbacks(mCompleteTask);
				if (!mCompleted && videoListener() != null) {
					videoListener().onVideoComplete(false);
				}
				mHandler.sendEmptyMessage(AD_ON_DISMISSSCREEN);
			}
		});
		mDialog.show();
		mShowStartTime = System.currentTimeMillis();
		mHandler.sendEmptyMessage(AD_ON_PRESENT);
		if (videoListener() != null) {
			videoListener().onVideoStart();
		}
		// The long factor keeps large durations from overflowing int arithmetic.
		mHandler.postDelayed(mCompleteTask, mPlaySeconds * 1000L);
	}

	public Runnable mCompleteTask = new Runnable() {
		@Override
		public void run() {
			// Set before dismiss so the dismiss listener does not also report this play as
			// incomplete.
			mCompleted = true;
			if (videoListener() != null) {
				videoListener().onVideoComplete(true);
			}
			dismiss();
		}
	};

	@Override
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
		}
	}

	@Override
	public synchronized void destroy() {
		// Removing the task first stops it from firing after teardown; dismiss then reports an
		// incomplete play if one was showing.
		mHandler.removeCallbacks(mCompleteTask);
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
	}

	@Override
	public void onRequestReturnError(PBException ex) {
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
